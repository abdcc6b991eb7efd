/*
 * Lists the player's task forces in a ListView backed by a raw database cursor. onStart builds the
 * adapter over the cursor from loadTaskForceCursor, which keeps only rows whose owner is 1, and
 * onStop closes that cursor. Taps on rows go to TaskForceListItemClickListener.
 */
package com.garlenex.lite.activity.taskforce;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.domain.sql.DomainSQL;
import com.garlenex.lite.R;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.activity.BaseActivity;
import com.garlenex.lite.widget.AlternatingRowCursorAdapter;
import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class TaskForceListActivity extends BaseActivity {

	private SimpleCursorAdapter adapter;

	private void setupListView() {
		ListView lv = (ListView) findViewById(R.id.listview);
		// The column names and view ids pair up by position, so both arrays must keep the same
		// length and order.
		adapter = new AlternatingRowCursorAdapter(this, R.layout.common_task_force_row_layout, loadTaskForceCursor(),
				new String[] { "name", "loc_x", "loc_y", "scout", "freighter", "cruiser", "battleship", "population",
						"agriculture", "resources", "factory", "robot", "defense_base", }, new int[] {
						R.id.taskForceName, R.id.location_x, R.id.location_y, R.id.scoutsCurrent,
						R.id.freightersCurrent, R.id.cruisersCurrent, R.id.battleshipsCurrent, R.id.populationCurrent,
						R.id.agricultureCurrent, R.id.resourcesCurrent, R.id.factoriesCurrent, R.id.robotsCurrent,
						R.id.defenseBasesCurrent });
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new TaskForceListItemClickListener(this));
	}

	/**
	 * The owner filter uses a SelectArg that is bound to 1 after the where clause is built. On an
	 * SQLException the error is logged and the method can return null, leaving the adapter with no
	 * cursor.
	 */
	private Cursor loadTaskForceCursor() {
		TaskForceDao taskForceDao = ((GameDatabaseHelper) getHelper()).getTaskForceDao();
		QueryBuilder<TaskForce, Integer> builder = taskForceDao.queryBuilder();
		builder.selectColumns(DomainSQL.getTaskForceListSelectColumns());
		Where<TaskForce, Integer> where = builder.where();
		SelectArg userArg = new SelectArg();
		try {
			where.eq("owner", userArg);
		} catch (SQLException e) {
			Log.e(getClass().getName(), "setting where cause", e);
		}
		userArg.setValue(1);
		builder.setWhere(where);
		Cursor cursor = null;
		try {
			// The ORMLite iterator's raw results expose the Android Cursor itself. The adapter
			// takes it over, and onStop closes it.
			AndroidDatabaseResults rawResults = (AndroidDatabaseResults) taskForceDao.iterator(builder.prepare())
					.getRawResults();
			cursor = rawResults.getRawCursor();
		} catch (SQLException e) {
			Log.e(getClass().getName(), "get cursor", e);
		}
		return cursor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setupListView();
	}

	/**
	 * Closes the cursor and drops the adapter so a later onStart builds a fresh one. Setting the
	 * adapter to null prevents a second close, and any exception here, including from
	 * super.onStop, is swallowed.
	 */
	@Override
	protected void onStop() {
		try {
			super.onStop();
			if (adapter != null) {
				adapter.getCursor().close();
				adapter = null;
			}
		} catch (Exception ex) {
		}
	}

}
