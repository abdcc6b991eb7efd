/*
 * Positive-button handler for the delete confirmation dialog; it calls
 * NoteActivity.onActivityResult with code 2010 and RESULT_OK, which deletes the planet or
 * taskforce note and finishes the screen.
 */
package com.garlenex.lite.activity.notes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NoteDeleteListener implements DialogInterface.OnClickListener {
	private final NoteActivity activity;
	NoteDeleteListener(final NoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final Intent data = new Intent();
		// confirm the note delete on the activity
		activity.onActivityResult(2010, Activity.RESULT_OK, data);
	}
	
}
