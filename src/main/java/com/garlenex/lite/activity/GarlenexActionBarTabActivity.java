/*
 * Main game screen, where two action-bar tabs list the human player's planets and task forces
 * (rows with owner 1), read as raw SQLite cursors through ORMLite. Tapping a row opens the
 * matching detail activity with that row's id. The finish button shows a progress dialog and runs
 * run() on a new thread. That thread advances the game turn, plays the AI and player 1 turns, and
 * shows notifications before signalling the handler. The list adapter owns its cursor, and
 * clearAdapter closes it on tab change, resume, stop and destroy.
 */
package com.garlenex.lite.activity;

import android.support.v7.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.domain.VictoryConditions;
import com.garlenex.core.domain.sql.DomainSQL;
import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.planet.PlanetActivity;
import com.garlenex.lite.activity.taskforce.TaskForceActivity;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.logic.AiPlayerLogic;
import com.garlenex.lite.turn.TurnProcessor;
import com.garlenex.lite.widget.AlternatingRowCursorAdapter;
import com.garlenex.lite.widget.NotificationHelper;
import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class GarlenexActionBarTabActivity extends BaseActivity implements
         ActionBar.TabListener, View.OnClickListener, AdapterView.OnItemClickListener, Runnable {

   private View finishButton;
   /**
    * Holds the cursor of the visible list; it is null after clearAdapter, which is the only place
    * in this class that closes the cursor.
    */
   private SimpleCursorAdapter adapter;

   /**
    * Static and replaced on every press of the finish button; the dialog is shown before the turn
    * thread starts.
    */
   static ProgressDialog progressDialog;
   /**
    * Set by showTabContent and read by onItemClick to choose the detail activity for a tapped row.
    */
   private boolean showingPlanets;

   /**
    * Receives the empty message 0 that run() sends from the worker thread when a turn finishes.
    */
   final private Handler handler = new ActionBarTabHandler(this);

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.game_action_bar_with_tabs);
      ActionBar supportActionBar = getSupportActionBar();
      // tabbed navigation
      supportActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      supportActionBar.setHomeButtonEnabled(true);

      // The title shows the turn from the first VictoryConditions row; onResume reads it again
      // after a turn has been processed.
      supportActionBar.setTitle("Game Turn: " + String.valueOf(getVictoryConditions().getGameTurn()));

      ActionBar.Tab planetsTab = supportActionBar.newTab().setText(R.string.planets_text)
               .setTabListener(this);
      // Adding the first tab makes it the selected tab, which calls onTabSelected and fills the
      // list with planets.
      supportActionBar.addTab(planetsTab);

      ActionBar.Tab taskForceTab = supportActionBar.newTab().setText(R.string.task_force_text)
               .setTabListener(this);
      supportActionBar.addTab(taskForceTab);

      finishButton = findViewById(R.id.gameFinishedButton);
      finishButton.setOnClickListener(this);
   }

   private void showTabContent(ActionBar.Tab tab) {
      System.out.println("tab selected "+tab.getText());
      ListView listView = (ListView) findViewById(R.id.listview);

      // tab.getText() is compared, ignoring case, with "Planets" and "Task Forces", so the tab string
      // resources must match these texts. A tab matching neither leaves the adapter field
      // unchanged, which is null after clearAdapter.
      if ("Planets".equalsIgnoreCase((String)tab.getText())) {
         System.out.println("Planets tab selected "+tab.getText());
         // The cursor must hold the name_number column bound here, plus an _id column, which
         // CursorAdapter requires and which onItemClick receives as id.
         adapter = new AlternatingRowCursorAdapter(this, R.layout.common_item_row_layout,
                  getPlanetCursor(), new String[] { "name_number" },
                  new int[] { R.id.item_name });
         showingPlanets = true;
      }

      if ("Task Forces".equalsIgnoreCase((String)tab.getText())) {
         System.out.println("Task Forces tab selected "+tab.getText());
         adapter = new AlternatingRowCursorAdapter(this, R.layout.common_item_row_layout,
                  getTaskForceCursor(), new String[] { "name" },
                  new int[] { R.id.item_name });
         showingPlanets = false;
      }
      // When the adapter is null, the list shows nothing.
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);
   }

   /**
    * The cursor is closed before the reference is dropped, and the null check makes repeated calls
    * harmless, such as onTabUnselected followed by onStop.
    */
   private void clearAdapter() {
      if (adapter != null) {
         adapter.getCursor().close();
         adapter = null;
      }

   }

   @Override
   public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
      showTabContent(tab);
   }

   @Override
   public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
      // Closes the outgoing tab's cursor; the newly selected tab builds its own in showTabContent.
      clearAdapter();
   }

   /**
    * Reselecting the current tab keeps the existing list.
    */
   @Override
   public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
   }

   
   @Override
   public void onClick(View view) {
      // Only the finish button is handled; clicks on other views fall through the switch.
      switch (view.getId()) {
         case R.id.gameFinishedButton: {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIcon(R.drawable.ic_launcher);
            progressDialog.setTitle("Game Turn");
            progressDialog.setMessage("Processing game turn...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            
            // run() executes on this new thread, which keeps the database and turn work off the UI
            // thread; each press starts another thread.
            new Thread(this).start();

            break;
         }
      }
   }

   /**
    * Requires at least one VictoryConditions row; an empty table makes get(0) throw
    * IndexOutOfBoundsException.
    */
   private VictoryConditions getVictoryConditions() {
      return (VictoryConditions) ((GameDatabaseHelper) getHelper()).getVictoryConditionsDao().queryForAll()
               .get(0);
   }

   
   @Override
   protected void onDestroy() {
      clearAdapter();
      super.onDestroy();
   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Closes the cursor left from before the pause, then rebuilds the selected tab's list so
      // that returning from a detail screen shows fresh rows.
      clearAdapter();

      ActionBar supportActionBar = getSupportActionBar();

      GameDatabaseHelper databaseHelper = (GameDatabaseHelper) getHelper();
      // Read again here because run() may have changed the turn since onCreate set the title.
      VictoryConditions victoryConditions = (VictoryConditions) databaseHelper.getVictoryConditionsDao().queryForAll().get(0);
   
      supportActionBar.setTitle("Game Turn: "+String.valueOf(victoryConditions.getGameTurn()));
      showTabContent(supportActionBar.getSelectedTab());
   }

   @Override
   protected void onStop() {
      clearAdapter();
      super.onStop();
   }

   private Cursor getPlanetCursor() {
      GameDatabaseHelper databaseHelper = (GameDatabaseHelper) getHelper();
      PlanetDao planetDao = databaseHelper.getPlanetDao();
      QueryBuilder<Planet, Integer> planetQuery = planetDao.queryBuilder();
      planetQuery.selectColumns(DomainSQL.getPlanetListSelectColumns());
      Where<Planet, Integer> planetWhere = planetQuery.where();
      // The SelectArg placeholder gets its value after the where clause is built; ORMLite binds it
      // when the query runs, so owner = 1 selects only player 1's planets.
      SelectArg argumentValue = new SelectArg();
      try {
         planetWhere.eq("owner", argumentValue);
      } catch (SQLException e) {
         // A failure while building the clause is only logged, and execution continues to the
         // query.
         Log.e(getClass().getName(), "setting where cause", e);
      }
      argumentValue.setValue(1);
      planetQuery.setWhere(planetWhere);
      Cursor cursor = null;
      try {
         PreparedQuery<Planet> preparedQuery = planetQuery.prepare();
         // The iterator stays open, because its raw Android cursor is returned to become the
         // adapter's cursor, and clearAdapter later closes it.
         CloseableIterator<Planet> iterator = planetDao.iterator(preparedQuery);

         // This cast holds on the Android ORMLite backend, whose results wrap a SQLite Cursor.
         AndroidDatabaseResults results = (AndroidDatabaseResults) iterator
                  .getRawResults();
         cursor = results.getRawCursor();
      } catch (SQLException se) {
         // On failure the method returns null, and the adapter is then built without a cursor.
         Log.e(getClass().getName(), "get cursor", se);
      }

      return cursor;
   }

   /**
    * Same query pattern as getPlanetCursor, applied to task force rows with owner 1; the cursor
    * must carry the name column and _id.
    */
   private Cursor getTaskForceCursor() {
      GameDatabaseHelper databaseHelper = (GameDatabaseHelper) getHelper();

      TaskForceDao taskForceDao = databaseHelper.getTaskForceDao();
      QueryBuilder<TaskForce, Integer> taskForceQuery = taskForceDao
               .queryBuilder();
      taskForceQuery.selectColumns(DomainSQL.getTaskForceListSelectColumns());
      Where<TaskForce, Integer> taskForceWhere = taskForceQuery.where();
      SelectArg argumentValue = new SelectArg();
      try {
         taskForceWhere
                  .eq("owner", argumentValue);
      } catch (SQLException e) {
         Log.e(getClass().getName(), "setting where cause", e);
      }
      argumentValue.setValue(1);
      taskForceQuery.setWhere(taskForceWhere);
      Cursor cursor = null;
      try {
         PreparedQuery<TaskForce> preparedTaskForceQuery = taskForceQuery
                  .prepare();
         CloseableIterator<TaskForce> taskForceIterator = taskForceDao
                  .iterator(preparedTaskForceQuery);

         AndroidDatabaseResults taskForceResults = (AndroidDatabaseResults) taskForceIterator
                  .getRawResults();
         cursor = taskForceResults.getRawCursor();
      } catch (SQLException se) {
         Log.e(getClass().getName(), "get cursor", se);
      }

      return cursor;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
      Intent intent = new Intent();

      // id is the _id value of the tapped cursor row, passed as a long extra under the key _id.
      intent.putExtra("_id", id);
      // showingPlanets reflects the last tab shown, so the tap opens the matching detail screen.
      if (showingPlanets) {
         intent.setClass(this, PlanetActivity.class);
      } else {
         intent.setClass(this, TaskForceActivity.class);

      }
      startActivity(intent);
   }

   /**
    * Runs on the worker thread started in onClick. The turn record is updated and saved first, and
    * the AI then receives the new getGameTurn() minus one.
    */
   @Override
   public void run() {
      GarlenexApplication application = ((GarlenexApplication) getApplication());
      application.setGameRunning(true);
      GameDatabaseHelper dbHelper = (GameDatabaseHelper) getHelper();
      RuntimeExceptionDao<VictoryConditions, Integer> victoryConditionsDao = dbHelper.getVictoryConditionsDao();
      VictoryConditions victoryConditions = victoryConditionsDao.queryForAll().get(0);
      victoryConditions.updateGameTurn();
      victoryConditionsDao.update(victoryConditions);
      
      AiPlayerLogic aiPlayerLogic = new AiPlayerLogic(this);
      List turnNotes = aiPlayerLogic.runTurn(this, victoryConditions.getGameTurn() - 1).getMoves();

      // Player 1 is processed after the AI, and the AI notes come first in the merged list.
      // getMoves() must return a list that can be added to.
      List notes = TurnProcessor.processTurn(this, 1);
      turnNotes.addAll(notes);
      // Notes from both sides are shown together, once both turns have been processed.
      NotificationHelper.showNotifications(this, turnNotes);
      // Message 0 hands control back to the UI thread through ActionBarTabHandler.
      handler.sendEmptyMessage(0);
      handler.removeCallbacks(this);
   }
}
