/*
 * On click, calls GarlenexActivity.onActivityResult directly with request code 110 and RESULT_OK,
 * the same code a NewGameActivity started by DeleteSavedGameListener reports under.
 */
package com.garlenex.lite.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PlayGameClickListener implements View.OnClickListener {
    final GarlenexActivity activity;

	PlayGameClickListener(GarlenexActivity activity) {
        this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public void onClick(final View view) {
    	Intent data = new Intent();
    	activity.onActivityResult(110, Activity.RESULT_OK, data);
    }
}
