package com.garlenex.lite.activity;

import android.support.v7.app.ActionBar;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlenex.ai.level.AiLevel;
import com.garlenex.core.domain.AIPlayer;
import com.garlenex.core.domain.VictoryConditions;
import com.garlenex.core.generator.UniverseGenerator;
import com.garlenex.core.helper.SaveFileUtils;
import com.garlenex.core.helper.VictoryConditionsFactory;
import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.R;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.logic.AiPlayerLogic;
import com.garlenex.lite.turn.TurnProcessor;

/**
 * Activity for creating a new game.
 */
public class NewGameActivity extends BaseActivity {

	private Button createGameButton;
	private SeekBar technologySeekBar;
	private SeekBar planetSeekBar;
	private VictoryConditions victoryConditions;
	private AIPlayer aiPlayer;
	ProgressDialog progressDialog;
	/**
	 * Defaults used until the sliders change them.
	 */
	int technologyLevel = 10;
	int planetCount = 20;
	final Handler handler = new Handler();
	private final AiPlayerLogic gameSetup = new AiPlayerLogic(this);

	private final UniverseGenerator generator = new UniverseGenerator();
	// initial value for setup step is 0, final value is 100
	int setupStep = 0;
	private GarlenexApplication application;
	/**
	 * True only when a saved game exists. Otherwise back is ignored and no up button is shown.
	 */
	private boolean backEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (GarlenexApplication) getApplicationContext();
		backEnabled = application.hasSavedGame();
		setContentView(R.layout.new_game);
		setupActionBar();
		bindViews();
		updateVictoryLabels();

	}

	@Override
	public void onBackPressed() {
		if (backEnabled) {
			super.onBackPressed();
		}
	}
	
	/**
	 * configure the action bar for the new game facet
	 */
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (backEnabled) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		if (isLargeScreen() || isNetbookScreen()) {
			actionBar.setTitle("Create a New Game");
		} else {
			actionBar.setTitle("New Game");
		}
	}

	/**
	 * Set up the game creation button as well as the sliders to adjust sector
	 * attributes.
	 */
	private void bindViews() {
		this.technologySeekBar = (SeekBar) findViewById(R.id.technologySeekBar);
		technologySeekBar.setOnSeekBarChangeListener(new TechnologySeekListener(
				this));

		this.planetSeekBar = (SeekBar) findViewById(R.id.planetSeekBar);
		planetSeekBar.setOnSeekBarChangeListener(new PlanetSeekListener(this));
		this.createGameButton = (Button) findViewById(R.id.create_new_game_button);

		this.createGameButton
				.setOnClickListener(new NewGameButtonListener(this));
	}

	/**
	 * runs the setup step selected by setupStep
	 * 
	 * @return int - the next setup step to run, 0 for an unknown step
	 */

	final int runSetupStep() {
		int nextStep = 0;

		// load generator with planet and task force names
		if (setupStep == 0) {
			generator.setPlanetNames(getResources().getStringArray(
					R.array.planets_1));
			generator.setFleetNames(getResources().getStringArray(
					R.array.taskforce_1));
			nextStep = 10;
			// generate the universe
		} else if (setupStep == 10) {
			generator.generate(2, technologyLevel);
			// Only a fresh install seeds the technology catalogues here and syncs state at step 60. With a
			// saved game, step 20 resets and step 40 saves state instead.
			if (!application.hasSavedGame()) {
				((GameDatabaseHelper) getHelper()).getPlanetTechnologyDao().insertDefaults();
				((GameDatabaseHelper) getHelper()).getShipTechnologyDao().insertDefaults();
			}
			
			nextStep = 20;
		} else if (setupStep == 20) {
			
			if (application.hasSavedGame()) {
				TurnProcessor.resetGame(getApplicationContext());
			}

			nextStep = 40;
		} else if (setupStep == 40) {
			if (application.hasSavedGame()) {
				TurnProcessor.saveState(getApplicationContext(), generator);
			}

			nextStep = 60;
		} else if (setupStep == 60) {
			if (!application.hasSavedGame()) {
				TurnProcessor.syncState(getApplicationContext(), generator);
			}

			nextStep = 70;
			// persist the victory conditions
		} else if (setupStep == 70) {
			((GameDatabaseHelper) getHelper()).getVictoryConditionsDao().create(
					victoryConditions);

			// create the AI player at the easy level
			aiPlayer = new AIPlayer();

			// The AI always starts at EASY, with the same technology level the player chose.
			aiPlayer.setLevelName(AiLevel.EASY.name());
			aiPlayer.setTechnologyLevel(technologyLevel);
			gameSetup.savePlayer(this, aiPlayer);
			nextStep = 80;
			// hand the generator's data to the application
		} else if (setupStep == 80) {
			application.setGrid(generator
					.getSectorMap());
			application
					.setTaskForceNames(generator.getFleetNames());
			nextStep = 90;
			// create the saved file and notification file
		} else if (setupStep == 90) {
			SaveFileUtils.createSavedFile(getFilesDir().getAbsolutePath());
			SaveFileUtils.createNotificationFile(getFilesDir().getAbsolutePath());

			nextStep = 100;
		}

		return nextStep;

	}

	/**
	 * recompute the victory conditions and show them in the new game labels.
	 * The sector size is fixed at 4.
	 * 
	 */
	final void updateVictoryLabels() {
		int sectorSize = 4;
		// The field is replaced on every slider change, so the values current at step 70 are the
		// ones persisted.
		victoryConditions = VictoryConditionsFactory.create(sectorSize,
				technologyLevel, planetCount, true);
		TextView planetTextView = (TextView) this
				.findViewById(R.id.victoryPlanetEditValue);
		planetTextView.setText(Integer.toString(victoryConditions
				.getVictoryPlanets()));
		TextView popTextView = (TextView) this
				.findViewById(R.id.victoryPopulationEditValue);
		popTextView.setText(Integer.toString(victoryConditions
				.getVictoryPopulation()));
		TextView techTextView = (TextView) this
				.findViewById(R.id.victoryTechPointsEditValue);
		techTextView.setText(Integer.toString(victoryConditions
				.getVictoryTechPoints()));

	}

}
