package com.garlenex.lite.widget;

import a.b.b_2;
import a.b.c;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.garlenex.lite.util.PlanetImageResources;

/**
 * Picks planet artwork by screen size and reads the current display metrics for an activity.
 */
public final class DisplayUtils {

    private final static b_2 log = c.a("DisplayUtils");

    public static int getPlanetDrawableId(Activity activity, int planetNumber) {
        log.b("finding planet image id {}", planetNumber);

        DisplayMetrics displayMetrics = getDisplayMetrics(activity);
        log.b("display height={}", displayMetrics.heightPixels);
        log.b("display width={}", displayMetrics.widthPixels);
        int drawableId;

        // Widths of at least 1280 pixels, and exactly 1024x600, use the xhdpi artwork. Every other
        // size uses the default. Width and height are read as currently oriented, so a 600x1024
        // reading falls to the default.
        if (displayMetrics.widthPixels >= 1280) {
            drawableId = PlanetImageResources.getXhdpiDrawable(planetNumber);
        } else if ((displayMetrics.widthPixels == 1024) && (displayMetrics.heightPixels == 600)) {
            drawableId = PlanetImageResources.getXhdpiDrawable(planetNumber);
        } else {
            drawableId = PlanetImageResources.getDrawable(planetNumber);
        }

        log.b("finding image drawable id {}", drawableId);
        return drawableId;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the metrics in place from the activity's default display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

}
