package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

/**
 * Scans again without clearing earlier results.
 */
class TaskForceScanPlanetsRefreshListener implements View.OnClickListener {

	final TaskForceScanPlanetsActivity activity;

	private final Dialog dialog;
	
	TaskForceScanPlanetsRefreshListener(TaskForceScanPlanetsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.scanPlanets();
        activity.onResume();
        dialog.dismiss();
	}

}
