/*
 * Builds a map screen centered on a grid location passed in the intent, titled with either the
 * planet at that location or the task force with the given id. The map comes from
 * PlanetTableBuilder over the application's grid. A color legend follows it, then a table of the
 * planet numbers the builder reports, under a SCANNED PLANETS header and three to a row. Every
 * planet cell is made by createPlanetLabel, which reads the planetInfo field, so each caller loads
 * planetInfo just before asking for a label. On large or netbook screens the map sits inside a
 * background layout whose picture is chosen by the images_id extra.
 */
package com.garlenex.lite.activity;

import android.support.v7.app.ActionBar;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.domain.Location;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.R;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.widget.DisplayUtils;
import com.garlenex.lite.widget.LabelViews;
import com.garlenex.lite.widget.LinearLayoutFactory;
import com.garlenex.lite.widget.PlanetTableBuilder;
import com.garlenex.lite.widget.SeparatorViews;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import java.util.List;

public class GarlenexMapActivity extends BaseActivity {
	/**
	 * Static ORMLite logger, used for the per-row debug line.
	 */
	private static Logger logger = LoggerFactory.getLogger(GarlenexMapActivity.class);

	private PlanetDao planetManager;
	private TaskForceDao taskForceDao;
	/**
	 * Planet being rendered. initMap sets it for the title, then each label overwrites it, so once
	 * the map is built it holds the last planet labelled.
	 */
	private PlanetBO planetInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The DAOs must be loaded before initMap, which queries them.
		loadServices();
		initMap();
	}

	private void loadServices() {
		planetManager = ((GameDatabaseHelper) getHelper()).getPlanetDao();
		taskForceDao = ((GameDatabaseHelper) getHelper()).getTaskForceDao();
	}

	private void initMap() {
		GarlenexApplication app = ((GarlenexApplication) getApplication());
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		Location center = new Location();
		// Missing x or y extras default to 0, so the center falls back to location (0,0).
		center.setxLocation(getIntent().getIntExtra("x", 0));
		center.setyLocation(getIntent().getIntExtra("y", 0));

		// isFromPlanet picks the title source: true looks up the planet at the center location,
		// false loads the task force named by the _id extra.
		if (getIntent().getBooleanExtra("isFromPlanet", false)) {
			planetInfo = new PlanetBO(planetManager.findByLocation(center));
			actionBar.setTitle(planetInfo.describe());
		} else {
			// A missing _id gives -1, and the long is narrowed to int for queryForId.
			long taskForceId = getIntent().getLongExtra("_id", -1);
			TaskForceBO taskForce = new TaskForceBO((TaskForce) taskForceDao
					.queryForId((int) taskForceId));
			actionBar.setTitle(taskForce.describe());
		}

		PlanetTableBuilder tableBuilder = new PlanetTableBuilder(
				app.loadGrid(), this, center);
		// Large and netbook screens wrap the map, 400 wide, in a background layout that is 300
		// wide on netbooks and 420 otherwise. Other screens let the map take the full parent
		// width.
		if (isLargeScreen() || isNetbookScreen()) {
			LinearLayout baseLayout = LinearLayoutFactory
					.createBackgroundLayout(this, DisplayUtils
							.getPlanetDrawableId(this, getIntent()
									.getIntExtra("images_id", 0)),
							isNetbookScreen() ? 300 : 420);
			baseLayout.addView(createMapLayout(tableBuilder, 400));
			setContentView(baseLayout);
		} else {
			setContentView(createMapLayout(tableBuilder,
					LayoutParams.MATCH_PARENT));
		}
	}

	private TableLayout createMapLayout(PlanetTableBuilder tableBuilder,
			int widthLayout) {
		TableLayout mapLayout = tableBuilder.buildGrid(6);
		mapLayout.setLayoutParams(new LinearLayout.LayoutParams(widthLayout,
				LayoutParams.WRAP_CONTENT));
		mapLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		mapLayout
				.addView(LabelViews
						.createLabel(
								this,
								"Empire Map limited to 12X12 grid, centered on selected planet."));

		mapLayout.addView(SeparatorViews.createSeparator(this));

		// Each legend row pairs a swatch or task-force square with its label. The colors match
		// those createPlanetLabel applies by owner.
		TableLayout colorLayout = new TableLayout(this);
		colorLayout.setStretchAllColumns(true);
		colorLayout.setShrinkAllColumns(true);
		TableRow row1 = new TableRow(this);
		row1.addView(createColorSwatch(Color.BLUE));
		row1.addView(createLabel("owned planets"));

		TextView task_force_view = new TextView(this);
		task_force_view
				.setBackgroundResource(R.drawable.task_force_player_square);
		row1.addView(task_force_view);

		row1.addView(createLabel("owned Taskforce"));

		colorLayout.addView(row1);

		TableRow row2 = new TableRow(this);
		row2.addView(createColorSwatch(Color.MAGENTA));
		row2.addView(createLabel("scanned planets"));

		row2.addView(createColorSwatch(Color.GRAY));
		row2.addView(createLabel("non-scanned planets"));

		colorLayout.addView(row2);

		TableRow row3 = new TableRow(this);
		row3.addView(createColorSwatch(Color.RED));
		row3.addView(createLabel("Garlenex planets"));

		TextView beserkerTask_force_view = new TextView(this);
		beserkerTask_force_view
				.setBackgroundResource(R.drawable.task_force_garlenex_square);
		row3.addView(beserkerTask_force_view);

		row3.addView(createLabel("Garlenex Taskforce"));

		colorLayout.addView(row3);

		mapLayout.addView(colorLayout);

		mapLayout.addView(SeparatorViews.createSeparator(this));

		// Planet numbers reported by the builder; they fill the table below in list order.
		List<Integer> planetNumbers = tableBuilder.getPlanetNumbers();
		TableLayout tableLayout = new TableLayout(this);
		TableRow headerRow = new TableRow(this);
		headerRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		headerRow.setGravity(Gravity.CENTER);
		headerRow.setBackgroundColor(Color.parseColor("#6A7C94"));
		TextView textView = new TextView(this);
		textView.setText("SCANNED PLANETS");
		textView.setBackgroundColor(Color.parseColor("#6A7C94"));
		headerRow.addView(textView);
		tableLayout.addView(headerRow);

		// three planets per row
		for (int i = 0; i < planetNumbers.size(); i += 3) {

			// Index i steps by 3: this cell takes planetNumbers[i], and addPlanetCell fills i+1
			// and i+2 when they exist. With 7 numbers, the rows hold indexes 0-2, 3-5 and 6.
			int planetNumber = planetNumbers.get(i);
			logger.debug("planet number is {}", planetNumber);
			TableRow planetRow = new TableRow(this);
			// Loads the planet into planetInfo before createPlanetLabel reads it.
			planetInfo = new PlanetBO(planetManager.findByNumber(planetNumber));
			planetRow.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			planetRow.addView(createPlanetLabel());

			addPlanetCell(i, 1, planetNumbers, planetRow);
			addPlanetCell(i, 2, planetNumbers, planetRow);

			tableLayout.addView(planetRow);
		}

		mapLayout.addView(tableLayout);

		mapLayout.addView(SeparatorViews.createSeparator(this));

		return mapLayout;
	}

	private TextView createLabel(String text) {
		TextView label = new TextView(this);
		label.setText(text);
		label.setPadding(5, 0, 0, 0);
		label.setTextColor(Color.WHITE);
		return label;
	}

	/**
	 * Adds the label for position idx + cellNumber only when that index is inside the list, so the
	 * last row can be short. It reloads planetInfo for that planet first.
	 */
	private void addPlanetCell(int idx, int cellNumber,
			List<Integer> planetNumbers, TableRow planetRow) {
		if (idx + cellNumber < planetNumbers
				.size()) {
			int number = planetNumbers.get(idx
					+ cellNumber);
			planetInfo = new PlanetBO(
					planetManager.findByNumber(number));
			if (planetInfo != null) {
				planetRow.addView(createPlanetLabel());
			}
		}
	}

	/**
	 * Paints the view's background with an oval in the given color, for the legend.
	 */
	private TextView createColorSwatch(int color) {
		TextView textView = new TextView(this);
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		Paint p = drawable.getPaint();
		p.setColor(color);
		textView.setBackgroundDrawable(drawable);
		return textView;
	}

	/**
	 * Builds a cell from planetInfo, which the caller must have set. Owner 1 gives blue, 2 red, -1
	 * magenta and 0 gray, matching the legend's owned, Garlenex, scanned and non-scanned entries.
	 * Any other owner value leaves the default background.
	 */
	private TextView createPlanetLabel() {
		TextView tile = new TextView(this);
		tile.setText(planetInfo.getNameAndNumber());
		tile.setTextColor(Color.BLACK);
		tile.setPadding(5, 0, 0, 0);
		if (planetInfo.getOwner() == 1) {
			tile.setBackgroundColor(Color.BLUE);
		} else if (planetInfo.getOwner() == 2) {
			tile.setBackgroundColor(Color.RED);
		} else if (planetInfo.getOwner() == -1) {
			tile.setBackgroundColor(Color.MAGENTA);
		} else if (planetInfo.getOwner() == 0) {
			tile.setBackgroundColor(Color.GRAY);
		}
		return tile;
	}

}
