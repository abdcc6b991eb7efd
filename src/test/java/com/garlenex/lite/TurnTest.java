/*
 * Runs a whole game turn from the dashboard under Robolectric. GameFlow.newGame builds a game, and
 * the homeworld is starved so the turn always has messages. The turn is then triggered by clicking
 * the process-turn button inside GameFlow.runAndWait. The first test checks the turn counter, the
 * title, enemy robot growth, the homeworld's population drop, and a single notification whose
 * count matches the stored messages. Opening that notification's intent in NotificationActivity
 * should show the messages one per line. The second test deletes the notification.game marker file
 * and expects the turn to advance with nothing posted.
 */
package com.garlenex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.TextView;

import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.VictoryConditions;
import com.garlenex.lite.activity.DashboardActivity;
import com.garlenex.lite.activity.NotificationActivity;
import com.garlenex.lite.database.GameDatabaseHelper;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A turn processed from the dashboard, and the notifications it posts.
 */
public class TurnTest extends GameTest {

    /**
     * Starves the homeworld, so that the turn has messages whatever its events roll.
     */
    private static void starveHomeworld(GameDatabaseHelper db) {
        PlanetDao planets = db.getPlanetDao();
        Planet home = planets.findByNumber(1);
        home.setCurrentAgriculture(0);
        home.setMaximumAgriculture(0);
        // The change is written back through the DAO, so the turn started from the dashboard sees
        // a homeworld with no agriculture.
        planets.update(home);
    }

    private static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void processTurnAdvancesTheGameAndPostsItsMessages() throws Exception {
        DashboardActivity dashboard = GameFlow.newGame(6);
        GameDatabaseHelper db = GameFlow.database();
        starveHomeworld(db);
        // Read before the turn so growth can be measured. Planet 2's robots are expected to rise
        // by exactly one.
        int enemyRobots = db.getPlanetDao().findByNumber(2).getCurrentRobots();

        // The asserts below read what the click produces, so they run only after runAndWait
        // returns.
        GameFlow.runAndWait(() -> dashboard.findViewById(R.id.dashboard_button_process_turn).performClick());

        // The stored turn counter goes from 1 to 2, and the action bar title follows it.
        assertEquals(2, ((VictoryConditions) db.getVictoryConditionsDao().queryForAll().get(0)).getGameTurn());
        assertEquals("Game Turn: 2", dashboard.getSupportActionBar().getTitle());
        assertEquals(enemyRobots + 1, db.getPlanetDao().findByNumber(2).getCurrentRobots());
        assertTrue(db.getPlanetDao().findByNumber(1).getCurrentPopulation() < 10);

        SparseArray<String> messages = ((GarlenexApplication) dashboard.getApplication()).getNotifications();
        assertTrue(messages.size() > 0);
        List<Notification> posted = shadowOf(notifications(dashboard)).getAllNotifications();
        assertEquals(1, posted.size());
        // All messages go into one notification, whose number field carries the message count.
        assertEquals(messages.size(), posted.get(0).number);

        // The saved intent behind the PendingIntent is replayed to build the screen a tap would
        // open.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        // Lines are compared with messages.get(i) by key, so the messages must be keyed 0 to size
        // - 1 in order.
        String[] lines = ((TextView) screen.findViewById(R.id.notification_text)).getText().toString().split("\n");
        assertEquals(messages.size(), lines.length);
        for (int i = 0; i < lines.length; i++) {
            assertEquals(messages.get(i), lines[i]);
        }
    }

    @Test
    public void withoutTheMarkerNothingIsPosted() throws Exception {
        DashboardActivity dashboard = GameFlow.newGame(6);
        starveHomeworld(GameFlow.database());
        // The assertion also confirms that newGame created the marker before it is removed.
        assertTrue(new File(dashboard.getFilesDir(), "notification.game").delete());
        GameFlow.runAndWait(() -> dashboard.findViewById(R.id.dashboard_button_process_turn).performClick());
        assertEquals("Game Turn: 2", dashboard.getSupportActionBar().getTitle());
        assertEquals(0, shadowOf(notifications(dashboard)).getAllNotifications().size());
    }
}
