/*
 * Shows a grid of planets around the position in the intent and, on a tap, a dialog with the
 * tapped planet's current and maximum values. populateScanView runs in both onStart and onResume.
 * It loads the task force named by "_id" for the title, builds the grid with PlanetTableBuilder,
 * and registers this activity on each planet view, whose id is the planet number. onClick stores
 * the tapped planet in the planet field. markScanned and openPlanetDetails work on that field, so
 * they depend on a tap having happened first.
 */
package com.garlenex.lite.activity.taskforce;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.domain.Location;
import com.garlenex.core.sector.SectorMap;
import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.R;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.lite.activity.BaseActivity;
import com.garlenex.lite.util.NoteIntentFactory;
import com.garlenex.lite.widget.DisplayUtils;
import com.garlenex.lite.widget.PlanetTableBuilder;

import java.util.List;

public class TaskForceScanPlanetsActivity extends BaseActivity implements View.OnClickListener {

	private static final Logger log = LoggerFactory.getLogger("TaskForceScanPlanetsActivity");

	/**
	 * Planet last tapped; it is null until onClick runs.
	 */
	private PlanetBO planet;
	private TaskForceDao taskForceDao;
	private PlanetDao planetDao;

	/**
	 * Loads the planet by the tapped view's id, fills the dialog with its figures and wires its
	 * three buttons.
	 */
	@Override
	public void onClick(View v) {
		int planetNumber = v.getId();
		planet = new PlanetBO(planetDao.findByNumber(planetNumber));
		Dialog dialog = new Dialog(this, R.style.garlenex_green_dialog);
		dialog.setContentView(R.layout.planet_scan);
		dialog.setTitle("Scan Results");
		int image = DisplayUtils.getPlanetDrawableId(this, planet.getPlanet().getImageId());
		View view = dialog.findViewById(R.id.planetTable);
		view.setBackgroundDrawable(getResources().getDrawable(image));
		TextView textView = (TextView) dialog.findViewById(R.id.planetName);
		textView.setText(planet.getName());
		textView = (TextView) dialog.findViewById(R.id.populationCurrentValue);
		textView.setText(Integer.toString(planet.getCurrentPopulation()));
		textView = (TextView) dialog.findViewById(R.id.populationMaxValue);
		textView.setText(Integer.toString(planet.getMaximumPopulation()));
		textView = (TextView) dialog.findViewById(R.id.factoriesCurrentValue);
		textView.setText(Integer.toString(planet.getCurrentFactories()));
		textView = (TextView) dialog.findViewById(R.id.factoriesMaxValue);
		textView.setText(Integer.toString(planet.getMaximumFactories()));
		textView = (TextView) dialog.findViewById(R.id.agricultureCurrentValue);
		textView.setText(Integer.toString(planet.getCurrentAgriculture()));
		textView = (TextView) dialog.findViewById(R.id.agricultureMaxValue);
		textView.setText(Integer.toString(planet.getMaximumAgriculture()));
		textView = (TextView) dialog.findViewById(R.id.resourcesCurrentValue);
		textView.setText(Integer.toString(planet.getCurrentResources()));
		textView = (TextView) dialog.findViewById(R.id.resourcesMaxValue);
		textView.setText(Integer.toString(planet.getMaximumResources()));

		ImageButton dialogOkButton = (ImageButton) dialog.findViewById(R.id.dialog_ok_button);
		dialogOkButton.setOnClickListener(new TaskForceScanPlanetsRefreshListener(this, dialog));

		ImageButton dialogNoteAddButton = (ImageButton) dialog.findViewById(R.id.dialog_note_add_button);
		dialogNoteAddButton.setOnClickListener(new TaskForceScanPlanetsResetRefreshListener(this, dialog));

		ImageButton dialogNoteButton = (ImageButton) dialog.findViewById(R.id.dialog_note_button);
		dialogNoteButton.setOnClickListener(new TaskForceScanPlanetsResetListener(this, dialog));

		log.debug("planetNoteId={}", planet.getNoteId());

		// A note id of 0 is treated as "no note", so only the add-note button shows; otherwise
		// only the button for the existing note shows.
		if (planet.getNoteId() == 0) {
			dialogNoteButton.setVisibility(View.GONE);
			dialogNoteAddButton.setVisibility(View.VISIBLE);
		} else {
			dialogNoteButton.setVisibility(View.VISIBLE);
			dialogNoteAddButton.setVisibility(View.GONE);
		}
		dialog.show();
	}

