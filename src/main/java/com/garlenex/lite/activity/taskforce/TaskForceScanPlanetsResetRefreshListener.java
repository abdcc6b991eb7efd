package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

/**
 * Full rescan: earlier results are cleared before the new scan runs.
 */
class TaskForceScanPlanetsResetRefreshListener implements View.OnClickListener {

	final TaskForceScanPlanetsActivity activity;

	private final Dialog dialog;
	
	TaskForceScanPlanetsResetRefreshListener(TaskForceScanPlanetsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Clearing has to come first, or it would also wipe the results of the scan below.
		activity.clearScanPlanets();
		activity.scanPlanets();
        activity.onResume();
        dialog.dismiss();
	}

}
