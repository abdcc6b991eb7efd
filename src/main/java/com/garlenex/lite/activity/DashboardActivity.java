/*
 * Shows the game's hub screen, titled with the current turn from the first victory-conditions row.
 * Each dashboard button either opens the planet list, task force list, victory or settings screen,
 * or starts turn processing on a new thread. Turn processing first shows an indeterminate progress
 * dialog, then hands that dialog, the activity and the clicked view to GameTurnUpdater. The
 * options menu is rebuilt on every resume, and the help item opens HelpActivity with code 9040.
 */
package com.garlenex.lite.activity;

import android.support.v7.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.garlenex.core.domain.VictoryConditions;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.planet.PlanetListActivity;
import com.garlenex.lite.activity.taskforce.TaskForceListActivity;
import com.garlenex.lite.database.GameDatabaseHelper;

public class DashboardActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		actionBar.setTitle("Game Turn: " + String.valueOf(getVictoryConditions()
				.getGameTurn()));

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Asks for the options menu to be rebuilt each time the screen comes back to the front.
		supportInvalidateOptionsMenu();
		
	}

	/**
	 * Dispatches on the clicked view's id; an id not listed in the switch does nothing.
	 */
	public void onButtonClicker(View v) {
		switch (v.getId()) {
		case R.id.dashboard_button_planet:
			Intent planetList = new Intent(DashboardActivity.this,
					PlanetListActivity.class);
			startActivity(planetList);
			break;
		case R.id.dashbaord_button_taskforce:
			Intent taskForceList = new Intent(DashboardActivity.this,
					TaskForceListActivity.class);
			startActivity(taskForceList);
			break;
		case R.id.dashboard_button_process_turn:
			ProgressDialog progressDialog = new ProgressDialog(v.getContext());
            progressDialog.setIcon(R.drawable.ic_launcher);
            progressDialog.setTitle("Game Turn");
            progressDialog.setMessage("Processing game turn...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
			new Thread(new GameTurnUpdater(this, v, progressDialog)).start();
			break;
		case R.id.dashboard_button_victory_conditions:
			Intent victoryCond = new Intent(DashboardActivity.this,
					VictoryConditionsActivity.class);
			startActivity(victoryCond);
			break;
		case R.id.dashboard_button_settings:
			Intent settings = new Intent(DashboardActivity.this,
					SettingsActivity.class);
			startActivity(settings);
			break;
		 
		}

	}
	
	/**
	 * Takes the first row returned by the victory-conditions table; an empty table makes get(0)
	 * throw IndexOutOfBoundsException.
	 */
	final VictoryConditions getVictoryConditions() {

		return (VictoryConditions) ((GameDatabaseHelper) getHelper()).getVictoryConditionsDao()
				.queryForAll().get(0);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		
		case R.id.action_help:

			Intent helpIntent = new Intent(this,
					HelpActivity.class);
			// Code 9040 makes HelpActivity load dashboard.html.
			helpIntent.putExtra("HELP_CODE", 9040);
			this.startActivity(helpIntent);

			break;
		
		}
		// Returns true for every item, handled or not, so the selection is always reported as
		// consumed.
		return true;
	}

}
