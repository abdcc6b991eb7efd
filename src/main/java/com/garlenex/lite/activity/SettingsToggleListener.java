package com.garlenex.lite.activity;

import android.widget.CompoundButton;

/**
 * Passes the checked state of the settings toggle to the activity.
 */
class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

	SettingsToggleListener(final SettingsActivity activity) {
        this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
		// Every change is forwarded, including programmatic setChecked calls.
		activity.applyNotifications(isChecked);
	}
}
