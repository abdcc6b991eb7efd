/*
 * Button handler on the split screen that closes only the dialog it was given, leaving both task
 * forces and any transfer untouched.
 */
package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

class TaskForceSplitDismissListener implements View.OnClickListener {

	final TaskForceSplitActivity activity;

	private final Dialog dialog;
	
	TaskForceSplitDismissListener(TaskForceSplitActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
	
}
