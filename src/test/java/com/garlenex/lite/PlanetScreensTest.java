/*
 * Robolectric tests that drive the planet list, planet, production, ship construction, note and
 * map screens of a game made by GameFlow.newGame. Each test calls home() first, because home()
 * fills the db and dashboard fields that the other helpers and the turn clicks use. Figures go
 * into the database before a screen is built, since each activity loads its planet from there.
 * After the screen saves, reload() reads a fresh row, so assertions see the stored values rather
 * than the in-memory copy. Turns are processed by clicking the dashboard's process-turn button
 * inside GameFlow.runAndWait.
 */
package com.garlenex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.domain.Note;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.lite.activity.DashboardActivity;
import com.garlenex.lite.activity.GarlenexMapActivity;
import com.garlenex.lite.activity.HelpActivity;
import com.garlenex.lite.activity.notes.NoteActivity;
import com.garlenex.lite.activity.planet.PlanetActivity;
import com.garlenex.lite.activity.planet.PlanetListActivity;
import com.garlenex.lite.activity.production.ProductionListActivity;
import com.garlenex.lite.activity.production.ShipConstructionActivity;
import com.garlenex.lite.activity.taskforce.TaskForceActivity;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.util.NoteIntentFactory;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Planet list, planet, production, ship construction, notes and map.
 */
public class PlanetScreensTest extends GameTest {

    /**
     * Stays null until home() runs, so reload() and every DAO lookup need home() to have been
     * called first.
     */
    private GameDatabaseHelper db;
    /**
     * Kept from the game's creation so that a test can click its process-turn button after leaving
     * the other screens.
     */
    private DashboardActivity dashboard;

    /**
     * Creates a game and gives the homeworld the figures the test needs.
     */
    private Planet home(int population, int factories, int credits, int technology) throws Exception {
        // Each call starts a new game, so any earlier planets remain in the database with lower
        // ids.
        dashboard = GameFlow.newGame(6);
        db = GameFlow.database();
        PlanetDao planets = db.getPlanetDao();
        // The homeworld is looked up by planet number 1, not by database id, because the two
        // differ once more than one game exists.
        Planet home = planets.findByNumber(1);
        home.setCurrentPopulation(population);
        home.setCurrentFactory(factories);
        home.setProductionCredits(credits);
        home.setTechnologyLevel(technology);
        // The activities are built after this point and read the planet from the database, so the
        // figures must be saved before any screen opens.
        planets.update(home);
        return home;
    }

    /**
     * Puts the planet's database id under the given key. PlanetActivity reads it as "_id", and the
     * production and ship construction screens read it as "PLANET_BO".
     */
    private static Intent planetIntent(Planet planet, String key) {
        return new Intent().putExtra(key, planet.get_id());
    }

    /**
     * Returns a new copy of the row, so the checks see what the screens stored. The original
     * object still holds the figures as they were before the screen opened.
     */
    private Planet reload(Planet planet) {
        return (Planet) db.getPlanetDao().queryForId((int) planet.get_id());
    }

