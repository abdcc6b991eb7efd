/*
 * Reads the notification SparseArray held by the application and shows it as one text block under
 * the Game Notifications title.
 */
package com.garlenex.lite.activity;

import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBar;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.R;

/**
 * shows the game notifications, one per line
 */
public class NotificationActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("Game Notifications");
		
		SparseArray<String> notifications = ((GarlenexApplication) getApplicationContext())
				.getNotifications();
		StringBuilder sb = new StringBuilder();
		// Looks up keys 0 to size()-1 in order and puts a newline between entries, with none after
		// the last. An empty array gives empty text.
		for (int i = 0; i < notifications.size(); i++) {
			sb.append(notifications.get(i));
			if (i != notifications.size() - 1) {
				sb.append("\n");
			}
		}
		TextView text = (TextView) findViewById(R.id.notification_text);
		text.setText(sb.toString());
		
	}

}
