/*
 * Keeps the upload screen's amount in step with the spinner by storing the selected position.
 */
package com.garlenex.lite.activity.taskforce;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the spinner position; applyTransfer later moves that amount.
 */
class TaskForceUploadSpinnerListener implements AdapterView.OnItemSelectedListener {

	final TaskForceUploadActivity activity;

	TaskForceUploadSpinnerListener(TaskForceUploadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is the amount itself: picking the third entry (position 2) sets amount to
		// 2.
		activity.amount = position;
	}

	/**
	 * With nothing selected, the previous amount stays.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
