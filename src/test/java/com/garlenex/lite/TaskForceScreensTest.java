/*
 * Robolectric tests of the task force list, detail, move, scan, split, cargo transfer, upload,
 * download and combat screens, on a game made by GameFlow.newGame. game() must run first: it fills
 * db, dashboard and force, which is the player's first task force. Tests change the force or
 * planets through the DAOs, then build a screen with open() or start(). These pass the force's id
 * and coordinates as "_id", "x" and "y". Results are read back with saved() and planet(), so each
 * check sees the stored rows. Turns are processed through the dashboard's process-turn button.
 */
package com.garlenex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.unit.PlanetType;
import com.garlenex.lite.activity.DashboardActivity;
import com.garlenex.lite.activity.HelpActivity;
import com.garlenex.lite.activity.notes.NoteActivity;
import com.garlenex.lite.activity.taskforce.CombatActivity;
import com.garlenex.lite.activity.taskforce.TaskForceActivity;
import com.garlenex.lite.activity.taskforce.TaskForceCargoTransferActivity;
import com.garlenex.lite.activity.taskforce.TaskForceDownloadActivity;
import com.garlenex.lite.activity.taskforce.TaskForceListActivity;
import com.garlenex.lite.activity.taskforce.TaskForceMoveActivity;
import com.garlenex.lite.activity.taskforce.TaskForceScanPlanetsActivity;
import com.garlenex.lite.activity.taskforce.TaskForceSplitActivity;
import com.garlenex.lite.activity.taskforce.TaskForceUploadActivity;
import com.garlenex.lite.database.GameDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The task force screens, on a game created through NewGameActivity.
 */
public class TaskForceScreensTest extends GameTest {

    /**
     * Set by game(). Every helper that reads or writes rows depends on it.
     */
    private GameDatabaseHelper db;
    private DashboardActivity dashboard;
    /**
     * The player's first task force. Tests change this object and store it with update() or
     * station().
     */
    private TaskForce force;

    /**
     * Creates a game; the player's task force orbits the homeworld with 4 freighters.
     */
    private void game() throws Exception {
        dashboard = GameFlow.newGame(6);
        db = GameFlow.database();
        force = (TaskForce) db.getTaskForceDao().findByOwner(1).get(0);
    }

    /**
     * Returns null once the force has been deleted, which the tests about destroyed forces rely
     * on.
     */
    private TaskForce saved(TaskForce taskForce) {
        return (TaskForce) db.getTaskForceDao().queryForId((int) taskForce.get_id());
    }

    private Planet planet(int number) {
        return db.getPlanetDao().findByNumber(number);
    }

    private void update(TaskForce taskForce) {
        db.getTaskForceDao().update(taskForce);
    }

    /**
     * Puts the force at the planet, as a move would.
     */
    private void station(TaskForce taskForce, Planet planet) {
        // Sets the planet number and both coordinates together, because the screens use both the
        // orbit planet and the location.
        taskForce.setPlanetNumber(planet.getNumber());
        taskForce.setXLocation(planet.getXLocation());
        taskForce.setYLocation(planet.getYLocation());
        update(taskForce);
    }

