/*
 * Displays one task force, loaded from the database by the "_id" intent extra: its ship and cargo
 * counts, the planet it orbits, and a set of action buttons whose visibility depends on ships,
 * cargo load and planet owner. loadTaskForce rebuilds taskForceInfo and planetInfo from the DAOs
 * on every bind, so each return to the screen shows fresh data. Buttons launch sub-activities for
 * a result, and only a successful move result is handled here. Rows hidden by showCount stay
 * hidden, so onResume first makes the cargo rows visible again and invalidates the options menu
 * before rebinding.
 */
package com.garlenex.lite.activity.taskforce;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.BaseActivity;
import com.garlenex.lite.activity.GarlenexMapActivity;
import com.garlenex.lite.activity.HelpActivity;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.util.NoteIntentFactory;

public class TaskForceActivity extends BaseActivity implements
		View.OnClickListener {

	private static final Logger LOG = LoggerFactory
			.getLogger("TaskForceActivity");

	/**
	 * Read from the "_id" extra in loadTaskForce, defaulting to -1 when absent, and cast to int
	 * when passed to the DAO.
	 */
	private long taskForceId;

	private PlanetBO planetInfo;

	/**
	 * Assigned only in loadTaskForce; onCreateOptionsMenu reads it, so the view must have been
	 * bound at least once before the menu is built.
	 */
	private TaskForceDao taskForceDao;

	private TaskForceBO taskForceInfo;

	private Button moveButton;

	private Button splitButton;

	private Button downloadButton;

	private Button uploadButton;

	private Button scanPlanetButton;

	private Button attackButton;

	/**
	 * Each button starts a sub-activity for a result with its own request code: move 700, scan
	 * 900, split 1000, upload 500, download 600 and attack 800. Only 700 is checked in
	 * onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		Intent launchIntent;
		switch (v.getId()) {
		case R.id.taskForceMoveButton:
			launchIntent = new Intent(this, TaskForceMoveActivity.class);
			launchIntent.putExtra("x", taskForceInfo.getXLocation());
			launchIntent.putExtra("y", taskForceInfo.getYLocation());
			launchIntent.putExtra("_id", taskForceId);
			launchIntent.putExtra("images_id", planetInfo.getPlanet()
					.getImageId());
			this.startActivityForResult(launchIntent, 700);
			break;
		case R.id.scanPlanetButton:
			launchIntent = new Intent(this, TaskForceScanPlanetsActivity.class);
			launchIntent.putExtra("x", taskForceInfo.getXLocation());
			launchIntent.putExtra("y", taskForceInfo.getYLocation());
			launchIntent.putExtra("images_id", planetInfo.getPlanet()
					.getImageId());
			launchIntent.putExtra("_id", taskForceId);
			this.startActivityForResult(launchIntent, 900);
			break;
		case R.id.splitTaskForceButton:
			launchIntent = new Intent(this, TaskForceSplitActivity.class);
			launchIntent.putExtra("_id", taskForceId);
			launchIntent.putExtra("images_id", planetInfo.getPlanet()
					.getImageId());
			this.startActivityForResult(launchIntent, 1000);
			break;
		case R.id.taskForceUploadButton:
			launchIntent = new Intent(this, TaskForceUploadActivity.class);
			launchIntent.putExtra("_id", taskForceId);
			this.startActivityForResult(launchIntent, 500);
			break;
		case R.id.taskForceDownloadButton:
			launchIntent = new Intent(this, TaskForceDownloadActivity.class);
			launchIntent.putExtra("_id", taskForceId);
			this.startActivityForResult(launchIntent, 600);
			break;
		case R.id.taskForceAttackButton:
			launchIntent = new Intent(this, CombatActivity.class);
			// Unlike the other launches, "_id" here carries the orbited planet's id, and the task
			// force goes under "taskforceAttacker".
			launchIntent.putExtra("taskforceAttacker", taskForceId);
			launchIntent
					.putExtra("_id", planetInfo.getPlanet().get_id());
			this.startActivityForResult(launchIntent, 800);
			break;
		default:
			break;
		}
	}

	/**
	 * Only a successful move (request 700) is acted on: the move button is hidden and onResume is
	 * called directly to reload and redraw the view. Every result is also passed on to the
	 * superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 700:
			if (resultCode == RESULT_OK) {
				moveButton.setVisibility(View.GONE);
				TaskForceActivity.this.onResume();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layout = R.layout.task_force;
		// The alternate layout is used when isNetbookScreen returns true. Both layouts must define
		// every view id looked up later, since the lookups are cast and used without null checks.
		if (isNetbookScreen()) {
			layout = R.layout.task_force_600;
		}
		setContentView(layout);
		bindButtons();
	}

	/**
	 * Requeries the task force so the menu reflects its current note. A note id of 0 gives the
	 * add-note menu; any other id gives the menu for the existing note. Relies on taskForceDao and
	 * taskForceId having been set by loadTaskForce.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		taskForceInfo = new TaskForceBO((TaskForce) taskForceDao.queryForId((int) taskForceId));
		if (taskForceInfo.getNoteId() == 0) {
    		getMenuInflater().inflate(R.menu.menu_game_turn_location_add_note, menu);
		} else {
    		getMenuInflater().inflate(R.menu.menu_game_turn_location_note, menu);
    	}
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		Intent launchIntent;
        switch(item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
    	// Both note actions share one path; for the add case the note id passed to the factory is
    	// 0.
    	case R.id.action_add_note:
    	case R.id.action_note:
    		launchIntent = NoteIntentFactory.createIntent(this, 
    				taskForceInfo.getNoteId(), taskForceId, planetInfo.getPlanet().getImageId(), false);
			startActivity(launchIntent);
			break;			
    	case R.id.action_help:
    		launchIntent = new Intent(this, HelpActivity.class);
    		launchIntent.putExtra("HELP_CODE", 9030);
			startActivity(launchIntent);
    		break;
    	case R.id.action_location:
			launchIntent = new Intent(this, GarlenexMapActivity.class);
			launchIntent.putExtra("x", taskForceInfo.getXLocation());
			launchIntent.putExtra("y", taskForceInfo.getYLocation());
			launchIntent.putExtra("images_id", planetInfo.getPlanet()
					.getImageId());
			launchIntent.putExtra("_id", taskForceId);
			// Request code 400 has no case in onActivityResult, so the map's result goes only to
			// the superclass.
			this.startActivityForResult(launchIntent, 400);
    		break;
        }
        // Returns true for every item, including ids not listed above.
        return true;
    }

	/**
	 * On a fresh launch this runs after onStart, so the view is bound twice. showAllCargoRows must
	 * run first so that rows hidden by an earlier bind can reappear once their counts become
	 * nonzero.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showAllCargoRows();
		bindTaskForceView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		bindTaskForceView();
	}

	/**
	 * Must run after setContentView, since the lookups return views of the current layout; all six
	 * buttons route to onClick.
	 */
	private void bindButtons() {
		uploadButton = (Button) findViewById(R.id.taskForceUploadButton);
		uploadButton.setOnClickListener(TaskForceActivity.this);
		downloadButton = (Button) findViewById(R.id.taskForceDownloadButton);
		downloadButton.setOnClickListener(TaskForceActivity.this);
		moveButton = (Button) findViewById(R.id.taskForceMoveButton);
		moveButton.setOnClickListener(TaskForceActivity.this);
		scanPlanetButton = (Button) findViewById(R.id.scanPlanetButton);
		scanPlanetButton.setOnClickListener(TaskForceActivity.this);
		attackButton = (Button) findViewById(R.id.taskForceAttackButton);
		attackButton.setOnClickListener(TaskForceActivity.this);
		splitButton = (Button) findViewById(R.id.splitTaskForceButton);
		splitButton.setOnClickListener(TaskForceActivity.this);
	}

	/**
	 * loadTaskForce must run first, because every later step reads taskForceInfo and planetInfo.
	 */
	private void bindTaskForceView() {
		loadTaskForce();
		
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(taskForceInfo.getName());
		
		setViewBackground(planetInfo.getPlanet().getImageId(), R.id.taskForceLayoutId);
		TextView textView = (TextView) findViewById(R.id.task_force_orbit_planet_id);
		textView.setText(planetInfo.getNameAndNumber());
		showCount(R.id.taskForceScoutsRow, R.id.taskForceScoutsValue,
				taskForceInfo.getScout());
		showCount(R.id.taskForceCruisersRow, R.id.taskForceCruisersValue,
				taskForceInfo.getCruiser());
		showCount(R.id.taskForceBattleshipsRow, R.id.taskForceBattleshipsValue,
				taskForceInfo.getBattleship());
		showCount(R.id.taskForceFreightersRow, R.id.taskForceFreightersValue,
				taskForceInfo.getFreighter());
		// With no freighters the whole cargo table is hidden. Otherwise the cargo header is shown
		// when the current load is above zero, and the no-cargo header is shown when it is zero.
		if (taskForceInfo.getFreighter() > 0) {
			if (taskForceInfo.getCargoCurrentCapacity() > 0) {
				findViewById(R.id.taskForceNoCargoHeader).setVisibility(
						View.GONE);
				findViewById(R.id.taskForceCargoHeader).setVisibility(
						View.VISIBLE);
			} else {
				findViewById(R.id.taskForceNoCargoHeader).setVisibility(
						View.VISIBLE);
				findViewById(R.id.taskForceCargoHeader).setVisibility(
						View.GONE);
			}
			showCount(R.id.taskForceAgricultureCargoRow,
					R.id.taskForceAgricultureCargoValue,
					taskForceInfo.getAgriculture());
			showCount(R.id.taskForcePopulationCargoRow,
					R.id.taskForcePopulationCargoValue,
					taskForceInfo.getPopulation());
			showCount(R.id.taskForceFactoriesCargoRow,
					R.id.taskForceFactoriesCargoValue,
					taskForceInfo.getFactory());
			showCount(R.id.taskForceResourcesCargoRow,
					R.id.taskForceResourcesCargoValue,
					taskForceInfo.getResources());
			showCount(R.id.taskForceRobotsCargoRow,
					R.id.taskForceRobotsCargoValue, taskForceInfo.getRobots());
			showCount(R.id.taskForceBasesCargoRow,
					R.id.taskForceBasesCargoValue,
					taskForceInfo.getDefenseBase());
		} else {
			findViewById(R.id.task_force_cargo_table).setVisibility(View.GONE);
		}
		// The move button is hidden here and in onActivityResult but never made visible again, so
		// once the task force has moved it stays hidden.
		if (taskForceInfo.hasMoved()) {
			moveButton.setVisibility(View.GONE);
		}
		// A task force with exactly one ship hides the split button; two or more ships show it.
		if (taskForceInfo.countShips() > 1) {
			splitButton.setVisibility(View.VISIBLE);
		} else {
			splitButton.setVisibility(View.GONE);
		}
		if (taskForceInfo.getScout() > 0) {
			scanPlanetButton.setVisibility(View.VISIBLE);
		} else {
			scanPlanetButton.setVisibility(View.GONE);
		}
		// owner 1: the player's own planet
		if (planetInfo.getOwner() == 1) {
			// On the player's own planet, attack is hidden and the freighter buttons follow the
			// load. An empty hold shows upload only, a partly loaded hold shows both, and a full
			// hold shows download only. For example, a current load of 3 against a maximum of 10
			// shows both buttons.
			attackButton.setVisibility(View.GONE);
			if (taskForceInfo.getFreighter() > 0) {
				if (taskForceInfo.getCargoCurrentCapacity() == 0) {
					uploadButton.setVisibility(View.VISIBLE);
					downloadButton.setVisibility(View.GONE);
				} else if (taskForceInfo.getCargoCurrentCapacity() < taskForceInfo
						.getCargoMaxCapacity()) {
					uploadButton.setVisibility(View.VISIBLE);
					downloadButton.setVisibility(View.VISIBLE);
				} else { // cargo bay full
					uploadButton.setVisibility(View.GONE);
					downloadButton.setVisibility(View.VISIBLE);
				}
			} else { // no freighters
				uploadButton.setVisibility(View.GONE);
				downloadButton.setVisibility(View.GONE);
			}
		} else {
			// On any other planet upload is never offered; download appears whenever a nonzero
			// load is aboard, whether partial or full.
			if (taskForceInfo.getFreighter() > 0) {
				if (taskForceInfo.getCargoCurrentCapacity() == 0) {
					uploadButton.setVisibility(View.GONE);
					downloadButton.setVisibility(View.GONE);
				} else if (taskForceInfo.getCargoCurrentCapacity() < taskForceInfo
						.getCargoMaxCapacity()) {
					uploadButton.setVisibility(View.GONE);
					downloadButton.setVisibility(View.VISIBLE);
				} else { // cargo bay full
					uploadButton.setVisibility(View.GONE);
					downloadButton.setVisibility(View.VISIBLE);
				}
			} else { // no freighters
				uploadButton.setVisibility(View.GONE);
				downloadButton.setVisibility(View.GONE);
			}
			// Attack is offered only when the owner value is neither 0 nor -1 and the task force
			// has ships.
			if (planetInfo.getOwner() != 0
					&& planetInfo.getOwner() != -1) {
				if (taskForceInfo.hasShips()) {
					attackButton.setVisibility(View.VISIBLE);
				} else {
					attackButton.setVisibility(View.GONE);
				}
			} else {
				attackButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Looks up the task force by its id, then finds the planet by the task force's planet number
	 * rather than by a planet id.
	 */
	private void loadTaskForce() {
		taskForceId = getIntent().getLongExtra("_id", -1L);
		LOG.debug("currentTaskForceId={}", taskForceId);
		taskForceDao = ((GameDatabaseHelper) getHelper()).getTaskForceDao();
		taskForceInfo = new TaskForceBO(
				(TaskForce) taskForceDao.queryForId((int) taskForceId));
		LOG.debug("taskForceId from BO={}", taskForceInfo.getTaskForce()
				.get_id());
		LOG.debug("planet number from BO={}", taskForceInfo.getPlanetNumber());
		PlanetDao planetDao = ((GameDatabaseHelper) getHelper()).getPlanetDao();
		planetInfo = new PlanetBO(
				planetDao.findByNumber(taskForceInfo.getPlanetNumber()));
	}

	/**
	 * Makes both cargo headers and the six cargo rows visible again so the next bind starts from a
	 * full set. It also invalidates the options menu, so onCreateOptionsMenu rebuilds it with the
	 * current note state.
	 */
	private void showAllCargoRows() {
		supportInvalidateOptionsMenu();
		findViewById(R.id.taskForceNoCargoHeader).setVisibility(View.VISIBLE);
		findViewById(R.id.taskForceCargoHeader).setVisibility(View.VISIBLE);
		findViewById(R.id.taskForceAgricultureCargoRow).setVisibility(
				View.VISIBLE);
		findViewById(R.id.taskForcePopulationCargoRow).setVisibility(
				View.VISIBLE);
		findViewById(R.id.taskForceFactoriesCargoRow).setVisibility(View.VISIBLE);
		findViewById(R.id.taskForceResourcesCargoRow).setVisibility(
				View.VISIBLE);
		findViewById(R.id.taskForceRobotsCargoRow).setVisibility(
				View.VISIBLE);
		findViewById(R.id.taskForceBasesCargoRow).setVisibility(View.VISIBLE);
	}

	/**
	 * A positive count is written into the value field. A count of zero or less hides the whole
	 * row, and this method never makes the row visible again.
	 */
	private void showCount(int row, int rowField, int count) {
		if (count > 0) {
			TextView textView = (TextView) findViewById(rowField);
			textView.setText(Integer.toString(count));
		} else {
			findViewById(row).setVisibility(View.GONE);
		}
	}
}
