package com.garlenex.lite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlenex.core.domain.Purchase;
import com.garlenex.lite.activity.DashboardActivity;
import com.garlenex.lite.activity.NewGameActivity;
import com.garlenex.lite.database.GameDatabaseHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the screens as a user would: clicks, the activities they start, and the threads they run.
 */
final class GameFlow {

    private GameFlow() {
    }

    static GameDatabaseHelper database() {
        return new GameDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the action, waits for every thread it started, then runs what they posted to the main
     * looper.
     */
    static void runAndWait(Runnable action) throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) {
                thread.join(60000);
            }
        }
        idle();
    }

    /**
     * Every text shown under the view, in layout order.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the row of the list whose cursor column holds the given value.
     */
    static void tapRow(ListView list, String column, String value) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Cursor row = (Cursor) list.getAdapter().getItem(i);
            if (value.equals(row.getString(row.getColumnIndex(column)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError(value + " is not listed");
    }

    /**
     * How many quantities the latest quantity dialog offers.
     */
    static int offered() {
        return ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.purchase_spinner)).getAdapter().getCount();
    }

    /**
     * Picks a quantity in the latest quantity dialog and presses its OK button.
     */
    static void choose(int quantity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.purchase_spinner)).setSelection(quantity);
        idle();
        dialog.findViewById(R.id.dialog_purchase_ok_button).performClick();
        idle();
    }

    static Purchase purchase(long planetId, long technologyId, long shipId, int quantity, int cost) {
        Purchase purchase = new Purchase();
        purchase.setPlanetId(planetId);
        purchase.setTechnologyId(technologyId);
        purchase.setShipId(shipId);
        purchase.setQuantity(quantity);
        purchase.setCost(cost);
        return purchase;
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Starts the activity that the given one started last, the way Android would.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " to start", intent != null
                && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Creates a game from the main menu with the given technology level, replacing a saved one,
     * and ends on the dashboard.
     */
    static DashboardActivity newGame(int technologyLevel) throws Exception {
        Activity menu = MainMenuTest.launch();
        click(menu, R.id.new_game_button);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        if (question != null && question.isShowing()) {
            question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        return create(menu, technologyLevel);
    }

    /**
     * Runs the NewGameActivity that the menu started and hands its result back to the menu.
     */
    static DashboardActivity create(Activity menu, int technologyLevel) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        NewGameActivity newGame = Robolectric.buildActivity(NewGameActivity.class, request.intent).setup().get();
        ((android.widget.SeekBar) newGame.findViewById(R.id.technologySeekBar)).setProgress(technologyLevel);
        runAndWait(() -> newGame.findViewById(R.id.create_new_game_button).performClick());
        assertTrue(newGame.isFinishing());
        shadowOf(menu).receiveResult(request.intent, shadowOf(newGame).getResultCode(), shadowOf(newGame).getResultIntent());
        return next(menu, DashboardActivity.class);
    }
}
