/*
 * Chooses which planet image resource to use from the screen's pixel size. Screens 1280 or more
 * pixels wide, and screens of exactly 1024 by 600, get the xhdpi image set. Every other size gets
 * the default set. getDisplayMetrics reads the current size of the activity's default display, and
 * the chooser calls it each time.
 */
package com.garlenex.lite.widget;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.garlenex.lite.util.PlanetImageResources;

public final class DisplayUtils {

    private final static Logger log = LoggerFactory.getLogger("DisplayUtils");

    public static int getPlanetDrawableId(Activity activity, int planetNumber) {
        log.debug("finding planet image id {}", planetNumber);

        DisplayMetrics displayMetrics = getDisplayMetrics(activity);
        log.debug("display height={}", displayMetrics.heightPixels);
        log.debug("display width={}", displayMetrics.widthPixels);
        int drawableId;

        // widthPixels follows the current orientation, so a 1280x800 screen held in portrait
        // reports a width of 800 and falls through to the default images.
        if (displayMetrics.widthPixels >= 1280) {
            drawableId = PlanetImageResources.getXhdpiDrawable(planetNumber);
        } else if ((displayMetrics.widthPixels == 1024) && (displayMetrics.heightPixels == 600)) {
            drawableId = PlanetImageResources.getXhdpiDrawable(planetNumber);
        } else {
            drawableId = PlanetImageResources.getDrawable(planetNumber);
        }

        log.debug("finding image drawable id {}", drawableId);
        return drawableId;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics writes into the object passed in, so a fresh instance is filled and returned
        // on each call.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

}
