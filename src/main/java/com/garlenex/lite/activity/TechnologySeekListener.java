/*
 * Keeps NewGameActivity's technologyLevel, its value label and the victory labels in step with the
 * technology seek bar; the touch callbacks do nothing.
 */
package com.garlenex.lite.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garlenex.lite.R;

class TechnologySeekListener implements SeekBar.OnSeekBarChangeListener {
	final NewGameActivity activity;

	TechnologySeekListener(NewGameActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
	 */
	@Override
	public void onProgressChanged(
			SeekBar seekBar,
			int progress, 
			boolean fromUser) {
		// Reads the bar rather than the progress argument; they match, so a move to 3 stores 3 and
		// shows "3".
		activity.technologyLevel = seekBar.getProgress();

		((TextView) activity.findViewById(R.id.technologyTextViewValue)).setText(String.valueOf(activity.technologyLevel));
		// Runs last, once technologyLevel already holds the new value.
		activity.updateVictoryLabels();
	}

	/* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
