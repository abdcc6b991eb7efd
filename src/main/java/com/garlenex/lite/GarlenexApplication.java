/*
 * Application-wide state shared across activities: the sector grid, the notifications to display,
 * the task force names and a running flag. loadGrid rebuilds the grid from the database on every
 * call. The saved-game and notification checks look for marker files in the app's private files
 * directory.
 */
package com.garlenex.lite;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.app.Application;
import android.util.SparseArray;

import com.garlenex.core.helper.SaveFileUtils;
import com.garlenex.core.sector.SectorMap;
import com.garlenex.lite.database.GameDatabaseHelper;

import java.util.List;

public class GarlenexApplication extends Application {

   private static final Logger logger = LoggerFactory.getLogger("GarlenexApplication");

   private SectorMap grid;
   private SparseArray notifications;
   private List taskForceNames;
   private boolean gameRunning = true;

   /**
    * Each call replaces the cached grid with a new SectorMap filled from every planet and task
    * force row, then closes its own helper, so callers get the current database contents.
    */
   public SectorMap loadGrid() {
      logger.info("Getting grid");

      logger.info("Create new grid to return, so that current data is read from database");
      grid = new SectorMap();
      GameDatabaseHelper databaseHelper = new GameDatabaseHelper(
               getApplicationContext());
      grid.loadLocations(databaseHelper.getPlanetDao().queryForAll(), databaseHelper.getTaskForceDao().queryForAll());
      if (databaseHelper != null) {
         databaseHelper.close();
      }

      logger.info("returning grid");
      return grid;
   }

   public void setNotifications(SparseArray list) {
      this.notifications = list;
      logger.info("notifications to display {}", list);
   }

   public void setGrid(SectorMap grid) {
      this.grid = grid;
   }

   /**
    * GarlenexActivity sets this to a shuffled copy of the taskforce_1 name array when a new game
    * is created.
    */
   public void setTaskForceNames(List taskForceNames) {
      this.taskForceNames = taskForceNames;
   }

   public void setGameRunning(boolean state) {
      this.gameRunning = state;
   }

   public List  getTaskForceNames() {
      return taskForceNames;
   }
   
   public SparseArray getNotifications() {
      return notifications;
   }

   public boolean hasSavedGame() {
      return SaveFileUtils.hasSavedFile(getFilesDir().getAbsolutePath());
   }

   public boolean hasNotificationFile() {
      return SaveFileUtils.hasNotificationFile(getFilesDir().getAbsolutePath());
   }
}
