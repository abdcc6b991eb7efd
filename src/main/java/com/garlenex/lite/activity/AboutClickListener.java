/*
 * Opens AboutActivity when the bound view is clicked, using the stored GarlenexActivity both as
 * the Intent's context and as the activity that starts it.
 */
package com.garlenex.lite.activity;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final GarlenexActivity activity;

	AboutClickListener(GarlenexActivity activity) {
        this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public void onClick(final View view) {
		Intent launchIntent = new Intent(activity, AboutActivity.class);
		
		activity.startActivity(launchIntent);
    }
}
