package com.garlenex.lite.util;

import android.content.Context;
import android.content.Intent;

import com.garlenex.lite.activity.notes.NoteActivity;

public final class NoteIntentFactory {

	/**
	 * The id in planetOrTaskForceId goes under PLANET_BO or TASKFORCE_BO, and IS_PLANET_NOTE tells
	 * the receiver which key holds it.
	 */
	public static Intent createIntent(
			Context context, 
			long noteId, 
			long planetOrTaskForceId, 
			int imagesId, 
			boolean isPlanetNote) {
		Intent i = new Intent(context, NoteActivity.class);
    	// The note id travels as a long and images_id as an int, so the receiver has to read them
    	// with the same types.
    	i.putExtra("_id", noteId);
    	if (isPlanetNote) {
	    	i.putExtra("PLANET_BO", planetOrTaskForceId);
    	} else {
	    	i.putExtra("TASKFORCE_BO", planetOrTaskForceId);
    	}
	    i.putExtra("images_id", imagesId);
	    i.putExtra("IS_PLANET_NOTE", isPlanetNote);
	    
	    return i;
	}

}
