/*
 * Tests starting a game from the main menu. The first test checks that the sliders on
 * NewGameActivity update the victory figures. The second creates a game and checks the stored rows
 * and files: 80 planets, one task force per player, 7 planet and 4 ship technologies, one victory
 * row at turn 1, and one EASY AI player. The remaining tests cover the confirm dialog: it appears
 * when a game already exists, backing out of the first new game starts nothing, and replacing a
 * saved game leaves one game's rows rather than two.
 */
package com.garlenex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.SeekBar;

import com.garlenex.core.domain.AIPlayer;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.domain.VictoryConditions;
import com.garlenex.core.helper.VictoryConditionsFactory;
import com.garlenex.lite.activity.NewGameActivity;
import com.garlenex.lite.database.GameDatabaseHelper;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A new game from the main menu.
 */
public class NewGameTest extends GameTest {

    @Test
    public void slidersChangeTheVictoryFigures() {
        // NewGameActivity is built here without the menu's request intent, because this test only
        // reads the fields the sliders drive.
        NewGameActivity newGame = Robolectric.buildActivity(NewGameActivity.class).setup().get();
        ((SeekBar) newGame.findViewById(R.id.technologySeekBar)).setProgress(7);
        ((SeekBar) newGame.findViewById(R.id.planetSeekBar)).setProgress(30);
        // The expected figures come from the same factory, called with the slider values 7 and 30.
        // The test therefore follows the factory's formula instead of copying its numbers.
        VictoryConditions expected = VictoryConditionsFactory.create(4, 7, 30, true);
        assertEquals("30", GameFlow.text(newGame, R.id.victoryPlanetEditValue));
        assertEquals(String.valueOf(expected.getVictoryPopulation()), GameFlow.text(newGame, R.id.victoryPopulationEditValue));
        assertEquals(String.valueOf(expected.getVictoryTechPoints()), GameFlow.text(newGame, R.id.victoryTechPointsEditValue));
    }

    @Test
    public void createBuildsTheGameAndOpensTheDashboard() throws Exception {
        GameFlow.newGame(6);
        GameDatabaseHelper db = GameFlow.database();
        List<Planet> planets = db.getPlanetDao().queryForAll();
        assertEquals(80, planets.size());
        // Planet 1 belongs to player 1 and planet 2 to player 2, which matches the home planets
        // UniverseGenerator gives the two owners.
        assertEquals(1, db.getPlanetDao().findByNumber(1).getOwner());
        assertEquals(2, db.getPlanetDao().findByNumber(2).getOwner());
        List<TaskForce> forces = db.getTaskForceDao().queryForAll();
        assertEquals(2, forces.size());
        assertEquals(1, db.getTaskForceDao().findByOwner(1).size());
        // These counts describe a single game's technology tables, and the replacement test reuses
        // them to show that no rows were added twice.
        assertEquals(7, db.getPlanetTechnologyDao().queryForAll().size());
        assertEquals(4, db.getShipTechnologyDao().queryForAll().size());
        List<VictoryConditions> victory = db.getVictoryConditionsDao().queryForAll();
        assertEquals(1, victory.size());
        assertEquals(1, victory.get(0).getGameTurn());
        List<AIPlayer> ai = db.getAIPlayerDao().queryForAll();
        assertEquals(1, ai.size());
        // The AI player starts at the EASY level and takes its technology level from the slider
        // value passed to newGame.
        assertEquals("EASY", ai.get(0).getLevelName());
        assertEquals(6, ai.get(0).getTechnologyLevel());
        assertTrue(db.getAIPlayerPlanetDao().countOf() > 0);
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        assertTrue(new File(files, "saved.game").exists());
        // Creating a game also writes notification.game, the marker that the settings checkbox
        // reads and toggles.
        assertTrue(new File(files, "notification.game").exists());
    }

    @Test
    public void newGameRightAfterCreateAsksFirst() throws Exception {
        Activity menu = MainMenuTest.launch();
        // With no game saved, the first click starts NewGameActivity directly without a dialog, so
        // create can run at once.
        GameFlow.click(menu, R.id.new_game_button);
        GameFlow.create(menu, 6);
        // A game now exists, so the same button asks for confirmation before going further.
        GameFlow.click(menu, R.id.new_game_button);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void cancellingTheFirstNewGameStaysOnTheMenu() throws Exception {
        Activity menu = MainMenuTest.launch();
        GameFlow.click(menu, R.id.new_game_button);
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        // Clearing the queue ensures the later null check sees only activities started after the
        // back press.
        shadowOf(menu).clearNextStartedActivities();
        NewGameActivity newGame = Robolectric.buildActivity(NewGameActivity.class, request.intent).setup().get();
        // Backing out sets the result, and receiveResult hands it to the menu. The menu must then
        // start nothing, because no dashboard follows a cancelled game.
        newGame.onBackPressed();
        shadowOf(menu).receiveResult(request.intent, shadowOf(newGame).getResultCode(), shadowOf(newGame).getResultIntent());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void newGameOverASavedGameAsksFirstAndReplacesIt() throws Exception {
        GameFlow.newGame(6);
        Activity menu = MainMenuTest.launch();
        shadowOf(menu).clearNextStartedActivities();
        GameFlow.click(menu, R.id.new_game_button);
        // The negative button dismisses the question without starting NewGameActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        GameFlow.idle();
        assertNull(shadowOf(menu).getNextStartedActivity());
        GameFlow.click(menu, R.id.new_game_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameFlow.idle();
        // The positive button leads to the new-game screen, and this game is created at technology
        // level 9 so the replacement can be told apart.
        GameFlow.create(menu, 9);
        GameDatabaseHelper db = GameFlow.database();
        // The counts equal those of a single new game, which shows the old game's rows were
        // replaced rather than added to. The AI level 9 confirms the stored game is the second
        // one.
        assertEquals(80, db.getPlanetDao().countOf());
        assertEquals(7, db.getPlanetTechnologyDao().countOf());
        assertEquals(4, db.getShipTechnologyDao().countOf());
        assertEquals(1, db.getVictoryConditionsDao().countOf());
        assertEquals(9, ((AIPlayer) db.getAIPlayerDao().queryForAll().get(0)).getTechnologyLevel());
    }

}
