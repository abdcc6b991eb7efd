package com.garlenex.lite.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the progress dialog and refreshes the tab activity.
 */
class ActionBarTabHandler extends Handler {
    final GarlenexActionBarTabActivity activity;

	ActionBarTabHandler(final GarlenexActionBarTabActivity activity) {
        this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {	
		// progressDialog is static on GarlenexActionBarTabActivity and must be shown before any
		// message arrives. onResume is then called directly to reload the tab.
		GarlenexActionBarTabActivity.progressDialog.dismiss();
		activity.onResume();
	}
}
