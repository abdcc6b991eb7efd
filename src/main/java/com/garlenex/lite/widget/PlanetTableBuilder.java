/*
 * Renders a square window of a sector map, with coordinates up to 40, as a TableLayout of
 * TextViews. The first row and column hold zero-padded coordinate labels. Each other cell shows a
 * planet number, a "TF" fleet marker, or "*" for empty space, with a background looked up from
 * static tables by owner code. buildGrid centers the window on the location, extends it
 * spatialAwareness cells each way, and shifts it inward at the map edges. Each planet cell gets
 * the planet number as its view id, and that number is recorded for getPlanetNumbers.
 */
package com.garlenex.lite.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlenex.core.domain.Location;
import com.garlenex.core.sector.SectorMap;
import com.garlenex.lite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the sector grid around one location. Planet numbers collect in planetNumbers, which is
 * created once per builder, so repeated buildGrid calls keep adding to it.
 */
public class PlanetTableBuilder {
    private final SectorMap galaxyMap;
    private final Activity activity;
    private final Location location;
    private final List planetNumbers;

    /**
     * This is the owner code treated as the player's own. It makes a planet with a player fleet on
     * it use the square drawables, and it colors player fleet markers cyan.
     */
    private static int playerOwnerValue = 1;
    /**
     * Maps planet owner codes -1 to 2 to the square backgrounds used when a player fleet sits on
     * the planet. For a code with no entry, SparseIntArray.get returns 0, and
     * setBackgroundResource(0) leaves the cell without a background.
     */
    private static SparseIntArray planetStatusDrawables = new SparseIntArray(4);
    private static SparseIntArray fleetDrawables;
    private static SparseIntArray planetCircleDrawables;

    static {
        planetStatusDrawables.put(-1, R.drawable.task_force_scan_planet_player_square);
        planetStatusDrawables.put(0, R.drawable.task_force_non_scan_planet_player_square);
        planetStatusDrawables.put(1, R.drawable.task_force_owned_planet_player_square);
        planetStatusDrawables.put(2, R.drawable.task_force_garlenex_planet_player_square);

        fleetDrawables = new SparseIntArray(2);
        fleetDrawables.put(1, R.drawable.task_force_player_square);
        fleetDrawables.put(2, R.drawable.task_force_garlenex_square);

        planetCircleDrawables = new SparseIntArray(4);
        planetCircleDrawables.put(-1, R.drawable.planet_scanned_circle);
        planetCircleDrawables.put(0, R.drawable.planet_non_scanned_circle);
        planetCircleDrawables.put(1, R.drawable.planet_player_owned_circle);
        planetCircleDrawables.put(2, R.drawable.planet_garlenex_owned_circle);

    }

    public PlanetTableBuilder(SectorMap galaxyMap, Activity activity, Location location) {
        this.galaxyMap = galaxyMap;
        this.activity = activity;
        this.location = location;
        this.planetNumbers = new ArrayList();
    }