	/**
	 * Sets no content view; the DAOs and the grid are set up in onStart.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Relies on the DAOs that onStart loaded, since onStart always runs before onResume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		populateScanView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadDaos();
		populateScanView();
	}

	private void loadDaos() {
		planetDao = ((GameDatabaseHelper) getHelper()).getPlanetDao();
		taskForceDao = ((GameDatabaseHelper) getHelper()).getTaskForceDao();
	}

	/**
	 * A missing "_id" extra gives -1, which is narrowed to int for the query.
	 */
	private void populateScanView() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		long taskForceId = getIntent().getLongExtra("_id", -1);
		TaskForceBO taskForce = new TaskForceBO((TaskForce) taskForceDao.queryForId((int) taskForceId));
		if (isLargeScreen())
			actionBar.setTitle("Planet scan around " + taskForce.describe());
		else
			actionBar.setTitle(taskForce.describe());
		GarlenexApplication app = (GarlenexApplication) getApplication();
		Location centerPosition = new Location();
		centerPosition.setxLocation(getIntent().getIntExtra("x", 0));
		centerPosition.setyLocation(getIntent().getIntExtra("y", 0));
		PlanetTableBuilder builder = new PlanetTableBuilder(app.loadGrid(), this, centerPosition);
		// On large or netbook screens, the grid sits at a fixed 400-pixel width after 400 pixels
		// of left padding, vertically centred over the background from the "images_id" extra.
		if (isLargeScreen() || isNetbookScreen()) {
			int pictureId = getIntent().getIntExtra("images_id", 0);
			LinearLayout mainLayout = new LinearLayout(this);
			mainLayout.setBackgroundDrawable(getResources().getDrawable(
					DisplayUtils.getPlanetDrawableId(this, pictureId)));
			mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			mainLayout.setPadding(400, 0, 0, 0);
			mainLayout.setGravity(Gravity.CENTER_VERTICAL);
			TableLayout tableLayout = builder.buildGrid(3);
			tableLayout.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView tv = new TextView(this);
			tv.setText("Select a planet to scan");
			tv.setTextColor(Color.WHITE);
			tv.setGravity(Gravity.CENTER);
			tableLayout.addView(tv);
			LinearLayout buttonsLayout = new LinearLayout(this);
			buttonsLayout.setGravity(Gravity.CENTER);
			tableLayout.addView(buttonsLayout);
			mainLayout.addView(tableLayout);
			setContentView(mainLayout);
		} else {
			TableLayout table = builder.buildGrid(3);
			TextView tv = new TextView(this);
			tv.setText("Select a planet to scan");
			tv.setTextColor(Color.WHITE);
			tv.setGravity(Gravity.CENTER);
			table.addView(tv);
			LinearLayout buttonsLayout = new LinearLayout(this);
			buttonsLayout.setGravity(Gravity.CENTER);
			table.addView(buttonsLayout);
			setContentView(table);
		}
		// Must follow setContentView, because findViewById searches the current content view.
		for (int planetNumber : (List<Integer>) builder.getPlanetNumbers()) {
			findViewById(planetNumber).setOnClickListener(this);
		}
	}

	/**
	 * The first scan marks the planet scanned and sets its owner to -1 in both the planet and the
	 * shared sector map. The map is stored back through setGrid so later loadGrid calls see the
	 * change. The planet is saved in every case, even when it was already scanned and nothing
	 * changed.
	 */
	final void markScanned() {
		GarlenexApplication app = (GarlenexApplication) getApplication();
		SectorMap map = app.loadGrid();
		if (!planet.isScanned()) {
			planet.setScanned(true);
			planet.setOwner(-1);
			map.setPlanetOwner(planet.getXLocation(), planet.getYLocation(), -1);
			app.setGrid(map);
		}
		planetDao.update(planet.getPlanet());
	}

	/**
	 * Opens the note screen for the last tapped planet, passing its note id, which may be 0 when
	 * none exists, along with its database id and image id.
	 */
	final void openPlanetDetails() {
		startActivity(NoteIntentFactory.createIntent(getApplicationContext(), planet.getNoteId(), planet
				.getPlanet().get_id(), planet.getPlanet().getImageId(), true));
	}
}
