/*
 * Button handler on the move screen that closes only the dialog it was built with, leaving the
 * activity and its chosen planet unchanged.
 */
package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

class TaskForceMoveDismissListener implements View.OnClickListener {

	final TaskForceMoveActivity activity;

	private final Dialog dialog;
	
	TaskForceMoveDismissListener(
			TaskForceMoveActivity activity, 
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
