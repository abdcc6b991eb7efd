/*
 * Button handler on the upload screen that closes only the dialog it was given, leaving the chosen
 * amount and the task force as they were.
 */
package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

class TaskForceUploadDismissListener implements View.OnClickListener {

	final TaskForceUploadActivity activity;

	private final Dialog dialog;
	
	TaskForceUploadDismissListener(TaskForceUploadActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
