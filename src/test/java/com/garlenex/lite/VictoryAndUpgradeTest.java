/*
 * Drives the victory conditions screen under Robolectric and checks a database upgrade. The first
 * test compares the shown targets and current figures with the stored rows. It then gives every
 * planet to the player and expects the target views to vanish. The second test expects a touch to
 * close the screen. The third plants an old schema file so opening the database runs its upgrade.
 */
package com.garlenex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.PlanetTechnology;
import com.garlenex.core.domain.VictoryConditions;
import com.garlenex.lite.activity.VictoryConditionsActivity;
import com.garlenex.lite.database.GameDatabaseHelper;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The victory conditions screen and the database upgrade.
 */
public class VictoryAndUpgradeTest extends GameTest {

    @Test
    public void victoryShowsTargetsBesideFiguresUntilAllAreExceeded() throws Exception {
        GameFlow.newGame(6);
        GameDatabaseHelper db = GameFlow.database();
        // The screen should show this first stored row of targets, so the test relies on newGame
        // having created at least one.
        VictoryConditions targets = (VictoryConditions) db.getVictoryConditionsDao().queryForAll().get(0);
        Planet home = db.getPlanetDao().findByNumber(1);
        Activity screen = Robolectric.buildActivity(VictoryConditionsActivity.class).setup().get();
        assertEquals(String.valueOf(targets.getVictoryPlanets()), GameFlow.text(screen, R.id.victoryPlanetValue));
        assertEquals(String.valueOf(targets.getVictoryPopulation()), GameFlow.text(screen, R.id.victoryPopulationValue));
        assertEquals(String.valueOf(targets.getVictoryTechPoints()), GameFlow.text(screen, R.id.victoryTechPointsValue));
        // Before any changes the player holds only the home planet, so the count reads 1.
        assertEquals("1", GameFlow.text(screen, R.id.currentPlanetValue));
        assertEquals(String.valueOf(home.getCurrentPopulation()), GameFlow.text(screen, R.id.currentPopulationValue));
        assertEquals(String.valueOf(home.getTechnologyLevel()), GameFlow.text(screen, R.id.currentTechPointsValue));

        PlanetDao planets = db.getPlanetDao();
        // Owner 1 with 50 population and 50 technology on every planet is meant to push all three
        // figures past their targets.
        for (Planet planet : (List<Planet>) planets.queryForAll()) {
            planet.setOwner(1);
            planet.setCurrentPopulation(50);
            planet.setTechnologyLevel(50);
            planets.update(planet);
        }
        // A new activity reads the updated rows, and the missing target view shows the figures
        // layout was not used.
        screen = Robolectric.buildActivity(VictoryConditionsActivity.class).setup().get();
        assertNull(screen.findViewById(R.id.victoryPlanetValue));
    }

    @Test
    public void aTouchOnTheFiguresClosesTheScreen() {
        // A default row is stored so the screen has conditions to load.
        GameFlow.database().getVictoryConditionsDao().create(new VictoryConditions());
        Activity screen = Robolectric.buildActivity(VictoryConditionsActivity.class).setup().get();
        // Only a down event at (20, 40) is sent, so the screen must close without waiting for a
        // release.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 40, 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void versionThreeDatabaseIsUpgradedToFour() {
        File path = RuntimeEnvironment.getApplication().getDatabasePath("com.garlenex.lite.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("create table planet_technology (_id integer primary key, name text, cost integer,"
                + " level integer, notes text, notes_long text, plural_name text);");
        // A user_version of 3 makes the helper see an older schema and upgrade it when it next
        // opens this file.
        old.setVersion(3);
        old.close();

        List<PlanetTechnology> technologies = GameFlow.database().getPlanetTechnologyDao().queryForAll();
        assertEquals(1, technologies.size());
        assertEquals("PC to TECH", technologies.get(0).getName());
        assertEquals(7, technologies.get(0).get_id());
        // A separate read-only open confirms that version 4 was written back to the file.
        assertTrue(SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY).getVersion() == 4);
    }
}
