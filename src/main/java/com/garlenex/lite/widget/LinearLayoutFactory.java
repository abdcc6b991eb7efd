/*
 * Builds a vertical LinearLayout that fills its parent, draws the given drawable resource as its
 * background, and indents its children from the left edge only.
 */
package com.garlenex.lite.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class LinearLayoutFactory {

    public static LinearLayout createBackgroundLayout(Context context, int drawableId, int leftPadding) {
        LinearLayout backgroundLayout = new LinearLayout(context);
        backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(drawableId));
        backgroundLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // leftPadding is in raw pixels, not dp, and the top, right and bottom padding stay zero.
        backgroundLayout.setPadding(leftPadding, 0, 0, 0);
        backgroundLayout.setOrientation(LinearLayout.VERTICAL);
        return backgroundLayout;
    }
}
