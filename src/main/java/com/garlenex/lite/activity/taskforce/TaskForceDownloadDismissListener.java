/*
 * Button handler on the download screen that closes only the dialog it was given at construction,
 * leaving the activity open and its state unchanged.
 */
package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

class TaskForceDownloadDismissListener implements View.OnClickListener {

	final TaskForceDownloadActivity activity;

	private final Dialog dialog;
	
	TaskForceDownloadDismissListener(
			TaskForceDownloadActivity activity, 
			Dialog dialog
	) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
	
}
