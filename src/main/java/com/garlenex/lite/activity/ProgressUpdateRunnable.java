/*
 * ProgressLoopRunnable posts this to the handler after each setup step; it reads setupStep when it
 * runs on the UI thread.
 */
package com.garlenex.lite.activity;

class ProgressUpdateRunnable implements Runnable {
	final ProgressLoopRunnable loop;
	ProgressUpdateRunnable(final ProgressLoopRunnable loop) {
		this.loop = loop;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		loop.listener.activity.progressDialog.setProgress(loop.listener.activity.setupStep);
	}
}
