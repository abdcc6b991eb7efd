/*
 * Maps a planet image index to a drawable resource id, with a second table for extra-high-density
 * screens; both tables hold the same keys, -1 through 4.
 */
package com.garlenex.lite.util;

import android.util.SparseIntArray;

import com.garlenex.lite.R;

public final class PlanetImageResources {
	
	/**
	 * Filled once by the static block below when the class loads.
	 */
	private static SparseIntArray drawables = new SparseIntArray(); 
	static {
		// Key -1 maps to the main game image rather than to a planet.
		drawables.put(-1, R.drawable.garlenex_main);
		drawables.put(0, R.drawable.blue_metal_planet);
		drawables.put(1, R.drawable.orange_moon_planet);
		drawables.put(2, R.drawable.green_moon_planet);
		drawables.put(3, R.drawable.yellow_moon_planet);
		drawables.put(4, R.drawable.purple_metal_planet);
	}
	
	private static SparseIntArray xhdpiDrawables = new SparseIntArray(); 
	static {
		xhdpiDrawables.put(-1, R.drawable.garlenex_main_xhdpi);
		xhdpiDrawables.put(0, R.drawable.blue_metal_planet_xhdpi);
		xhdpiDrawables.put(1, R.drawable.orange_moon_planet_xhdpi);
		xhdpiDrawables.put(2, R.drawable.green_moon_planet_xhdpi);
		xhdpiDrawables.put(3, R.drawable.yellow_moon_planet_xhdpi);
		xhdpiDrawables.put(4, R.drawable.purple_metal_planet_xhdpi);
	}

	public static int getDrawable(int index) {
		// SparseIntArray.get returns 0 for a key with no entry, so an index outside -1..4 gives 0;
		// the xhdpi lookup below behaves the same way.
		return drawables.get(index);
	}
	
	public static int getXhdpiDrawable(int index) {
		return xhdpiDrawables.get(index);
	}
	
}
