/*
 * Writes the current task force through the DAO and closes the split screen; no other record is
 * written by this click.
 */
package com.garlenex.lite.activity.taskforce;

import android.view.View;

class TaskForceSplitSaveListener implements View.OnClickListener {

	final TaskForceSplitActivity activity;

	TaskForceSplitSaveListener(TaskForceSplitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.taskForceDao.update(activity.currentTaskForce.getTaskForce());
        activity.finish();
	}

}
