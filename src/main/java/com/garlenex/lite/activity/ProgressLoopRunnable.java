package com.garlenex.lite.activity;

import android.app.Activity;

class ProgressLoopRunnable implements Runnable {
    final NewGameButtonListener listener;
	ProgressLoopRunnable(final NewGameButtonListener listener) {
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Loops until runSetupStep returns 100 or more. Each returned value becomes the new
		// setupStep.
		while (listener.activity.setupStep < 100) {
			listener.activity.setupStep = listener.activity.runSetupStep();
			// use the handler so we're updating the GUI
			listener.activity.handler.post(new ProgressUpdateRunnable(this));
		}

		// all steps are done, shut things down
		if (listener.activity.setupStep >= 100) {
			// brief pause before closing
			try {
				// The 2 second pause keeps the full bar visible before the dialog closes and the
				// activity finishes.
				Thread.sleep(2000);
			} catch (final InterruptedException e) {
				// ignore
			}

			// dismiss the progressDialog after the last step
			listener.activity.progressDialog.dismiss();
			listener.activity.setResult(Activity.RESULT_OK);
			listener.activity.finish();
        }
	}
}
