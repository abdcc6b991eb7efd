package com.garlenex.lite.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garlenex.lite.activity.planet.PlanetListActivity;
import com.garlenex.lite.activity.taskforce.TaskForceListActivity;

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
		// the turn has finished, so the tabs now list its outcome
		LocalActivityManager mgr = activity.getLocalActivityManager();
		mgr.destroyActivity("planets", true);
		mgr.startActivity("planets", 
					new Intent(activity,
							PlanetListActivity.class).putExtra("PLAYER", 1));
		mgr.destroyActivity("task_force", true);
		mgr.startActivity("task_force",
					new Intent(activity,
							TaskForceListActivity.class).putExtra("PLAYER", 1));
	}
}
