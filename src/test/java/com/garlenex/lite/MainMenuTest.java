package com.garlenex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;


import com.garlenex.core.helper.SaveFileUtils;
import com.garlenex.lite.activity.GarlenexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1: the main menu, started through the manifest's launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Starts the activity that the package manager resolves for MAIN/LAUNCHER.
     */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        main.setClassName(context, info.activityInfo.name);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    @Test
    public void playGameShowsOnlyWithASavedGame() throws Exception {
        Activity menu = launch();
        assertTrue(menu instanceof GarlenexActivity);
        assertTrue(menu.getApplication() instanceof GarlenexApplication);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.new_game_button).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.about_button).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.exit_button).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.play_game_button).getVisibility());

        SaveFileUtils.createSavedFile(menu.getFilesDir().getAbsolutePath());
        assertEquals(View.VISIBLE, launch().findViewById(R.id.play_game_button).getVisibility());
    }
}
