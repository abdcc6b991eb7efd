/*
 * Confirm button of the upload dialog: applies the pending transfer, redraws the screen through
 * onResume, then closes the dialog.
 */
package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

class TaskForceUploadRefreshListener implements View.OnClickListener {

	final TaskForceUploadActivity activity;

	private final Dialog dialog;
	
	TaskForceUploadRefreshListener(TaskForceUploadActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Runs before onResume so the redraw shows the moved amount.
		activity.applyTransfer();
		activity.onResume();
        dialog.dismiss();
	}

}
