/*
 * Dialog button handler that opens NewGameActivity with request code 110, so its result reaches
 * GarlenexActivity.onActivityResult under the same code that PlayGameClickListener passes
 * directly. Which button was pressed is not checked.
 */
package com.garlenex.lite.activity;

import android.content.DialogInterface;
import android.content.Intent;

class DeleteSavedGameListener implements DialogInterface.OnClickListener {
	final GarlenexActivity activity;

    DeleteSavedGameListener(GarlenexActivity activity) {
    	this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent intent =
            new Intent(activity.getApplicationContext(), NewGameActivity.class);

        activity.startActivityForResult(intent, 110);
    }
}
