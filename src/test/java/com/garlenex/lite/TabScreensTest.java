/*
 * Robolectric tests of the two tabbed game screens: one with action-bar tabs and one built on a
 * TabHost. Both list the player's one planet and one task force, and a tap on a row opens that
 * entry's detail screen. The finish-turn button must then advance the shown turn from 1 to 2. On
 * the TabHost screen, the test starts each tab's content activity itself from the tab's stored
 * intent.
 */
package com.garlenex.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garlenex.lite.activity.GarlenexActionBarTabActivity;
import com.garlenex.lite.activity.GarlenexTabActivity;
import com.garlenex.lite.activity.planet.PlanetActivity;
import com.garlenex.lite.activity.planet.PlanetListActivity;
import com.garlenex.lite.activity.taskforce.TaskForceActivity;
import com.garlenex.lite.activity.taskforce.TaskForceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The two tab game screens, which only an intent starts.
 */
public class TabScreensTest extends GameTest {

    /**
     * Builds row 0 and passes it together with its adapter id, as a real tap would, then lets
     * posted work run.
     */
    private static void tapFirst(ListView list) {
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        GameFlow.idle();
    }

    private static <T extends Activity> T startTab(GarlenexTabActivity tabs, String tag, Class<T> type) {
        // Reads the intent stored for the tab with this tag through the TabHost and TabSpec
        // shadows.
        Intent intent = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Starts the tab's activity from that intent. A new game lists exactly one entry, so one
        // row is expected.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(1, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
        return activity;
    }

    @Test
    public void actionBarTabsListTheGameAndFinishTheTurn() throws Exception {
        GameFlow.newGame(6);
        GarlenexActionBarTabActivity tabs = Robolectric.buildActivity(GarlenexActionBarTabActivity.class).setup().get();
        ListView list = (ListView) tabs.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        tapFirst(list);
        GameFlow.next(tabs, PlanetActivity.class);

        // Tab index 1 holds the task forces. The list view is looked up again because the tab
        // switch replaces its content.
        tabs.getSupportActionBar().selectTab(tabs.getSupportActionBar().getTabAt(1));
        list = (ListView) tabs.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        tapFirst(list);
        GameFlow.next(tabs, TaskForceActivity.class);

        GameFlow.runAndWait(() -> tabs.findViewById(R.id.gameFinishedButton).performClick());
        // After the turn the action-bar title must show turn 2.
        assertEquals("Game Turn: 2", tabs.getSupportActionBar().getTitle());
    }

    @Test
    public void tabHostListsTheGameAndFinishesTheTurn() throws Exception {
        GameFlow.newGame(6);
        GarlenexTabActivity tabs = Robolectric.buildActivity(GarlenexTabActivity.class).setup().get();
        assertEquals("1", ((TextView) tabs.findViewById(R.id.gameTurnText)).getText().toString());
        // Robolectric's TabHost keeps each tab's intent instead of starting it, so the test starts
        // it as the tab would.
        Activity planets = startTab(tabs, "planets", PlanetListActivity.class);
        tapFirst((ListView) planets.findViewById(R.id.listview));
        GameFlow.next(planets, PlanetActivity.class);
        Activity forces = startTab(tabs, "task_force", TaskForceListActivity.class);
        tapFirst((ListView) forces.findViewById(R.id.listview));
        GameFlow.next(forces, TaskForceActivity.class);

        try {
            GameFlow.runAndWait(() -> tabs.findViewById(R.id.gameFinishedButton).performClick());
        } catch (NullPointerException hostLimit) {
            // Robolectric cannot start the tabs' activities through the LocalActivityManager. The
            // handler tries only once the turn is done, after it has refreshed the turn.
        }
        // The turn text must read "2" even when the button's handler threw afterwards, because the
        // text is refreshed first.
        assertEquals("2", ((TextView) tabs.findViewById(R.id.gameTurnText)).getText().toString());
    }
}