    @Test
    public void planetListShowsThePlayersPlanetsAndATapOpensOne() throws Exception {
        // Population 12, factories 3, credits 7, technology 5. The row must show 12 and 7.
        Planet home = home(12, 3, 7, 5);
        PlanetListActivity list = Robolectric.buildActivity(PlanetListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // At the start of a game the player owns only the homeworld, so the list has exactly one
        // row.
        assertEquals(1, rows.getAdapter().getCount());
        // A null convertView makes the adapter build a new row view whose text fields the test can
        // read.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(home.getNameAndNumber(), ((android.widget.TextView) row.findViewById(R.id.planet_name)).getText().toString());
        assertEquals("12", ((android.widget.TextView) row.findViewById(R.id.populationCurrent)).getText().toString());
        assertEquals("7", ((android.widget.TextView) row.findViewById(R.id.productionCreditsCurrent)).getText().toString());
        GameFlow.tapRow(rows, "name_number", home.getNameAndNumber());
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PlanetActivity.class.getName(), open.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the comparison instead of matching by
        // chance.
        assertEquals(home.get_id(), open.getLongExtra("_id", 0));
    }

    @Test
    public void planetSavesBirthControlAndTechnologyOnBackAndUp() throws Exception {
        Planet home = home(14, 4, 6, 5);
        PlanetActivity planet = Robolectric.buildActivity(PlanetActivity.class, planetIntent(home, "_id")).setup().get();
        assertEquals("14", GameFlow.text(planet, R.id.populationCurrentValue));
        assertEquals("6", GameFlow.text(planet, R.id.planetProductionPointsValue));
        CheckBox birthControl = (CheckBox) planet.findViewById(R.id.birthControlCheckbox);
        assertEquals(View.VISIBLE, birthControl.getVisibility());
        // The checkbox label must contain "4". The same amount is later taken from the planet's
        // resources.
        assertTrue(birthControl.getText().toString().contains("4"));
        birthControl.setChecked(true);
        ((CheckBox) planet.findViewById(R.id.technologyCheckbox)).setChecked(true);
        // The back key alone must save the checkbox choices; no save button is pressed.
        planet.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Planet saved = reload(home);
        assertEquals(1, saved.getImplementedBirthControl());
        // home still holds the resources as they were before the screen opened, so the saved value
        // must be exactly 4 lower.
        assertEquals(home.getCurrentResources() - 4, saved.getCurrentResources());
        // Checking technology moves all 6 production credits into technology.
        assertEquals(6, saved.getProductionToTechnology());

        // A new activity loads the saved state, so unchecking technology here and leaving with Up
        // tests the second exit path.
        planet = Robolectric.buildActivity(PlanetActivity.class, planetIntent(home, "_id")).setup().get();
        ((CheckBox) planet.findViewById(R.id.technologyCheckbox)).setChecked(false);
        shadowOf(planet).clickMenuItem(android.R.id.home);
        assertTrue(planet.isFinishing());
        assertEquals(0, reload(home).getProductionToTechnology());
        // The birth-control charge must stay at 4 and not be taken a second time when the screen
        // is saved again.
        assertEquals(home.getCurrentResources() - 4, reload(home).getCurrentResources());

        planet = Robolectric.buildActivity(PlanetActivity.class, planetIntent(home, "_id")).setup().get();
        GameFlow.click(planet, R.id.productionPhaseButton);
        // GameFlow.next returns the activity that was started. The production screen receives the
        // planet id under "PLANET_BO".
        assertEquals(home.get_id(), GameFlow.next(planet, ProductionListActivity.class).getIntent().getLongExtra("PLANET_BO", 0));
        GameFlow.click(planet, R.id.shipConstructionButton);
        GameFlow.next(planet, ShipConstructionActivity.class);
        shadowOf(planet).clickMenuItem(R.id.action_help);
        assertEquals(9020, GameFlow.next(planet, HelpActivity.class).getIntent().getIntExtra("HELP_CODE", 0));
        shadowOf(planet).clickMenuItem(R.id.action_location);
        GameFlow.next(planet, GarlenexMapActivity.class);
        shadowOf(planet).clickMenuItem(R.id.action_add_note);
        GameFlow.next(planet, NoteActivity.class);
    }

    @Test
    public void productionQueuesAffordablePurchasesAndTheTurnAppliesThem() throws Exception {
        // Population 3, factories 5, credits 20, technology 10.
        Planet home = home(3, 5, 20, 10);
        ProductionListActivity production = Robolectric.buildActivity(ProductionListActivity.class, planetIntent(home, "PLANET_BO")).setup().get();
        ListView technologies = (ListView) production.findViewById(R.id.listview);
        // At technology 10 the production list offers four items.
        assertEquals(4, technologies.getAdapter().getCount());
        GameFlow.tapRow(technologies, "name", "Robot");
        // Robots offer 2 × 3 + 1 = 7 choices, which scales with the population of 3.
        assertEquals(2 * 3 + 1, GameFlow.offered());
        GameFlow.tapRow(technologies, "name", "Factory");
        // Factories offer 20 + 1 = 21 choices, which scales with the 20 credits.
        assertEquals(20 + 1, GameFlow.offered());
        // Buying 3 factories lowers the credits from 20 to 17, one credit each, and adds one row
        // to the purchased list.
        GameFlow.choose(3);
        assertEquals("Production credits: 17", GameFlow.text(production, R.id.production_points_purchase));
        assertEquals(1, ((ListView) production.findViewById(R.id.purchasedList)).getAdapter().getCount());
        shadowOf(production).clickMenuItem(android.R.id.home);
        // Leaving with Up stores one queued purchase on the planet, together with the reduced
        // credits.
        assertEquals(1, reload(home).getProduction());
        assertEquals(17, reload(home).getProductionCredits());

        GameFlow.runAndWait(() -> dashboard.findViewById(R.id.dashboard_button_process_turn).performClick());
        // The processed turn adds the 3 queued factories to the 5 already there, giving 8.
        assertEquals(8, reload(home).getCurrentFactory());

        // Read after the turn because processing the turn changes the credits.
        int credits = reload(home).getProductionCredits();
        production = Robolectric.buildActivity(ProductionListActivity.class, planetIntent(home, "PLANET_BO")).setup().get();
        GameFlow.tapRow((ListView) production.findViewById(R.id.listview), "name", "Fighter");
        GameFlow.choose(1);
        // Cancelling from the menu asks for confirmation. The positive button must close the
        // screen without spending anything.
        shadowOf(production).clickMenuItem(R.id.action_menu_cancel);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameFlow.idle();
        assertTrue(production.isFinishing());
        assertEquals(credits, reload(home).getProductionCredits());
        // The purchase table is also empty, which shows that the turn consumed the earlier factory
        // purchase.
        assertEquals(0, db.getPurchaseDao().countOf());
    }

    @Test
    public void shipConstructionQueuesShipsThatJoinATaskForceNextTurn() throws Exception {
        // Population 10, factories 5, credits 20, technology 10.
        Planet home = home(10, 5, 20, 10);
        ShipConstructionActivity ships = Robolectric.buildActivity(ShipConstructionActivity.class, planetIntent(home, "PLANET_BO")).setup().get();
        ListView list = (ListView) ships.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        GameFlow.tapRow(list, "name", "Scout");
        // Scouts offer 20 / 2 + 1 = 11 choices, which matches a price of 2 credits each.
        assertEquals(20 / 2 + 1, GameFlow.offered());
        GameFlow.choose(2);
        // Two scouts at 2 credits each lower the credits from 20 to 16.
        assertEquals("Production credits: 16", GameFlow.text(ships, R.id.production_points_purchase));
        shadowOf(ships).clickMenuItem(android.R.id.home);
        // The queued ship order is recorded on the planet once the screen is left with Up.
        assertEquals(1, reload(home).getShipConstruction());

        GameFlow.runAndWait(() -> dashboard.findViewById(R.id.dashboard_button_process_turn).performClick());
        List<TaskForce> atHome = db.getTaskForceDao().queryForEq("planet_number", 1);
        // After the turn exactly one task force is at planet 1, and it carries the 2 new scouts.
        assertEquals(1, atHome.size());
        assertEquals(2, atHome.get(0).getScout());
    }

    @Test
    public void shipsBoughtInALaterGameJoinTheTaskForceAtThePlanet() throws Exception {
        // A second game is created before the one home() makes, so this game's rows get database
        // ids above 80.
        GameFlow.newGame(6);
        Planet home = home(10, 5, 20, 10);
        // Confirms that the homeworld's id now differs from its number 1. This covers code that
        // matches a planet by one when it holds the other.
        assertTrue(home.get_id() > 80);
        ShipConstructionActivity ships = Robolectric.buildActivity(ShipConstructionActivity.class, planetIntent(home, "PLANET_BO")).setup().get();
        GameFlow.tapRow((ListView) ships.findViewById(R.id.listview), "name", "Scout");
        GameFlow.choose(2);
        shadowOf(ships).clickMenuItem(android.R.id.home);

        GameFlow.runAndWait(() -> dashboard.findViewById(R.id.dashboard_button_process_turn).performClick());
        SparseArray<String> messages = ((GarlenexApplication) dashboard.getApplication()).getNotifications();
        // No notification from the turn may mention a merge. The assert message shows the
        // offending text if one does.
        for (int i = 0; i < messages.size(); i++) {
            assertFalse(messages.valueAt(i), messages.valueAt(i).contains("merged"));
        }
        assertEquals(2, ((TaskForce) db.getTaskForceDao().queryForEq("planet_number", 1).get(0)).getScout());
    }

    /**
     * Adds, changes and deletes the note that the intent opens, checking the owner's note id.
     */
    private void noteCycle(Intent intent, java.util.function.LongSupplier ownerNoteId) {
        // The controller is kept so the test can run the activity through pause, stop and restart
        // later.
        ActivityController<NoteActivity> screen = Robolectric.buildActivity(NoteActivity.class, intent).setup();
        NoteActivity note = screen.get();
        ((EditText) note.findViewById(R.id.noteEditText)).setText("first");
        GameFlow.click(note, R.id.noteSaveButton);
        // Saving asks for confirmation. The positive button stores the note and records its id on
        // the owner.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameFlow.idle();
        // The supplier reads the owner again from the database, so it returns the note id stored
        // by the save.
        long id = ownerNoteId.getAsLong();
        assertEquals("first", ((Note) db.getNoteDao().queryForId((int) id)).getNoteTxt());
        // Help opens over the note and is closed again.
        screen.pause().stop().restart().start().resume();

        ((EditText) note.findViewById(R.id.noteEditText)).setText("second");
        GameFlow.click(note, R.id.noteSaveButton);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameFlow.idle();
        // A second save must update the same note, so the owner's note id stays the same and only
        // one note exists.
        assertEquals(id, ownerNoteId.getAsLong());
        assertEquals("second", ((Note) db.getNoteDao().queryForId((int) id)).getNoteTxt());
        assertEquals(1, db.getNoteDao().countOf());

        GameFlow.click(note, R.id.noteDeleteButton);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameFlow.idle();
        // A confirmed delete closes the screen, resets the owner's note id to 0 and removes the
        // note row.
        assertTrue(note.isFinishing());
        assertEquals(0, ownerNoteId.getAsLong());
        assertEquals(0, db.getNoteDao().countOf());
    }

    @Test
    public void notesAreAddedChangedAndDeletedForPlanetsAndTaskForces() throws Exception {
        Planet home = home(10, 0, 0, 5);
        // The last argument is true for the planet here and false for the task force below. Each
        // supplier rereads its owner's note id.
        noteCycle(NoteIntentFactory.createIntent(RuntimeEnvironment.getApplication(), 0, home.get_id(), 0, true),
                () -> reload(home).getNoteId());
        // The player's first task force, owner 1, as created with the game.
        TaskForce force = (TaskForce) db.getTaskForceDao().findByOwner(1).get(0);
        noteCycle(NoteIntentFactory.createIntent(RuntimeEnvironment.getApplication(), 0, force.get_id(), 0, false),
                () -> ((TaskForce) db.getTaskForceDao().queryForId((int) force.get_id())).getNoteId());
    }

    @Test
    public void mapCentresOnThePlanetOrTaskForceWithLegendAndPlanetsInView() throws Exception {
        Planet home = home(10, 0, 0, 5);
        // Built only to compute the title the map is expected to show.
        PlanetBO homeBO = new PlanetBO(home);
        PlanetActivity planet = Robolectric.buildActivity(PlanetActivity.class, planetIntent(home, "_id")).setup().get();
        shadowOf(planet).clickMenuItem(R.id.action_location);
        GarlenexMapActivity map = GameFlow.next(planet, GarlenexMapActivity.class);
        assertEquals(homeBO.describe(), map.getSupportActionBar().getTitle());
        // Map cells use the planet number as their view id, so view 1 is the homeworld's cell,
        // labelled "1".
        View cell = map.findViewById(1);
        assertEquals("1", ((android.widget.TextView) cell).getText().toString());
        // Collects every text shown in the window, so the legend entries and the homeworld's name
        // can be found among them.
        List<String> shown = GameFlow.texts(map.getWindow().getDecorView());
        assertTrue(shown.contains("owned planets"));
        assertTrue(shown.contains("Garlenex Taskforce"));
        assertTrue(shown.contains("SCANNED PLANETS"));
        assertTrue(shown.contains(home.getNameAndNumber()));

        TaskForce force = (TaskForce) db.getTaskForceDao().findByOwner(1).get(0);
        TaskForceActivity detail = Robolectric.buildActivity(TaskForceActivity.class,
                new Intent().putExtra("_id", force.get_id())).setup().get();
        shadowOf(detail).clickMenuItem(R.id.action_location);
        map = GameFlow.next(detail, GarlenexMapActivity.class);
        // Opened from the task force screen, the map takes its title from the task force's
        // describe text and still shows cell 1.
        assertEquals(new com.garlenex.b.taskforce.TaskForceBO(force).describe(), map.getSupportActionBar().getTitle());
        assertTrue(map.findViewById(1) != null);
    }
}
