package com.garlenex.lite.util;

import android.database.Cursor;

import com.garlenex.core.domain.PlanetTechnology;
import com.garlenex.core.domain.ShipTechnology;

/**
 * Builds technology objects from the row the cursor is on; the cursor is never moved or closed
 * here.
 */
public final class TechnologyCursorMapper {
	
	/**
	 * Extract a Planet technology from the current row in a cursor.
	 * 
	 * @param cursor cursor containing the technology data
	 * @return the planet technology
	 */
	public static PlanetTechnology toPlanetTechnology(Cursor cursor) {
    	PlanetTechnology planetTechnology = new PlanetTechnology();
        // getColumnIndex returns -1 for a missing column, and reading that index fails. The cursor
        // must therefore carry every column read below, including plural_name.
        planetTechnology.set_id(cursor.getLong(cursor.getColumnIndex("_id")));
        planetTechnology.setName(cursor.getString(cursor.getColumnIndex("name")));
        planetTechnology.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
        planetTechnology.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
        planetTechnology.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
        planetTechnology.setPluralName(cursor.getString(cursor.getColumnIndex("plural_name")));
        return planetTechnology;
	}
	
	/**
	 * Extract a Ship technology from the current row in a cursor.
	 * 
	 * @param cursor cursor containing the technology data
	 * @return the ship technology
	 */
	public static ShipTechnology toShipTechnology(Cursor cursor) {
    	ShipTechnology shipTechnology = new ShipTechnology();
        // Same columns as the planet mapping, minus notes and plus range, combat and cargo. A
        // query shared by both mappings must select all of them.
        shipTechnology.set_id(cursor.getLong(cursor.getColumnIndex("_id")));
        shipTechnology.setName(cursor.getString(cursor.getColumnIndex("name")));
        shipTechnology.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
        shipTechnology.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
        shipTechnology.setRange(cursor.getInt(cursor.getColumnIndex("range")));
        shipTechnology.setCombat(cursor.getInt(cursor.getColumnIndex("combat")));
        shipTechnology.setCargo(cursor.getInt(cursor.getColumnIndex("cargo")));
        shipTechnology.setPluralName(cursor.getString(cursor.getColumnIndex("plural_name")));
       return shipTechnology;
	}

}
