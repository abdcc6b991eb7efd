/*
 * Tests the main menu as Android starts it, by resolving the manifest's MAIN/LAUNCHER activity and
 * launching it with that intent. Other tests reuse launch, both here and through GameFlow. The
 * tests check which menu buttons show before and after a save file exists, that About shows the
 * version and closes on a touch, and that Exit finishes the menu. The last test checks that Play
 * Game opens the dashboard on the saved game, with the application holding one task force name per
 * entry in taskforce_1.
 */
package com.garlenex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garlenex.core.helper.SaveFileUtils;
import com.garlenex.lite.activity.AboutActivity;
import com.garlenex.lite.activity.DashboardActivity;
import com.garlenex.lite.activity.GarlenexActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The main menu, started through the manifest's launcher intent, about, exit
 * and continue.
 */
public class MainMenuTest extends GameTest {

    /**
     * Starts the activity that the package manager resolves for MAIN/LAUNCHER.
     */
    static Activity launch() throws ClassNotFoundException {
        // The package manager in Robolectric reads the app manifest, so this finds whatever
        // activity the manifest declares as launcher.
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // If no activity matches, info is null and the next line throws a NullPointerException.
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        // Setting the class name makes the intent explicit, so the started activity receives the
        // same intent Android would deliver.
        main.setClassName(context, info.activityInfo.name);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    @Test
    public void playGameShowsOnlyWithASavedGame() throws Exception {
        Activity menu = launch();
        // The launcher is expected to be GarlenexActivity, running under GarlenexApplication from
        // the manifest.
        assertTrue(menu instanceof GarlenexActivity);
        assertTrue(menu.getApplication() instanceof GarlenexApplication);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.new_game_button).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.about_button).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.exit_button).getVisibility());
        // With no save file in the fresh files directory, the Play Game button is laid out but
        // hidden.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.play_game_button).getVisibility());

        // createSavedFile writes the save file into the files directory. A second launch is needed
        // because the menu checks for the file as it starts.
        SaveFileUtils.createSavedFile(menu.getFilesDir().getAbsolutePath());
        assertEquals(View.VISIBLE, launch().findViewById(R.id.play_game_button).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndATouchClosesIt() throws Exception {
        Activity menu = launch();
        GameFlow.click(menu, R.id.about_button);
        AboutActivity about = GameFlow.next(menu, AboutActivity.class);
        String text = ((TextView) about.findViewById(R.id.about_content)).getText().toString();
        assertTrue(text, text.contains("version " + about.getString(R.string.version)));
        // A single ACTION_DOWN at (1, 1) is enough to finish the About screen.
        about.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(about.isFinishing());
    }

    @Test
    public void exitFinishesTheMenu() throws Exception {
        Activity menu = launch();
        GameFlow.click(menu, R.id.exit_button);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void playGameContinuesTheSavedGame() throws Exception {
        // Creating a game leaves a save file behind, so the menu launched next offers Play Game.
        GameFlow.newGame(6);
        Activity menu = launch();
        GameFlow.click(menu, R.id.play_game_button);
        DashboardActivity dashboard = GameFlow.next(menu, DashboardActivity.class);
        assertEquals("Game Turn: 1", dashboard.getSupportActionBar().getTitle());
        List names = ((GarlenexApplication) menu.getApplication()).getTaskForceNames();
        // Loading the saved game fills the application's task force names, one for each entry in
        // the taskforce_1 string array.
        assertEquals(Arrays.asList(menu.getResources().getStringArray(R.array.taskforce_1)).size(), names.size());
    }
}
