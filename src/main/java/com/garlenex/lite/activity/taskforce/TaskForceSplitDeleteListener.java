package com.garlenex.lite.activity.taskforce;

import android.view.View;

/**
 * Clears the split, deletes the source task force record, then closes the screen.
 */
class TaskForceSplitDeleteListener implements View.OnClickListener {

	final TaskForceSplitActivity activity;

	TaskForceSplitDeleteListener(TaskForceSplitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.clearSplit();
		activity.database.delete(activity.sourceTaskForce.getTaskForce());
        activity.finish();
	}

}
