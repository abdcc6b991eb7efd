/*
 * ORMLite-backed SQLite helper for the game database file, at schema version 4. On a fresh
 * install, onCreate creates all nine tables from the entity classes. An existing older database is
 * brought forward in onUpgrade with raw SQL, one version step at a time. clearAllTables empties
 * the per-game tables and then closes the helper.
 */
package com.garlenex.lite.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlenex.core.db.DatabaseHelper;
import com.garlenex.core.domain.AIPlayer;
import com.garlenex.core.domain.AIPlayerPlanet;
import com.garlenex.core.domain.Note;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.PlanetTechnology;
import com.garlenex.core.domain.Purchase;
import com.garlenex.core.domain.ShipTechnology;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.domain.VictoryConditions;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class GameDatabaseHelper extends DatabaseHelper {

   public GameDatabaseHelper(Context context) {
      // Raising this version number makes SQLiteOpenHelper call onUpgrade for existing databases,
      // so each increase needs a matching block there.
      super(context, "com.garlenex.lite.db", 4);
   }

   /**
    * Clears seven tables and leaves the PlanetTechnology and ShipTechnology rows in place; the
    * finally block closes this helper whether clearing succeeds or throws.
    */
   public void clearAllTables() {
      try {
         TableUtils.clearTable(getConnectionSource(), Planet.class);
         TableUtils.clearTable(getConnectionSource(), TaskForce.class);
         TableUtils.clearTable(getConnectionSource(), Note.class);
         TableUtils.clearTable(getConnectionSource(), Purchase.class);
         TableUtils.clearTable(getConnectionSource(), VictoryConditions.class);
         TableUtils.clearTable(getConnectionSource(), AIPlayer.class);
         TableUtils.clearTable(getConnectionSource(), AIPlayerPlanet.class);
      } catch (SQLException e) {
         logger.error(GameDatabaseHelper.class.getName(), "Can't clear database tables", e);
         // Wrapped in RuntimeException so callers get no checked exception; each table is cleared
         // separately, so tables cleared before the failure stay empty.
         throw new RuntimeException(e);
      } finally {
         if (isOpen()) {
            close();
         }
      }
   }

   @Override
   public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
      // Runs only when the database file does not yet exist, so the tables are created straight
      // from the current entity classes and no upgrade step applies.
      try {
         logger.info(GameDatabaseHelper.class.getName(), "onCreate");
         TableUtils.createTable(connectionSource, AIPlayer.class);
         TableUtils.createTable(connectionSource, AIPlayerPlanet.class);
         TableUtils.createTable(connectionSource, Note.class);
         TableUtils.createTable(connectionSource, Planet.class);
         TableUtils.createTable(connectionSource, PlanetTechnology.class);
         TableUtils.createTable(connectionSource, Purchase.class);
         TableUtils.createTable(connectionSource, ShipTechnology.class);
         TableUtils.createTable(connectionSource, TaskForce.class);
         TableUtils.createTable(connectionSource, VictoryConditions.class);
      } catch (SQLException e) {
         logger.error(GameDatabaseHelper.class.getName(), "Can't create database", e);
         // Rethrowing makes the open fail, and because SQLiteOpenHelper runs onCreate inside a
         // transaction, the partial schema is rolled back.
         throw new RuntimeException(e);
      }
   }

   @Override
   public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
      logger.info("OldVersion={}, NewVersion={}", oldVersion, newVersion);

      // The blocks test oldVersion with <= and have no else, so a database runs every step from
      // its own version upward: version 1 runs all three blocks in order, while version 3 runs
      // only the last.
      if (oldVersion <= 1) {
         // add new fields for robots
         logger.info("Upgrading to version 2 database");
         logger.debug("Upgrading planets table");
         // Added columns start as NULL in existing rows, and the update below sets them to 0 so
         // the entity fields read a number.
         database.execSQL("alter table planets add column robot integer;");
         database.execSQL("alter table planets add column robot_max integer;");
         database.execSQL("alter table planets add column old_image_id integer;");
         database.execSQL("update planets set robot = 0, robot_max = 0, old_image_id = 0 where robot ISNULL;");
         logger.debug("Upgrading task_force table");
         database.execSQL("alter table task_force add column robot integer;");
         database.execSQL("update task_force set robot = 0 where robot ISNULL;");
         logger.debug("Upgrading planet_technology table");
         // This insert lists no column names, so its seven values depend on the table's column
         // order.
         database.execSQL("insert into planet_technology values ('robots', 'Works in Factory or produces 1 Resource/Agriculture','F / 1 RES & 1 AG','Robot','6','2','9');");
         database.execSQL("update planet_technology set notes='1 RES = 1 PC', notes_long='Consumes 1 Resource to produce 1 Production Credit' where name = 'Factory';");
         database.execSQL("update planet_technology set notes='Combat +1', notes_long='Combat +1' where name = 'Fighter';");
         database.execSQL("update planet_technology set notes='Combat +5', notes_long='Combat' where name = 'Defense Base';");
         database.execSQL("update planet_technology set notes='MAX P/AG/F +1', notes_long='Increases MAX Population/Agriculture/Factories by 1' where name = 'Terraform';");
         database.execSQL("update planet_technology set notes='MAX RES (var)', notes_long='Increases MAX Resources by variable amount' where name = 'Core Tap';");
      }

      if (oldVersion <= 2) {
         // add notes support
         logger.info("Upgrading to version 3 database");
         logger.debug("Upgrading planets table");
         // Existing planets and task forces get note_id 0, and the note table is created here with
         // raw SQL for databases that predate it.
         database.execSQL("alter table planets add column note_id long;");
         database.execSQL("update planets set note_id = 0 where note_id ISNULL;");
         logger.debug("Upgrading task_force table");
         database.execSQL("alter table task_force add column note_id long;");
         database.execSQL("update task_force set note_id = 0 where note_id ISNULL;");
         logger.debug("Creating note table");
         database.execSQL("create table note (_id integer primary key autoincrement, note_txt text);");
      }

      if (oldVersion <= 3) {
         // add Production Credits to Technology conversion.
         logger.info("Upgrading to version 4 database");
         logger.debug("Upgrading planet_technology table");
         // Unlike the version 2 insert, this one names its columns, so it does not depend on
         // column order; it also sets _id to 7 explicitly.
         database.execSQL("insert into planet_technology (plural_name,notes_long,notes,name,_id,cost,level) values ('credits to technology', 'Convert Production Credits into Technology','1PC = 1 TECH','PC to TECH','7','1','0');");
      }

   }

}
