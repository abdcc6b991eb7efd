/*
 * Shows a grid of planets around the x and y given in the intent and lets the player pick one as a
 * task force's destination. setupView runs in both onCreate and onResume. It loads the task force
 * by "_id" for the title, builds the grid through PlanetTableBuilder, and registers this activity
 * on every planet view. Planet views use the planet number as their view id, so onClick reads the
 * number from the tapped view and passes it to a confirm dialog. Going home returns
 * RESULT_CANCELED.
 */
package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.domain.Location;
import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.R;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.lite.activity.BaseActivity;
import com.garlenex.lite.activity.HelpActivity;
import com.garlenex.lite.widget.DisplayUtils;
import com.garlenex.lite.widget.LinearLayoutFactory;
import com.garlenex.lite.widget.LabelViews;
import com.garlenex.lite.widget.PlanetTableBuilder;

import java.util.List;

public class TaskForceMoveActivity extends BaseActivity implements View.OnClickListener {

	int planetNumber;
	PlanetBO planet;
	TaskForceBO taskForce;
	/**
	 * Defaults to false; only when true does buildMoveLayout add the cancel and OK buttons.
	 */
	boolean withButtons;

	PlanetDao planetDao;
	TaskForceDao taskForceDao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadDaos();
		setupView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadDaos();
		setupView();
	}

	private void setupView() {
		Location centerPosition = new Location();
		centerPosition.setxLocation(getIntent().getIntExtra("x", 0));
		centerPosition.setyLocation(getIntent().getIntExtra("y", 0));
		GarlenexApplication app = (GarlenexApplication) getApplication();
		PlanetTableBuilder builder = new PlanetTableBuilder(app.loadGrid(), this, centerPosition);

		// Unlike the other task force screens, a missing "_id" extra falls back to 0 here, not -1.
		long taskForceId = getIntent().getLongExtra("_id", 0);
		taskForce = new TaskForceBO((TaskForce) taskForceDao.queryForId((int) taskForceId));

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (isLargeScreen())
			actionBar.setTitle("Move " + taskForce.describe() + " to another planet");
		else
			actionBar.setTitle(taskForce.describe());

		// On large or netbook screens the grid is wrapped in a layout with a background chosen
		// from the "images_id" extra; smaller screens use the bare grid.
		if (isLargeScreen() || isNetbookScreen()) {
			LinearLayout linearLayout = LinearLayoutFactory.createBackgroundLayout(this,
					DisplayUtils.getPlanetDrawableId(this, getIntent().getIntExtra("images_id", 0)), 50);
			linearLayout.addView(buildMoveLayout(builder, 8));
			setContentView(linearLayout);
		} else
			setContentView(buildMoveLayout(builder, 8));

		// Must follow setContentView, because findViewById searches the current content view. Each
		// planet number doubles as its view's id.
		for (int planetNumber : (List<Integer>) builder.getPlanetNumbers()) {
			findViewById(planetNumber).setOnClickListener(this);
		}
	}

	/**
	 * Adds a prompt label and a centred button row below the grid; the row stays empty unless
	 * withButtons is set.
	 */
	private TableLayout buildMoveLayout(PlanetTableBuilder builder, int splitSize) {
		TableLayout table = builder.buildGrid(splitSize);
		table.addView(LabelViews.createLabel(this, "Select a planet to move taskforce"));
		LinearLayout buttonsLayout = new LinearLayout(this);
		buttonsLayout.setGravity(Gravity.CENTER);
		if (withButtons) {
			buttonsLayout.addView(createCancelButton());
			buttonsLayout.addView(createOkButton());
		}
		table.addView(buttonsLayout);
		return table;
	}

	private void loadDaos() {
		planetDao = ((GameDatabaseHelper) getHelper()).getPlanetDao();
		taskForceDao = ((GameDatabaseHelper) getHelper()).getTaskForceDao();
	}

	private ImageButton createCancelButton() {
		ImageButton cancel = new ImageButton(this);
		cancel.setBackgroundDrawable(getResources().getDrawable(R.drawable.emblem_nowrite_72));
		cancel.setOnClickListener(new TaskForceMoveCancelListener(this));
		return cancel;
	}

	private ImageButton createOkButton() {
		ImageButton ok = new ImageButton(this);
		ok.setBackgroundDrawable(getResources().getDrawable(R.drawable.emblem_ok_72));
		ok.setOnClickListener(new TaskForceMoveSaveListener(this));
		return ok;
	}

	/**
	 * The tapped view's id is the planet number, which goes into the dialog title and to the
	 * confirm listener. The dialog window is then sized to 400 pixels wide, with the height
	 * wrapping its content.
	 */
	@Override
	public void onClick(View v) {
		int planetNumber = v.getId();
		Dialog dialog = new Dialog(this, R.style.garlenex_blue_dialog);
		dialog.setContentView(R.layout.task_force_move);
		dialog.setTitle("Move taskforce to planet " + planetNumber + "?");

		ImageButton dialogOkButton = (ImageButton) dialog.findViewById(R.id.dialog_move_ok_button);
		dialogOkButton.setOnClickListener(new TaskForceMoveConfirmListener(this, planetNumber, dialog));

		ImageButton dialogCancelButton = (ImageButton) dialog.findViewById(R.id.dialog_move_cancel_button);
		dialogCancelButton.setOnClickListener(new TaskForceMoveDismissListener(this, dialog));

		dialog.show();
		dialog.getWindow().setLayout(400, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_game_turn, menu);
		return true;
	}

	/**
	 * Home sets RESULT_CANCELED with the original intent before finishing. Help opens HelpActivity
	 * with code 9030, and every item returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			setResult(RESULT_CANCELED, getIntent());
			finish();
			break;
		case R.id.action_help:
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtra("HELP_CODE", 9030);
			startActivity(intent);
			break;
		}
		return true;
	}
}
