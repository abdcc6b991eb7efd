/*
 * Cancel button of the move screen: reports RESULT_CANCELED with the intent the screen was started
 * with, then closes it.
 */
package com.garlenex.lite.activity.taskforce;

import android.app.Activity;
import android.view.View;

class TaskForceMoveCancelListener implements View.OnClickListener {

	final TaskForceMoveActivity activity;

	TaskForceMoveCancelListener(TaskForceMoveActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view) {
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
        activity.finish();
    }
	
}
