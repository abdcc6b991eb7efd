package com.garlenex.lite.activity;

import android.app.ProgressDialog;
import android.view.View;

/**
 * Shows the progress dialog and creates the new game in a background thread.
 */
class NewGameButtonListener implements View.OnClickListener {
    final NewGameActivity activity;

	NewGameButtonListener(final NewGameActivity activity) {
        this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View view) {
		// Each click makes a new non-cancelable dialog. Its maximum of 100 matches the setupStep
		// value that ends the loop.
		activity.progressDialog = new ProgressDialog(view.getContext());
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setMessage("Creating new game...");
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		activity.progressDialog.setProgress(0);
		activity.progressDialog.setMax(100);
		// setupStep must be back at 0 before the thread starts; a leftover 100 would skip every
		// step.
		activity.progressDialog.show();
		// reset to zero
		activity.setupStep = 0;

		// start lengthy operation in a background thread
		new Thread(new ProgressLoopRunnable(this)).start();
	}
}
