/*
 * Hosts the game as two tabs, Planets and Task Forces, each running its list activity for player
 * 1. A header shows the current turn, with buttons to end the turn, open help or close. Ending the
 * turn shows a progress dialog and runs this activity's run method on a new thread. That method
 * advances the stored turn, plays the AI, processes the player's turn and shows the combined
 * notifications, then messages the handler. The turn number comes from the first
 * victory-conditions row and is reread on every resume.
 */
package com.garlenex.lite.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.garlenex.core.domain.VictoryConditions;
import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.planet.PlanetListActivity;
import com.garlenex.lite.activity.taskforce.TaskForceListActivity;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.logic.AiPlayerLogic;
import com.garlenex.lite.turn.TurnProcessor;
import com.garlenex.lite.widget.NotificationHelper;
import com.j256.ormlite.android.apptools.OrmLiteBaseTabActivity;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

public class GarlenexTabActivity extends OrmLiteBaseTabActivity implements
		View.OnClickListener, Runnable {

	private View finishedButton;
	private ImageButton backButton;
	private ImageButton helpButton;
	/**
	 * run signals it with empty message 0 as its last step.
	 */
	private Handler handler = new TabHandler(this);
	/**
	 * Static, so it is shared by every instance of this activity; onClick replaces it with a new
	 * dialog on each turn.
	 */
	static ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_tab);
		setupTabs();
	}

	@Override
	public void onResume() {
		// Refreshes the turn label on each resume, so it shows the turn most recently written to
		// the database.
		TextView gameTurnText = (TextView) this.findViewById(R.id.gameTurnText);
		gameTurnText.setText(String.valueOf(getVictoryConditions()
				.getGameTurn()));
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void setupTabs() {
	    // Sets the same layout again after onCreate did, so the views below are looked up in this
	    // fresh layout.
	    this.setContentView(R.layout.game_tab);

		TextView gameTurnText = (TextView) this.findViewById(R.id.gameTurnText);
		gameTurnText.setText(String.valueOf(getVictoryConditions()
				.getGameTurn()));

		Resources res = getResources();
		TabHost tabHost = getTabHost();
		TabHost.TabSpec spec;
		Intent gameIntent;

		// Both tabs pass PLAYER 1 so the list activities show the human player's data.
		gameIntent = new Intent().setClass(this, PlanetListActivity.class)
				.putExtra("PLAYER", 1);
		spec = tabHost
				.newTabSpec("planets")
				.setIndicator("Planets", res.getDrawable(R.drawable.ic_tab_planet))
				.setContent(gameIntent);
		tabHost.addTab(spec);

		gameIntent = new Intent().setClass(this,
				TaskForceListActivity.class).putExtra("PLAYER", 1);
		spec = tabHost
				.newTabSpec("task_force")
				.setIndicator("Task Forces", res.getDrawable(R.drawable.ic_tab_taskforce))
				.setContent(gameIntent);
		tabHost.addTab(spec);

		for (int i = 0; i < tabHost.getChildCount(); i++) {
			tabHost.getChildAt(i).setBackgroundColor(
					R.drawable.ic_tab_planet);
		}
		tabHost.setCurrentTab(2);

		finishedButton = findViewById(R.id.gameFinishedButton);
		finishedButton.setOnClickListener(GarlenexTabActivity.this);

		backButton = (ImageButton) this.findViewById(R.id.gameTabBackButton);
		backButton.setOnClickListener(this);

		helpButton = (ImageButton) this.findViewById(R.id.gameTabHelpButton);
		helpButton.setOnClickListener(this);

	}

	private VictoryConditions getVictoryConditions() {

		// Returns the first row of the victory-conditions table; an empty table makes get(0) throw
		// IndexOutOfBoundsException.
		return (VictoryConditions) ((GameDatabaseHelper) getHelper()).getVictoryConditionsDao()
				.queryForAll().get(0);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.gameFinishedButton:

			// The turn runs on a new thread; the handler recreates the two tab activities once it
			// has finished.
			progressDialog = new ProgressDialog(GarlenexTabActivity.this);
            progressDialog.setIcon(R.drawable.ic_launcher);
            progressDialog.setTitle("Game Turn");
            progressDialog.setMessage("Processing game turn...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            new Thread(this).start();
			break;
		case R.id.gameTabHelpButton:
			Intent helpIntent = new Intent(this,
					HelpActivity.class);
			// Code 9010 makes HelpActivity load play_game.html.
			helpIntent.putExtra("HELP_CODE", 9010);
			this.startActivity(helpIntent);
			break;
		case R.id.gameTabBackButton:
			finish();
			break;
		}

	}

	/**
	 * Runs on the thread started from onClick. The turn is advanced and saved before the AI moves,
	 * and the AI is given the stored turn less one; then player 1's turn is processed.
	 */
	public void run() {
		GarlenexApplication app = ((GarlenexApplication) GarlenexTabActivity.this
				.getApplication());
		
		// Marks the game as running in the application object before any stored state changes.
		app.setGameRunning(true);
		RuntimeExceptionDao<VictoryConditions, Integer> dao = ((GameDatabaseHelper) getHelper())
				.getVictoryConditionsDao();
		VictoryConditions conditions = dao.queryForAll().get(0);
		conditions.updateGameTurn();
		dao.update(conditions);

		AiPlayerLogic aiLogic = new AiPlayerLogic(GarlenexTabActivity.this);
		List<String> aiNotifications = aiLogic.runTurn(GarlenexTabActivity.this, conditions.getGameTurn() - 1).getMoves();

		List<String> playerNotifications = TurnProcessor.processTurn(GarlenexTabActivity.this, 1);
		
		// AI notifications come first, then the player's. The list returned by getMoves is
		// extended in place.
		aiNotifications.addAll(playerNotifications);
		
		NotificationHelper.showNotifications(GarlenexTabActivity.this, aiNotifications);
		
		handler.sendEmptyMessage(0);
	
	}

}
