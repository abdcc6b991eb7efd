package com.garlenex.lite;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test gets a new application and files directory; this drops ORMLite's shared helper so
 * that the next test does not reach the last test's database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    @After
    public void dropSharedHelper() {
        OpenHelperManager.setHelper(null);
    }
}
