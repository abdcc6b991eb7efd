/*
 * Builds a Purchase from the row the given Android Cursor currently points at, reading each column
 * by name, so the caller must move the cursor onto a row first.
 */
package com.garlenex.core.cursor;

import android.database.Cursor;

import com.garlenex.core.domain.Purchase;

public final class PurchaseCursorMapper {

    public static Purchase fromCursor(Cursor cursor) {
        Purchase purchase = new Purchase();
        // Each column index is looked up by name, so the query's column order does not matter, but
        // every listed column must be present.
        purchase.set_id(cursor.getLong(cursor.getColumnIndex("_id")));
        purchase.setPlanetId(cursor.getLong(cursor.getColumnIndex("planet_id")));
        purchase.setTechnologyId(cursor.getLong(cursor.getColumnIndex("technology_id")));
        purchase.setShipId(cursor.getLong(cursor.getColumnIndex("ship_id")));
        purchase.setName(cursor.getString(cursor.getColumnIndex("name")));
        purchase.setQuantity(cursor.getInt(cursor.getColumnIndex("quantity")));
        purchase.setCost(cursor.getInt(cursor.getColumnIndex("cost")));

        return purchase;
    }
}
