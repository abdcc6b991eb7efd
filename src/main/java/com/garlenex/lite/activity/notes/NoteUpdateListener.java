/*
 * Positive-button handler for the save dialog; it calls NoteActivity.onActivityResult with code
 * 2000 and RESULT_OK, which adds a new note or updates the existing one.
 */
package com.garlenex.lite.activity.notes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NoteUpdateListener implements DialogInterface.OnClickListener {
	private final NoteActivity activity;
	NoteUpdateListener(NoteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent data = new Intent();
		activity.onActivityResult(2000, Activity.RESULT_OK, data);
	}

}
