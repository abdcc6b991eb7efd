/*
 * Dialog button on the scan screen that marks the scanned planet, redraws the screen by calling
 * onResume, then closes the dialog.
 */
package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

/**
 * Marks the scanned planet scanned and redraws the grid.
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
		activity.markScanned();
        // Runs after markScanned so the redraw already shows the planet as scanned.
        activity.onResume();
        dialog.dismiss();
	}

}
