package com.garlenex.lite.activity;

import android.support.v7.app.ActionBar;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CheckBox;

import com.garlenex.core.helper.SaveFileUtils;
import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.R;

public class SettingsActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_settings);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Game Settings");
		
		setupNotificationBox();
	}
	/**
	 * check the notifications box when a notification file exists; the file
	 * is written again when the notification listener is enabled
	 */
	private void setupNotificationBox() {
		GarlenexApplication application = (GarlenexApplication) getApplicationContext();

		// The box is rewritten only when this package appears in the system list of enabled
		// notification listeners.
		if (isNotificationListenerEnabled()) {
			if (application.hasNotificationFile()) {
				applyNotifications(true);
			}
		}


		CheckBox notificationsCheckbox = (CheckBox) findViewById(R.id.gameNotificationsCheckbox);
		// The box reflects whether the notification file exists.
		notificationsCheckbox.setChecked(application.hasNotificationFile());
		notificationsCheckbox
				.setOnCheckedChangeListener(new SettingsToggleListener(this));

	}
	
	/**
	 * write or delete the notification file
	 * 
	 * @param enableNotification
	 *            boolean - when true create a notification file, when false
	 *            remove it
	 */
	void applyNotifications(boolean enableNotification) {
		if (enableNotification) {
			SaveFileUtils.createNotificationFile(getFilesDir()
					.getAbsolutePath());
		} else {
			SaveFileUtils.deleteNotificationFile(getFilesDir()
					.getAbsolutePath());
		}
	}
	
	private boolean isNotificationListenerEnabled() {
		// The setting holds the enabled listeners as one string. Null means none are enabled, and
		// the package is matched as a substring.
		String enabledListeners = Settings.Secure.getString(
				getContentResolver(), "enabled_notification_listeners");
		String packageName = getPackageName();
		return (enabledListeners != null && enabledListeners
				.contains(packageName));
	}

}
