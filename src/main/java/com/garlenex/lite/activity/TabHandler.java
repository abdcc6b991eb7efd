package com.garlenex.lite.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the progress dialog and refreshes the tab activity.
 */
class TabHandler extends Handler {
	final GarlenexTabActivity activity;

	TabHandler(final GarlenexTabActivity activity) {
        this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {	
		// progressDialog is static on GarlenexTabActivity and must be shown before any message
		// reaches this handler.
		GarlenexTabActivity.progressDialog.dismiss();
		activity.onResume();
	}
}
