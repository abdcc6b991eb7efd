/*
 * Gives each row of a cursor-backed list a background tint chosen by its position, alternating
 * between two translucent shades of one color, while the superclass still binds the cursor columns
 * into the row layout.
 */
package com.garlenex.lite.widget;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

public class AlternatingRowCursorAdapter extends SimpleCursorAdapter {

    private final int[] rowColors = new int[]{Color.parseColor("#60B39C82"), Color.parseColor("#30B39C82")};

    public AlternatingRowCursorAdapter(Context context, int layout, Cursor c,
                                       String[] from, int[] to) {
        super(context, layout, c, from, to);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false tells the list that some rows may be disabled, so it asks isEnabled for
        // each position instead of treating every row as clickable.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The color is reapplied on every call because a recycled convertView still carries its
        // previous row's tint; for example, position 5 gives 5 % 2 = 1 and uses the second,
        // lighter shade.
        int colorPos = position % rowColors.length;
        view.setBackgroundColor(rowColors[colorPos]);
        return view;
    }
}
