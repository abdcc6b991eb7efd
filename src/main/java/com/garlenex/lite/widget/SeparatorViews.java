/*
 * Creates a full-width bar 3 pixels tall, filled with the same color as the grid's label cells,
 * for placing between sections of a vertical layout.
 */
package com.garlenex.lite.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public final class SeparatorViews {

    public static View createSeparator(Context context) {
        View separator = new View(context);
        // The height is in raw pixels, not dp, so the bar looks thinner on denser screens.
        separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 3));
        separator.setBackgroundColor(Color.parseColor("#B0CFAF"));
        separator.setPadding(0, 5, 0, 5);
        return separator;
    }
}
