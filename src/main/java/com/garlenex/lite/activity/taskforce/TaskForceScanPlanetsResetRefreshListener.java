package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

/**
 * Adds a note to the scanned planet and marks it scanned.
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
		// Opens the new note for the planet and marks it scanned.
		activity.openPlanetDetails();
		activity.markScanned();
        activity.onResume();
        dialog.dismiss();
	}

}
