/*
 * Closes the GarlenexActivity it was built with by calling finish() when the bound view is
 * clicked, without asking for confirmation.
 */
package com.garlenex.lite.activity;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final GarlenexActivity activity;

	ExitClickListener(GarlenexActivity activity) {
        this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public void onClick(final View view) {
    	activity.finish();
    }
}
