/*
 * Shows a task force's cargo next to the planet it sits at and moves chosen amounts from ship to
 * planet. onStart reads the "_id" extra into taskForceId, then populateViews loads both records
 * into taskForce and planet and fills the screen; onResume rebuilds the layout and loads them
 * again. Tapping a cargo row records its view id in selectedRowId and opens a dialog with a
 * spinner of allowed amounts. applySelectedDownload then moves the value in the amount field for
 * that row and saves both records. The "download all" menu item moves every non-empty cargo type
 * at once, saves, and closes the screen.
 */
package com.garlenex.lite.activity.taskforce;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.unit.PlanetType;
import com.garlenex.lite.R;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.lite.activity.BaseActivity;
import com.garlenex.lite.activity.HelpActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskForceDownloadActivity extends BaseActivity implements View.OnClickListener {

	private static final Logger log = LoggerFactory.getLogger("TaskForceDownloadActivity");

	/**
	 * Read from the "_id" extra in onStart, with -1 when the extra is absent, and narrowed to int
	 * when the task force is queried.
	 */
	private long taskForceId;
	/**
	 * Both wrappers are replaced on every populateViews call, so they always reflect the last
	 * state read from the database.
	 */
	private TaskForceBO taskForce;
	private PlanetBO planet;
	private PlanetDao planetDao;
	private TaskForceDao taskForceDao;

	/**
	 * View id of the row last tapped. onClick uses it to pick the cap and applySelectedDownload
	 * uses it to pick the transfer, so both switches must list the same row ids.
	 */
	private int selectedRowId;

	/**
	 * Builds a new dialog on every tap. A view id that matches no case leaves maxAmount at 0, so
	 * the spinner offers only "0".
	 */
	@Override
	public void onClick(View v) {
		int maxAmount = 0;
		int amount = 0;
		Dialog dialog = new Dialog(this, com.garlenex.lite.R.style.garlenex_blue_dialog);
		dialog.setContentView(R.layout.production);
		selectedRowId = v.getId();
		switch (selectedRowId) {
		// Each case asks the planet how much of that cargo it can take, passing the amount aboard;
		// the defense case goes through uncapped instead of a room check.
		case R.id.downloadPopRow:
			dialog.setTitle("Download Population");
			maxAmount = planet.clampToPopulationRoom(taskForce.getPopulation());
			break;
		case R.id.downloadAgriRow:
			dialog.setTitle("Download Agriculture");
			maxAmount = planet.clampToAgricultureRoom(taskForce.getAgriculture());
			break;
		case R.id.downloadResRow:
			dialog.setTitle("Download Resources");
			maxAmount = planet.clampToResourceRoom(taskForce.getResources());
			break;
		case R.id.downloadRobotRow:
			dialog.setTitle("Download Robots");
			maxAmount = planet.clampToFreeRobots(taskForce.getRobots());
			break;
		case R.id.downloadFacRow:
			dialog.setTitle("Download Factories");
			maxAmount = planet.clampToFactoryRoom(taskForce.getFactory());
			break;
		case R.id.downloadDefRow:
			dialog.setTitle("Download Defense Bases");
			maxAmount = planet.uncapped(taskForce.getDefenseBase());
			break;
		}

		// The planet's figure is further capped by the ship's maximum cargo capacity. For example,
		// a planet figure of 120 with a capacity of 100 gives choices 0 to 100.
		if (maxAmount > taskForce.getCargoMaxCapacity()) {
			maxAmount = taskForce.getCargoMaxCapacity();
		}

		// The list holds maxAmount + 1 entries, "0" up to maxAmount, so a spinner position equals
		// the amount it shows. A negative maxAmount leaves the list empty.
		List<String> list = new ArrayList<String>();
		for (amount = 0; amount <= maxAmount; amount++) {
			list.add(String.valueOf(amount));
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text_view, list);
		dataAdapter.setDropDownViewResource(R.layout.spinner_text_view);
		Spinner spinner = (Spinner) dialog.findViewById(R.id.purchase_spinner);
		spinner.setAdapter(dataAdapter);
		spinner.setOnItemSelectedListener(new DownloadSpinnerListener(this));

		ImageButton dialogOkButton = (ImageButton) dialog.findViewById(R.id.dialog_purchase_ok_button);
		dialogOkButton.setOnClickListener(new DownloadConfirmClickListener(this, dialog));

		ImageButton dialogCancelButton = (ImageButton) dialog.findViewById(R.id.dialog_purchase_cancel_button);
		dialogCancelButton.setOnClickListener(new TaskForceDownloadDismissListener(this, dialog));

		dialog.show();
	}

	/**
	 * Amount to move for the selected row; it starts at 0. The local variable of the same name in
	 * onClick shadows it, so the loop there never changes this field.
	 */
	int amount;

	/**
	 * Each download helper takes the amount off the task force and adds it to the planet in memory
	 * only; the caller must save both through the DAOs.
	 */
	private void downloadDefenseBases(int amount) {
		taskForce.subtractPlanetResource(PlanetType.DEFENSE_BASE, amount);
		planet.addBases(amount);
	}

	private void downloadFactories(int amount) {
		taskForce.subtractPlanetResource(PlanetType.FACTORY, amount);
		planet.addFactories(amount);
	}

	private void downloadRobots(int amount) {
		taskForce.subtractPlanetResource(PlanetType.ROBOT, amount);
		planet.addRobots(amount);
	}

	private void downloadResources(int amount) {
		taskForce.subtractPlanetResource(PlanetType.RESOURCE, amount);
		planet.addResources(amount);
	}

	private void downloadAgriculture(int amount) {
		taskForce.subtractPlanetResource(PlanetType.AGRICULTURE, amount);
		planet.addAgriculture(amount);
	}

	/**
	 * Must run before populateViews, which queries through both DAOs.
	 */
	private void loadDaos() {
		planetDao = ((GameDatabaseHelper) getHelper()).getPlanetDao();
		taskForceDao = ((GameDatabaseHelper) getHelper()).getTaskForceDao();
	}

	/**
	 * Besides moving population, sets the planet colonized when its owner is -1. That happens even
	 * for an amount of 0, because the owner check does not depend on the amount.
	 */
	private void downloadPopulation(int amount) {
		taskForce.subtractPlanetResource(PlanetType.POPULATION, amount);
		planet.addPopulation(amount);
		log.debug("Planet owner={}", planet.getOwner());
		if (planet.getOwner() == -1)
			planet.setColonized(true);
	}

	/**
	 * Reloads the task force and then its planet, found by the task force's planet number, and
	 * writes every value fresh. A cargo row whose count is 0 is hidden, so it can't be tapped,
	 * though its listener is still set.
	 */
	private void populateViews() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		taskForce = new TaskForceBO((TaskForce) taskForceDao.queryForId((int) taskForceId));
		if (isLargeScreen())
			actionBar.setTitle("Download cargo from " + taskForce.getName());
		else
			actionBar.setTitle(taskForce.getName());
		planet = new PlanetBO(planetDao.findByNumber(taskForce.getPlanetNumber()));

		setViewBackground(planet.getPlanet().getImageId(), R.id.taskForceDownloadLayoutId);

		TextView textView = (TextView) findViewById(R.id.planet_resources);
		String headerText = String.format(getResources().getString(R.string.planet_current_resources_text),
				planet.getName());
		textView.setText(headerText);

		// Free cargo space is maximum minus current load, e.g. 50 - 30 shows 20.
		int capacity = taskForce.getCargoMaxCapacity() - taskForce.getCargoCurrentCapacity();
		textView = (TextView) findViewById(R.id.cargo_capacity);
		headerText = String.format(getResources().getString(R.string.cargo_capacity_text), capacity);
		textView.setText(headerText);

		textView = (TextView) findViewById(R.id.taskForcePopulationCargoValue);
		textView.setText(String.valueOf(taskForce.getPopulation()));
		TableRow row = (TableRow) findViewById(R.id.downloadPopRow);
		row.setOnClickListener(this);
		if (taskForce.getPopulation() == 0)
			row.setVisibility(View.GONE);

		textView = (TextView) findViewById(R.id.taskForceAgricultureCargoValue);
		textView.setText(String.valueOf(taskForce.getAgriculture()));
		row = (TableRow) findViewById(R.id.downloadAgriRow);
		row.setOnClickListener(this);
		if (taskForce.getAgriculture() == 0)
			row.setVisibility(View.GONE);

		textView = (TextView) findViewById(R.id.taskForceResourcesCargoValue);
		textView.setText(String.valueOf(taskForce.getResources()));
		row = (TableRow) findViewById(R.id.downloadResRow);
		row.setOnClickListener(this);
		if (taskForce.getResources() == 0)
			row.setVisibility(View.GONE);

		textView = (TextView) findViewById(R.id.taskForceRobotsCargoValue);
		textView.setText(String.valueOf(taskForce.getRobots()));
		row = (TableRow) findViewById(R.id.downloadRobotRow);
		row.setOnClickListener(this);
		if (taskForce.getRobots() == 0)
			row.setVisibility(View.GONE);

		textView = (TextView) findViewById(R.id.taskForceFactoriesCargoValue);
		textView.setText(String.valueOf(taskForce.getFactory()));
		row = (TableRow) findViewById(R.id.downloadFacRow);
		row.setOnClickListener(this);
		if (taskForce.getFactory() == 0)
			row.setVisibility(View.GONE);

		textView = (TextView) findViewById(R.id.taskForceBasesCargoValue);
		textView.setText(String.valueOf(taskForce.getDefenseBase()));
		row = (TableRow) findViewById(R.id.downloadDefRow);
		row.setOnClickListener(this);
		if (taskForce.getDefenseBase() == 0)
			row.setVisibility(View.GONE);

		textView = (TextView) findViewById(R.id.populationCurrentValue);
		textView.setText(String.valueOf(planet.getCurrentPopulation()));
		textView = (TextView) findViewById(R.id.populationMaxValue);
		textView.setText(String.valueOf(planet.getMaximumPopulation()));

		textView = (TextView) findViewById(R.id.agricultureCurrentValue);
		textView.setText(String.valueOf(planet.getCurrentAgriculture()));
		textView = (TextView) findViewById(R.id.agricultureMaxValue);
		textView.setText(String.valueOf(planet.getMaximumAgriculture() + 1));

		textView = (TextView) findViewById(R.id.resourcesCurrentValue);
		textView.setText(String.valueOf(planet.getCurrentResources()));
		textView = (TextView) findViewById(R.id.resourcesMaxValue);
		textView.setText(String.valueOf(planet.getMaximumResources() + 1));

		textView = (TextView) findViewById(R.id.robotsCurrentValue);
		textView.setText(String.valueOf(planet.getCurrentRobots()));
		textView = (TextView) findViewById(R.id.robotsMaxValue);
		// The robot limit shown is derived as twice the current population, e.g. 15 population
		// shows 30.
		textView.setText(String.valueOf(planet.getCurrentPopulation() * 2));

		textView = (TextView) findViewById(R.id.factoriesCurrentValue);
		textView.setText(String.valueOf(planet.getCurrentFactories()));
		textView = (TextView) findViewById(R.id.factoriesMaxValue);
		textView.setText(String.valueOf(planet.getMaximumFactories()));

		textView = (TextView) findViewById(R.id.planetDefenseBaseValue);
		textView.setText(String.valueOf(planet.getBases()));
	}

	/**
	 * Dispatches on selectedRowId to one download helper, then saves the task force and then the
	 * planet. When no row matches, nothing moves but both records are still written.
	 */
	final void applySelectedDownload() {
		switch (selectedRowId) {
		case R.id.downloadPopRow:
			downloadPopulation(amount);
			break;
		case R.id.downloadAgriRow:
			downloadAgriculture(amount);
			break;
		case R.id.downloadResRow:
			downloadResources(amount);
			break;
		case R.id.downloadRobotRow:
			downloadRobots(amount);
			break;
		case R.id.downloadFacRow:
			downloadFactories(amount);
			break;
		case R.id.downloadDefRow:
			downloadDefenseBases(amount);
			break;
		}
		taskForceDao.update(taskForce.getTaskForce());
		planetDao.update(planet.getPlanet());
	}

	/**
	 * For each cargo type above zero, moves the smaller of the cargo aboard and the planet's
	 * maximum for that type. For example, 80 population aboard with a maximum of 50 lands 50 and
	 * keeps 30 aboard. Both records are saved once, after every type is handled.
	 */
	private void downloadAll() {
		if (taskForce.getPopulation() > 0) {
			int maxAmount = planet.getMaximumPopulation();
			int taskForceAmount = taskForce.getPopulation();
			downloadPopulation(taskForceAmount > maxAmount ? maxAmount : taskForceAmount);
		}
		if (taskForce.getAgriculture() > 0) {
			int maxAmount = planet.getMaximumAgriculture();
			int taskForceAmount = taskForce.getAgriculture();
			downloadAgriculture(taskForceAmount > maxAmount ? maxAmount : taskForceAmount);
		}
		if (taskForce.getResources() > 0) {
			int maxAmount = planet.getMaximumResources();
			int taskForceAmount = taskForce.getResources();
			downloadResources(taskForceAmount > maxAmount ? maxAmount : taskForceAmount);
		}
		if (taskForce.getRobots() > 0) {
			int maxAmount = planet.getMaximumRobots();
			int taskForceAmount = taskForce.getRobots();
			downloadRobots(taskForceAmount > maxAmount ? maxAmount : taskForceAmount);
		}
		if (taskForce.getFactory() > 0) {
			int maxAmount = planet.getMaximumFactories();
			int taskForceAmount = taskForce.getFactory();
			downloadFactories(taskForceAmount > maxAmount ? maxAmount : taskForceAmount);
		}
		if (taskForce.getDefenseBase() > 0) {
			// Opposed to all other cargo, there is no planet restriction on bases.
			downloadDefenseBases(taskForce.getDefenseBase());
		}
		taskForceDao.update(taskForce.getTaskForce());
		planetDao.update(planet.getPlanet());
	}

	/**
	 * Only sets the layout; the views are filled in onStart and onResume, after the DAOs are
	 * loaded.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_force_download);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_task_force_download, menu);
		return true;
	}

	/**
	 * Returns true for every item, including ones no case handles. "Download all" saves before
	 * finish, so the caller sees the new state.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_help:
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtra("HELP_CODE", 9030);
			startActivity(intent);
			break;
		case R.id.action_download_all:
			downloadAll();
			finish();
			break;
		}
		return true;
	}

	/**
	 * Sets the layout again, which discards the views and listeners built in onStart. The data is
	 * then reloaded, so after a start populateViews runs twice.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setContentView(R.layout.task_force_download);
		loadDaos();
		populateViews();
	}

	/**
	 * taskForceId must be read before populateViews, which queries by it; onStart runs before
	 * onResume, so the id is ready there too.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		loadDaos();
		taskForceId = getIntent().getLongExtra("_id", -1);
		populateViews();
	}

}
