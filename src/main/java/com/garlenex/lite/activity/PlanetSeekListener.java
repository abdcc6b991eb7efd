/*
 * Keeps NewGameActivity's planetCount, its value label and the victory labels in step with the
 * planet seek bar; the touch callbacks do nothing.
 */
package com.garlenex.lite.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garlenex.lite.R;

class PlanetSeekListener implements SeekBar.OnSeekBarChangeListener {
	final NewGameActivity activity;

	PlanetSeekListener(NewGameActivity activity) {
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
		// Reads the bar rather than the progress argument; both carry the same value, so dragging
		// to 12 stores 12 and shows "12".
		activity.planetCount = seekBar.getProgress();

		((TextView) activity.findViewById(R.id.planetTextViewValue)).setText(String.valueOf(activity.planetCount));
		// Runs last, once planetCount already holds the new value.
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
