/*
 * Dialog button on the scan screen that opens the planet details, reruns onResume to redraw, then
 * closes the dialog; it marks nothing as scanned.
 */
package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the note of the scanned planet.
 */
class TaskForceScanPlanetsResetListener implements View.OnClickListener {

	final TaskForceScanPlanetsActivity activity;

	private final Dialog dialog;
	
	TaskForceScanPlanetsResetListener(TaskForceScanPlanetsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.openPlanetDetails();
        activity.onResume();
        dialog.dismiss();
	}

}