    /**
     * The window spans 2 * spatialAwareness + 1 positions per axis. Its first row and first column
     * are used for labels rather than map cells.
     */
    public TableLayout buildGrid(int spatialAwareness) {

        final int MAX_GALACTIC_COORDINATE = 40;

        int xLoc = location.getxLocation();
        int yLoc = location.getyLocation();
        int maxX = xLoc + spatialAwareness;
        int maxY = yLoc + spatialAwareness;
        int minX = xLoc - spatialAwareness;
        int minY = yLoc - spatialAwareness;

        // Past the right edge, the window slides left so it keeps its width; for example, x=38
        // with radius 5 gives 33..43, which becomes 30..40.
        if (maxX > MAX_GALACTIC_COORDINATE) {
            int diff = maxX - MAX_GALACTIC_COORDINATE;
            minX = minX - diff;
            maxX = MAX_GALACTIC_COORDINATE;
        }
        if (maxY > MAX_GALACTIC_COORDINATE) {
            int diff = maxY - MAX_GALACTIC_COORDINATE;
            minY = minY - diff;
            maxY = MAX_GALACTIC_COORDINATE;
        }
        // Near the left edge, the window slides right by the overshoot and starts at 0; for
        // example, x=2 with radius 5 gives -3..7, which becomes 0..10. Column 0 then becomes the
        // label column and map cells run from 1 to 10.
        if (minX < 1) {
            int diff = 0 - minX;
            maxX = maxX + diff;
            minX = 0;
        }
        if (minY < 1) {
            int diff = 0 - minY;
            maxY = maxY + diff;
            minY = 0;
        }

        TableLayout grid = new TableLayout(activity);
        grid.setStretchAllColumns(true);
        grid.setShrinkAllColumns(true);
        grid.setBackgroundColor(Color.BLACK);

        for (int i = minY; i <= maxY; i++) {
            TableRow tr = new TableRow(activity);

            for (int j = minX; j <= maxX; j++) {
                TextView tv = new TextView(activity);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);

                // Top label row: the corner cell stays blank and the other cells show the x
                // coordinate, padded to two digits, so 7 shows as "07".
                if (i == minY) {
                    if (j == minX) {
                        tv.setText("");
                    } else {
                        if (j < 10) {
                            tv.setText("0" + String.valueOf(j));
                        } else {
                            tv.setText(String.valueOf(j));
                        }
                    }

                    tv.setTextColor(Color.BLACK);
                    tv.setBackgroundColor(Color.parseColor("#B0CFAF"));
                } else if (j == minX) {
                    if (i == minY) {
                        tv.setText("");
                    } else {
                        if (i < 10) {
                            tv.setText("0" + String.valueOf(i));
                        } else {
                            tv.setText(String.valueOf(i));
                        }
                    }

                    tv.setTextColor(Color.BLACK);
                    tv.setBackgroundColor(Color.parseColor("#B0CFAF"));
                } else {
                    int xLocation = j;
                    int yLocation = i;
                    // A planet takes priority over a fleet in the same cell; the fleet owner is
                    // read only to choose between the square and circle planet backgrounds.
                    if (galaxyMap.getPlanetNumber(xLocation, yLocation) != 0) {
                        int planetNumber = galaxyMap.getPlanetNumber(xLocation, yLocation);
                        int status = galaxyMap.getPlanetOwner(xLocation, yLocation);
                        int taskForceOwner = galaxyMap.getFleetOwner(xLocation, yLocation);
                        if (planetNumber != 0) {
                            // Using the planet number as the view id makes the cell findable by
                            // that number after the grid is built.
                            tv.setId(planetNumber);
                            this.planetNumbers.add(planetNumber);

                            // For example, a planet with owner code 1 uses
                            // task_force_owned_planet_player_square when a player fleet is
                            // present, and planet_player_owned_circle otherwise.
                            if (taskForceOwner == playerOwnerValue) {
                                tv.setBackgroundResource(planetStatusDrawables.get(status));
                            } else {
                                tv.setBackgroundResource(planetCircleDrawables.get(status));
                            }

                            tv.setText(String.valueOf(planetNumber));
                            tv.setTextColor(Color.BLACK);
                        }
                    } else {
                        // In a cell with no planet, any nonzero fleet number shows "TF". The text
                        // is cyan for the player, red for owner code 2, and keeps the default
                        // color for any other owner. fleetDrawables has entries only for codes 1
                        // and 2.
                        int fleetNumber = galaxyMap.getFleetNumber(xLocation, yLocation);
                        if (fleetNumber != 0) {
                            int status = galaxyMap.getFleetOwner(xLocation, yLocation);
                            tv.setBackgroundResource(fleetDrawables.get(status));

                            tv.setText("TF");
                            if (status == playerOwnerValue) {
                                tv.setTextColor(Color.CYAN);
                            } else if (status == 2) {
                                tv.setTextColor(Color.RED);
                            }
                        } else {
                            tv.setText("*");
                            tv.setTextColor(Color.WHITE);
                            tv.setBackgroundColor(Color.BLACK);
                        }
                    }
                }

                tr.addView(tv);
            }

            grid.addView(tr);
        }

        // Separator line below the grid
        View v = new View(activity);
        // The bar is full width and 3 raw pixels tall, and it is added as a direct child of the
        // table after all the rows.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 3));
        v.setBackgroundColor(Color.parseColor("#B0CFAF"));
        v.setPadding(0, 5, 0, 5);

        grid.addView(v);

        return grid;
    }

    /**
     * This returns the builder's own list rather than a copy, so callers see numbers added by
     * later buildGrid calls and any change they make affects the builder.
     */
    public List getPlanetNumbers() {
        return planetNumbers;
    }
}
