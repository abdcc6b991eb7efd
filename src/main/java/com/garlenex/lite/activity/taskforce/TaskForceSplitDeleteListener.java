package com.garlenex.lite.activity.taskforce;

import android.view.View;

/**
 * Puts the cargo and ships back (returnShips deletes the new task force record), then closes
 * the screen.
 */
class TaskForceSplitDeleteListener implements View.OnClickListener {

	final TaskForceSplitActivity activity;

	TaskForceSplitDeleteListener(TaskForceSplitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.unloadCargo();
		activity.returnShips();
        activity.finish();
	}

}
