/*
 * Stores the spinner choice as the number to transfer on the split screen and logs it.
 */
package com.garlenex.lite.activity.taskforce;

import android.view.View;
import android.widget.AdapterView;

class TaskForceSplitSpinnerListener implements AdapterView.OnItemSelectedListener {

	final TaskForceSplitActivity activity;

	TaskForceSplitSpinnerListener(TaskForceSplitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is the amount itself: picking the fourth entry (position 3) sets
		// transferAmount to 3.
		activity.transferAmount = position;
        TaskForceSplitActivity.log.debug("Amount to transfer={}", activity.transferAmount);
	}

	/**
	 * With nothing selected, the last stored amount stays in place.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
}
