/*
 * On click, calls GarlenexActivity.onActivityResult directly with request code 100, RESULT_OK and
 * an empty Intent, using that handler's path without launching another activity.
 */
package com.garlenex.lite.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class NewGameClickListener implements View.OnClickListener {
    final GarlenexActivity activity;

	NewGameClickListener(GarlenexActivity activity) {
        this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public void onClick(final View view) {
    	Intent data = new Intent();
    	activity.onActivityResult(100, Activity.RESULT_OK, data);
    }
}
