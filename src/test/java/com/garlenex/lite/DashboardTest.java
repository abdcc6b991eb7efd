/*
 * Drives the dashboard, settings and help screens through GameFlow, with a fresh database from
 * GameTest for each test. One test creates a game at technology level 6, checks the turn title,
 * and confirms that each dashboard button and the help menu item start their screens. Another
 * checks that the settings checkbox creates and deletes the notification.game marker, and that a
 * new settings screen reads it back. The last maps each help code to an asset page loaded into the
 * help WebView.
 */
package com.garlenex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.garlenex.lite.activity.DashboardActivity;
import com.garlenex.lite.activity.HelpActivity;
import com.garlenex.lite.activity.SettingsActivity;
import com.garlenex.lite.activity.VictoryConditionsActivity;
import com.garlenex.lite.activity.planet.PlanetListActivity;
import com.garlenex.lite.activity.taskforce.TaskForceListActivity;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The dashboard, the settings and the help pages.
 */
public class DashboardTest extends GameTest {

    @Test
    public void dashboardShowsTheTurnAndOpensEachScreen() throws Exception {
        // newGame passes through the main menu and NewGameActivity, so the dashboard comes up on a
        // freshly created game. The title "Game Turn: 1" shows that a new game starts at turn 1.
        DashboardActivity dashboard = GameFlow.newGame(6);
        assertEquals("Game Turn: 1", dashboard.getSupportActionBar().getTitle());
        // Each click is followed by next, which removes the most recently queued started intent.
        // The click-then-next pairs must therefore stay in this order.
        GameFlow.click(dashboard, R.id.dashboard_button_planet);
        GameFlow.next(dashboard, PlanetListActivity.class);
        GameFlow.click(dashboard, R.id.dashbaord_button_taskforce);
        GameFlow.next(dashboard, TaskForceListActivity.class);
        GameFlow.click(dashboard, R.id.dashboard_button_victory_conditions);
        GameFlow.next(dashboard, VictoryConditionsActivity.class);
        GameFlow.click(dashboard, R.id.dashboard_button_settings);
        GameFlow.next(dashboard, SettingsActivity.class);
        shadowOf(dashboard).clickMenuItem(R.id.action_help);
        // peek reads the queued intent without removing it, so next on the following line can
        // still consume it. The help item for the dashboard sends code 9040.
        assertEquals(9040, shadowOf(dashboard).peekNextStartedActivity().getIntExtra("HELP_CODE", 0));
        GameFlow.next(dashboard, HelpActivity.class);
    }

    @Test
    public void notificationsCheckboxFollowsAndTogglesTheMarker() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        File marker = new File(settings.getFilesDir(), "notification.game");
        CheckBox box = (CheckBox) settings.findViewById(R.id.gameNotificationsCheckbox);
        // The files directory is new for each test, so no marker exists and the box starts
        // unchecked.
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(marker.exists());
        box.performClick();
        assertFalse(marker.exists());
        // The third click leaves the box checked. A second SettingsActivity then sets its box from
        // the marker on disk, not from the first screen's state.
        box.performClick();
        box = (CheckBox) Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .findViewById(R.id.gameNotificationsCheckbox);
        assertTrue(box.isChecked());
    }

    @Test
    public void eachHelpCodeLoadsItsPageFromTheAssets() throws Exception {
        // codes and pages are paired by index, so both arrays must keep the same length and order.
        int[] codes = {9000, 9010, 9020, 9030, 9040};
        String[] pages = {"help.htm", "play_game.html", "help_planet.html", "help_task_force.html", "dashboard.html"};
        for (int i = 0; i < codes.length; i++) {
            Intent intent = new Intent().putExtra("HELP_CODE", codes[i]);
            HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
            assertEquals("file:///android_asset/" + pages[i], shadowOf(findWebView(help)).getLastLoadedUrl());
            try (InputStream page = help.getAssets().open(pages[i])) {
                // read returns -1 for an empty asset, so a result above 0 proves the page has at
                // least one byte.
                assertTrue(page.read() > 0);
            }
        }
    }

    /**
     * This helper relies on the help screen placing its WebView as the first child of the content
     * view. With any other layout, the cast fails.
     */
    private static android.webkit.WebView findWebView(HelpActivity help) {
        android.view.ViewGroup content = (android.view.ViewGroup) help.findViewById(android.R.id.content);
        return (android.webkit.WebView) content.getChildAt(0);
    }
}