    /**
     * Moves planet 3 to a free cell beside the homeworld, so that every grid around home shows it.
     */
    private Planet neighbour() {
        Planet home = planet(1);
        PlanetDao planets = db.getPlanetDao();
        List<Planet> all = planets.queryForAll();
        // Tries cells one and two steps to either side of the homeworld on its row, nearest first.
        for (int dx : new int[] {1, -1, 2, -2}) {
            boolean free = true;
            for (Planet other : all) {
                // A cell counts as free only if no planet, including the homeworld, sits on it. &=
                // keeps false once any planet matches.
                free &= !(other.getXLocation() == home.getXLocation() + dx && other.getYLocation() == home.getYLocation());
            }
            if (free) {
                // Planet 3 is moved into the first free cell, so screens centred on home show its
                // cell.
                Planet near = planet(3);
                near.setXLocation(home.getXLocation() + dx);
                near.setYLocation(home.getYLocation());
                planets.update(near);
                return near;
            }
        }
        // Fails the test if all four candidate cells are taken.
        throw new AssertionError("no free cell beside home");
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, TaskForce taskForce) {
        // The screens read the force id and its current coordinates from these extras.
        Intent intent = new Intent().putExtra("_id", taskForce.get_id())
                .putExtra("x", taskForce.getXLocation()).putExtra("y", taskForce.getYLocation());
        // Returns the controller so a test can run lifecycle steps later.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private <T extends Activity> T open(Class<T> type, TaskForce taskForce) {
        return start(type, taskForce).get();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void listShowsThePlayersTaskForcesAndATapOpensOne() throws Exception {
        game();
        TaskForceListActivity list = Robolectric.buildActivity(TaskForceListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        GameFlow.tapRow(rows, "name", force.getName());
        assertEquals(force.get_id(), GameFlow.next(list, TaskForceActivity.class).getIntent().getLongExtra("_id", 0));
    }

    @Test
    public void detailShowsTheForceAndOnlyTheAllowedActions() throws Exception {
        game();
        TaskForceActivity detail = open(TaskForceActivity.class, force);
        // The new game's force holds 4 freighters at the homeworld, and the detail screen shows
        // both.
        assertEquals("4", GameFlow.text(detail, R.id.taskForceFreightersValue));
        assertEquals(planet(1).getNameAndNumber(), GameFlow.text(detail, R.id.task_force_orbit_planet_id));
        // With freighters only, the scout row and the scan button are hidden, the cargo shows as
        // empty, and there is no download or attack at the player's own planet.
        assertEquals(View.GONE, visibility(detail, R.id.taskForceScoutsRow));
        assertEquals(View.VISIBLE, visibility(detail, R.id.taskForceNoCargoHeader));
        assertEquals(View.VISIBLE, visibility(detail, R.id.taskForceMoveButton));
        assertEquals(View.VISIBLE, visibility(detail, R.id.splitTaskForceButton));
        assertEquals(View.GONE, visibility(detail, R.id.scanPlanetButton));
        assertEquals(View.VISIBLE, visibility(detail, R.id.taskForceUploadButton));
        assertEquals(View.GONE, visibility(detail, R.id.taskForceDownloadButton));
        assertEquals(View.GONE, visibility(detail, R.id.taskForceAttackButton));
        shadowOf(detail).clickMenuItem(R.id.action_help);
        // The detail screen starts help with code 9030 and can open the note screen from its menu.
        assertEquals(9030, GameFlow.next(detail, HelpActivity.class).getIntent().getIntExtra("HELP_CODE", 0));
        shadowOf(detail).clickMenuItem(R.id.action_add_note);
        GameFlow.next(detail, NoteActivity.class);

        // A scout and 3 population of cargo make the scan and download buttons appear.
        force.setScout(1);
        new TaskForceBO(force).addPlanetResource(com.garlenex.core.unit.PlanetType.POPULATION, 3);
        update(force);
        detail = open(TaskForceActivity.class, force);
        assertEquals("3", GameFlow.text(detail, R.id.taskForcePopulationCargoValue));
        assertEquals(View.VISIBLE, visibility(detail, R.id.scanPlanetButton));
        assertEquals(View.VISIBLE, visibility(detail, R.id.taskForceUploadButton));
        assertEquals(View.VISIBLE, visibility(detail, R.id.taskForceDownloadButton));

        // At planet 2, which is not the player's, upload is hidden and attack and download are
        // offered.
        station(force, planet(2));
        detail = open(TaskForceActivity.class, force);
        assertEquals(View.GONE, visibility(detail, R.id.taskForceUploadButton));
        assertEquals(View.VISIBLE, visibility(detail, R.id.taskForceDownloadButton));
        assertEquals(View.VISIBLE, visibility(detail, R.id.taskForceAttackButton));
    }

    /**
     * Walks the view tree depth first and collects every ImageButton, including the root if it is
     * one.
     */
    private static List<ImageButton> imageButtons(View view) {
        List<ImageButton> buttons = new ArrayList<>();
        if (view instanceof ImageButton) {
            buttons.add((ImageButton) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons.addAll(imageButtons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return buttons;
    }

    private TaskForceMoveActivity chooseTarget(TaskForceActivity detail, Planet target) {
        GameFlow.click(detail, R.id.taskForceMoveButton);
        TaskForceMoveActivity move = GameFlow.next(detail, TaskForceMoveActivity.class);
        // The move screen has no image buttons until a target is chosen.
        assertTrue(imageButtons(move.findViewById(android.R.id.content)).isEmpty());
        // Map cells use the planet number as their view id, so clicking that id selects the target
        // planet.
        GameFlow.click(move, target.getNumber());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_move_ok_button).performClick();
        GameFlow.idle();
        return move;
    }

    @Test
    public void moveSavesTheForceAtTheChosenPlanetAndCancelLeavesIt() throws Exception {
        game();
        Planet target = neighbour();
        TaskForceActivity detail = open(TaskForceActivity.class, force);
        TaskForceMoveActivity move = chooseTarget(detail, target);
        List<ImageButton> buttons = imageButtons(move.findViewById(android.R.id.content));
        // Confirming the target adds two image buttons. The first leaves the force where it was,
        // the second carries out the move.
        assertEquals(2, buttons.size());
        buttons.get(0).performClick();
        assertTrue(move.isFinishing());
        // Choosing the first button closes the screen and leaves the saved x coordinate unchanged.
        assertEquals(force.getXLocation(), saved(force).getXLocation());

        move = chooseTarget(detail, target);
        imageButtons(move.findViewById(android.R.id.content)).get(1).performClick();
        assertTrue(move.isFinishing());
        TaskForce moved = saved(force);
        assertEquals(3, moved.getPlanetNumber());
        assertEquals(target.getXLocation(), moved.getXLocation());
        assertEquals(target.getYLocation(), moved.getYLocation());
        // The second button stores planet 3's number and coordinates, and sets the moved flag to
        // 1.
        assertEquals(1, moved.getHasMoved());
        // Passes the move screen's result back to the detail screen. After a move, the detail
        // screen hides its move button.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(move).getResultCode(), shadowOf(move).getResultIntent());
        assertEquals(View.GONE, visibility(detail, R.id.taskForceMoveButton));
    }

    @Test
    public void scanShowsThePlanetMarksItScannedAndOpensItsNote() throws Exception {
        game();
        Planet target = neighbour();
        // A scout is needed for the scan screen, and it is stored before the screen is built.
        force.setScout(1);
        update(force);
        TaskForceScanPlanetsActivity scan = open(TaskForceScanPlanetsActivity.class, force);
        GameFlow.click(scan, target.getNumber());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking planet 3's cell opens a dialog showing its name and maximum population.
        assertEquals(target.getName(), ((android.widget.TextView) dialog.findViewById(R.id.planetName)).getText().toString());
        assertEquals(String.valueOf(target.getMaximumPopulation()),
                ((android.widget.TextView) dialog.findViewById(R.id.populationMaxValue)).getText().toString());
        dialog.findViewById(R.id.dialog_ok_button).performClick();
        GameFlow.idle();
        // Confirming the dialog marks the planet scanned, leaves it unowned (-1), and gives its
        // cell the scanned background.
        assertEquals(1, planet(3).getScanned());
        assertEquals(-1, planet(3).getOwner());
        View cell = scan.findViewById(target.getNumber());
        assertEquals(R.drawable.planet_scanned_circle, shadowOf(cell.getBackground()).getCreatedFromResId());

        GameFlow.click(scan, target.getNumber());
        dialog = ShadowDialog.getLatestDialog();
        // The planet has no note yet, so only the add-note button is offered. It opens the note
        // screen with the planet id under "PLANET_BO".
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_note_button).getVisibility());
        dialog.findViewById(R.id.dialog_note_add_button).performClick();
        GameFlow.idle();
        NoteActivity note = GameFlow.next(scan, NoteActivity.class);
        assertEquals(target.get_id(), note.getIntent().getLongExtra("PLANET_BO", 0));
    }

    private TaskForceSplitActivity splitOff(int rowId, int amount) {
        TaskForceSplitActivity split = open(TaskForceSplitActivity.class, force);
        // The divide buttons stay hidden until an amount has been chosen for a row.
        assertEquals(View.GONE, visibility(split, R.id.divideButtons));
        GameFlow.click(split, rowId);
        GameFlow.choose(amount);
        return split;
    }

    @Test
    public void splitMovesShipsToANewForceAndCancelOrUpPutsThemBack() throws Exception {
        game();
        // Three scouts, so scouts can be split off while the freighters stay in the force.
        force.setScout(3);
        update(force);
        TaskForceDao forces = db.getTaskForceDao();

        TaskForceSplitActivity split = splitOff(R.id.scoutsRow, 1);
        assertEquals(View.VISIBLE, visibility(split, R.id.divideButtons));
        assertEquals("1", GameFlow.text(split, R.id.taskForceNewScoutsValue));
        GameFlow.click(split, R.id.divide_task_force_confirm_button);
        assertTrue(split.isFinishing());
        // Confirming saves a second force for the player with 1 scout and leaves 2 in the
        // original.
        assertEquals(2, forces.findByOwner(1).size());
        assertEquals(2, saved(force).getScout());

        split = splitOff(R.id.scoutsRow, 2);
        GameFlow.click(split, R.id.divide_task_force_cancel_button);
        // Cancelling a split leaves the force count and the original force's scouts unchanged.
        assertEquals(2, forces.findByOwner(1).size());
        assertEquals(2, saved(force).getScout());

        split = splitOff(R.id.freightersRow, 3);
        shadowOf(split).clickMenuItem(android.R.id.home);
        assertEquals(2, forces.findByOwner(1).size());
        assertEquals(4, saved(force).getFreighter());
        // Leaving with Up drops the split too, so all 4 freighters and their capacity of 16
        // remain.
        assertEquals(16, saved(force).getCargoMaxCapacity());
    }

    @Test
    public void splitLeavesOneShipInTheForce() throws Exception {
        game();
        open(TaskForceSplitActivity.class, force).findViewById(R.id.freightersRow).performClick();
        // With only 4 freighters, 4 choices are offered, since one ship has to stay in the force.
        assertEquals(4, GameFlow.offered());
        force.setScout(2);
        update(force);
        open(TaskForceSplitActivity.class, force).findViewById(R.id.freightersRow).performClick();
        // With 2 scouts added, 5 choices are offered, so all 4 freighters can go while the scouts
        // stay.
        assertEquals(5, GameFlow.offered());
    }

    @Test
    public void splitWithCargoOpensTheCargoTransferWhichMovesCargoAcross() throws Exception {
        game();
        // 8 population of cargo, so splitting off freighters has to decide where that cargo goes.
        new TaskForceBO(force).addPlanetResource(PlanetType.POPULATION, 8);
        update(force);
        TaskForceSplitActivity split = splitOff(R.id.freightersRow, 2);
        Intent next = shadowOf(split).getNextStartedActivity();
        assertEquals(TaskForceCargoTransferActivity.class.getName(), next.getComponent().getClassName());
        TaskForce created = (TaskForce) db.getTaskForceDao().queryForId((int) next.getLongExtra("NEW_TASK_FORCE_ID", 0));
        // The new force has 2 freighters and therefore a capacity of 8. Its id comes to the cargo
        // screen as "NEW_TASK_FORCE_ID".
        assertEquals(8, created.getCargoMaxCapacity());

        TaskForceCargoTransferActivity cargo = Robolectric.buildActivity(TaskForceCargoTransferActivity.class, next).setup().get();
        GameFlow.click(cargo, R.id.transferPopRow);
        // Nine choices, 0 to 8, cover the whole population cargo.
        assertEquals(9, GameFlow.offered());
        GameFlow.choose(5);
        assertEquals("5", GameFlow.text(cargo, R.id.newTaskForcePopulationCargoValue));
        GameFlow.click(cargo, R.id.transfer_confirm_button);
        assertTrue(cargo.isFinishing());
        // Confirming leaves 3 in the original force and 5 in the new one.
        assertEquals(3, saved(force).getPopulation());
        assertEquals(5, saved(created).getPopulation());

        cargo = Robolectric.buildActivity(TaskForceCargoTransferActivity.class, next).setup().get();
        GameFlow.click(cargo, R.id.transferPopRow);
        GameFlow.choose(2);
        // A choice is written to the database at once, so taking 2 more leaves 1 in the original
        // before anything is confirmed.
        assertEquals(1, saved(force).getPopulation());
        GameFlow.click(cargo, R.id.transfer_cancel_button);
        // Cancel puts all the cargo back in the original force: 8 population, including the 5
        // confirmed on the earlier screen, and none in the new force.
        assertEquals(8, saved(force).getPopulation());
        assertEquals(0, saved(created).getPopulation());
    }

    /**
     * Splits two freighters off the force, which opens the cargo screen, and moves the amount of
     * the row's cargo across.
     */
    private TaskForceCargoTransferActivity moveCargo(TaskForceSplitActivity split, int rowId, int amount) {
        GameFlow.click(split, R.id.freightersRow);
        GameFlow.choose(2);
        // The split screen starts the cargo screen because the force carries cargo. The test
        // builds that screen from the started intent.
        Intent next = shadowOf(split).getNextStartedActivity();
        TaskForceCargoTransferActivity cargo = Robolectric.buildActivity(TaskForceCargoTransferActivity.class, next).setup().get();
        GameFlow.click(cargo, rowId);
        GameFlow.choose(amount);
        return cargo;
    }

    @Test
    public void cargoCancelReturnsTheRobotsToo() throws Exception {
        game();
        new TaskForceBO(force).addPlanetResource(PlanetType.ROBOT, 4);
        update(force);
        TaskForceCargoTransferActivity cargo = moveCargo(open(TaskForceSplitActivity.class, force), R.id.transferRobotRow, 3);
        GameFlow.click(cargo, R.id.transfer_cancel_button);
        // Cancelling returns all 4 robots to the original force after 3 were moved.
        assertEquals(4, saved(force).getRobots());
    }

    @Test
    public void splitCancelPutsTheConfirmedCargoBack() throws Exception {
        game();
        new TaskForceBO(force).addPlanetResource(PlanetType.POPULATION, 8);
        update(force);
        ActivityController<TaskForceSplitActivity> split = start(TaskForceSplitActivity.class, force);
        GameFlow.click(moveCargo(split.get(), R.id.transferPopRow, 5), R.id.transfer_confirm_button);
        // Back on the split screen, as Android returns to it after the cargo screen.
        split.pause().stop().restart().start().resume();
        GameFlow.click(split.get(), R.id.divide_task_force_cancel_button);
        // Cancelling the split also undoes the cargo move confirmed on the cargo screen, restoring
        // 8 population and 4 freighters.
        assertEquals(8, saved(force).getPopulation());
        assertEquals(4, saved(force).getFreighter());
    }

    /**
     * Gives the enemy home world 100 bases and puts the force there.
     */
    private void stationAtFortifiedEnemy() {
        // Planet 2 gets 100 bases, and the force is stationed there so the detail screen offers an
        // attack.
        Planet enemy = planet(2);
        enemy.setBases(100);
        db.getPlanetDao().update(enemy);
        station(force, enemy);
    }

    /**
     * Attacks with the force, which the planet wipes out, then processes a turn.
     */
    private void attackAndLoseThenProcessTurn() throws Exception {
        TaskForceActivity detail = open(TaskForceActivity.class, force);
        GameFlow.click(detail, R.id.taskForceAttackButton);
        CombatActivity combat = GameFlow.next(detail, CombatActivity.class);
        // The combat screen reports that the attacker was wiped out.
        assertEquals("Attacking TaskForce totally destroyed!", GameFlow.text(combat, R.id.combatResultMsg));

        GameFlow.runAndWait(() -> dashboard.findViewById(R.id.dashboard_button_process_turn).performClick());
    }

    @Test
    public void aForceWipedOutAttackingIsGoneAfterTheNextTurn() throws Exception {
        game();
        stationAtFortifiedEnemy();
        attackAndLoseThenProcessTurn();
        // After the next turn the destroyed force's row no longer exists.
        assertNull(saved(force));
    }

    @Test
    public void aForceBesideOneWipedOutStaysAfterTheNextTurn() throws Exception {
        game();
        // This scout is stored by station(). Because it stays behind, all 4 freighters can be
        // split off.
        force.setScout(1);
        stationAtFortifiedEnemy();
        GameFlow.click(splitOff(R.id.freightersRow, 4), R.id.divide_task_force_confirm_button);
        // Index 1 is taken to be the force that the split just created.
        TaskForce freighters = (TaskForce) db.getTaskForceDao().findByOwner(1).get(1);
        attackAndLoseThenProcessTurn();
        assertNull(saved(force));
        // Only the force that attacked is removed. The freighters split off beforehand keep all 4
        // ships.
        assertEquals(4, saved(freighters).getFreighter());
    }

    @Test
    public void uploadLoadsGoodsAboveThePlanetsFloorsIntoFreeRoom() throws Exception {
        game();
        Planet home = planet(1);
        home.setCurrentPopulation(15);
        home.setCurrentAgriculture(30);
        db.getPlanetDao().update(home);
        TaskForceUploadActivity upload = open(TaskForceUploadActivity.class, force);
        // Four freighters at 4 each give 16 free cargo room.
        assertEquals("Free cargo room: 16", GameFlow.text(upload, R.id.cargo_capacity));
        GameFlow.click(upload, R.id.uploadPopRow);
        // With a population of 15, six choices (0 to 5) are offered, and taking 5 leaves 10 on the
        // planet.
        assertEquals(5 + 1, GameFlow.offered());
        GameFlow.choose(5);
        assertEquals(10, planet(1).getCurrentPopulation());
        assertEquals(5, saved(force).getPopulation());
        assertEquals(5, saved(force).getCargoCurrentCapacity());
        // After the upload the population row is hidden.
        assertEquals(View.GONE, visibility(upload, R.id.uploadPopRow));

        GameFlow.click(upload, R.id.uploadAgriRow);
        // Only 11 room is left (16 − 5), so agriculture offers 0 to 11 even though the planet has
        // 30. Taking 11 leaves 19 and fills the cargo to 16.
        assertEquals(11 + 1, GameFlow.offered());
        GameFlow.choose(11);
        assertEquals(19, planet(1).getCurrentAgriculture());
        assertEquals(16, saved(force).getCargoCurrentCapacity());
    }

    @Test
    public void downloadUnloadsWithinRoomAndColonisesAScannedPlanet() throws Exception {
        game();
        Planet target = planet(3);
        // An unowned (-1), scanned planet with no population, no resources and room for 3
        // resources.
        target.setOwner(-1);
        target.setScanned(1);
        target.setCurrentPopulation(0);
        target.setCurrentResources(0);
        target.setMaximumResources(3);
        db.getPlanetDao().update(target);
        TaskForceBO cargo = new TaskForceBO(force);
        cargo.addPlanetResource(com.garlenex.core.unit.PlanetType.POPULATION, 6);
        cargo.addPlanetResource(com.garlenex.core.unit.PlanetType.RESOURCE, 5);
        // station() saves the force, including the 6 population and 5 resources just added to its
        // cargo.
        station(force, target);

        TaskForceDownloadActivity download = open(TaskForceDownloadActivity.class, force);
        GameFlow.click(download, R.id.downloadResRow);
        // Resources offer 0 to 3 because the planet holds at most 3. Population offers 0 to 6, all
        // of the cargo.
        assertEquals(4 + 1, GameFlow.offered());
        GameFlow.click(download, R.id.downloadPopRow);
        assertEquals(6 + 1, GameFlow.offered());
        GameFlow.choose(4);
        assertEquals(4, planet(3).getCurrentPopulation());
        // Unloading 4 population marks the planet colonised and leaves 2 in the force.
        assertEquals(1, planet(3).getColonized());
        assertEquals(2, saved(force).getPopulation());

        shadowOf(download).clickMenuItem(R.id.action_download_all);
        assertTrue(download.isFinishing());
        assertEquals(6, planet(3).getCurrentPopulation());
        assertEquals(3, planet(3).getCurrentResources());
        // Download-all moves the other 2 population and only 3 resources, the planet's maximum, so
        // 2 resources stay aboard.
        assertEquals(2, saved(force).getResources());

        GameFlow.runAndWait(() -> dashboard.findViewById(R.id.dashboard_button_process_turn).performClick());
        // The processed turn makes the colonised planet the player's (owner 1).
        assertEquals(1, planet(3).getOwner());
    }

    @Test
    public void attackFightsThePlanetAndItsForceAndTakesThePlanet() throws Exception {
        game();
        Planet enemy = planet(2);
        enemy.setFighters(0);
        enemy.setBases(0);
        db.getPlanetDao().update(enemy);
        // Planet 2's first defending task force, belonging to owner 2, fights together with the
        // planet.
        TaskForce defender = (TaskForce) db.getTaskForceDao().findByOwner(2).get(0);
        // Stored by station() below, along with the move to planet 2.
        force.setBattleship(100);
        station(force, enemy);

        TaskForceActivity detail = open(TaskForceActivity.class, force);
        GameFlow.click(detail, R.id.taskForceAttackButton);
        CombatActivity combat = GameFlow.next(detail, CombatActivity.class);
        assertEquals("Defensive Fleet totally destroyed!", GameFlow.text(combat, R.id.combatResultMsg));
        assertEquals("100", GameFlow.text(combat, R.id.combatBattleshipAttackerValue));
        // The defender loses its 4 freighters and the planet passes to owner 1, while the attacker
        // keeps all 100 battleships.
        assertEquals("4", GameFlow.text(combat, R.id.combatFreighterDefenderLossValue));
        assertEquals("0", GameFlow.text(combat, R.id.combatFreighterDefenderValue));
        assertEquals(1, planet(2).getOwner());
        assertEquals(0, saved(defender).getFreighter());
        assertEquals(100, saved(force).getBattleship());
        // The first notification stored by the application is the conquest report naming the
        // attacking force.
        String report = (String) ((GarlenexApplication) combat.getApplication()).getNotifications().get(0);
        assertTrue(report, report.endsWith("has been conquered by TaskForce " + force.getName()));
        // The battle also posts exactly one system notification through the NotificationManager.
        assertEquals(1, shadowOf((NotificationManager) combat.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
    }
}
