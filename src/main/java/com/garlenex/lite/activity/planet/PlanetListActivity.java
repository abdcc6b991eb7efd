/*
 * Lists the planets whose owner column equals 1, through a raw SQLite cursor taken from an ORMLite
 * iterator and bound by a cursor adapter. onStart builds the query and adapter each time, and a
 * row tap opens that planet's detail screen through PlanetItemClickListener. onStop closes the
 * adapter's cursor and drops the adapter, so the next onStart creates fresh ones.
 */
package com.garlenex.lite.activity.planet;

import android.support.v7.app.ActionBar;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.sql.DomainSQL;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.BaseActivity;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.widget.AlternatingRowCursorAdapter;
import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class PlanetListActivity extends BaseActivity {
    private SimpleCursorAdapter planetAdapter;

    /**
     * The from and to arrays are parallel: the i-th column fills the i-th view, so both must keep
     * the same length and order. Each column name must be among those selected in
     * queryOwnedPlanets. A cursor adapter also needs an _id column, whose value becomes the row id
     * passed on by the click listener.
     */
    private void setupList()  {
        ListView listView = (ListView) findViewById(R.id.listview);
        // Set up list columns
        String[] from = new String[] {
            "name_number", 
            "loc_x",
            "loc_y",
            "production_credits",
            "tech_level",
            "pop_current",
            "pop_max",
            "agri_current",
            "agri_max",
            "res_current",
            "res_max",
            "robot",
            "robot_max",
            "factory_current",
            "factory_max",
            "fighter_current",
            "bases_current"
        };
        int[] to = new int[] { 
            R.id.planet_name,
            R.id.location_x,
            R.id.location_y,
            R.id.productionCreditsCurrent,
            R.id.technologyLevelCurrent,
            R.id.populationCurrent,
            R.id.populationMax,
            R.id.agricultureCurrent, 
            R.id.agricultureMax,
            R.id.resourcesCurrent, 
            R.id.resourcesMax,
            R.id.robotsCurrent, 
            R.id.robotsMax,
            R.id.factoriesCurrent, 
            R.id.factoriesMax,
            R.id.orbitalFightersCurrent, 
            R.id.defenseBasesCurrent
        };

        // Instantiate an adapter to bind the data to the list
        planetAdapter = new AlternatingRowCursorAdapter(this, 
            R.layout.common_planet_row_layout, 
            queryOwnedPlanets(),
            from,
            to);

        // bind the adapter to a list view
        listView.setAdapter(planetAdapter);
        listView.setOnItemClickListener(new PlanetItemClickListener(this));
    }

    /**
     * Builds WHERE owner = ? with a SelectArg placeholder, then binds 1. If building the clause or
     * running the query throws, the error is logged and null is returned.
     */
    private Cursor queryOwnedPlanets() {
        Cursor cursor = null;
        PlanetDao planetDao = ((GameDatabaseHelper) getHelper()).getPlanetDao();
        QueryBuilder<Planet, Integer> queryBuilder = planetDao.queryBuilder();
        queryBuilder.selectColumns(DomainSQL.getPlanetListSelectColumns());
        Where<Planet, Integer> where = queryBuilder.where();
        SelectArg ownerArg = new SelectArg();
        try {
            where.eq("owner", ownerArg);
        } catch (SQLException e) {
            Log.e(getClass().getName(), "setting where cause", e);
        }
        // The SelectArg value is read when the query is prepared, so setting it after the where
        // clause is built still takes effect.
        ownerArg.setValue(1);
        queryBuilder.setWhere(where);
        try {
            // The iterator's raw results are cast to AndroidDatabaseResults to reach the
            // underlying Android Cursor. The adapter then owns that cursor, and onStop closes it.
            CloseableIterator<Planet> planetIterator = planetDao.iterator(queryBuilder.prepare());
            AndroidDatabaseResults results = 
                (AndroidDatabaseResults) planetIterator.getRawResults();
            cursor = results.getRawCursor();
        } catch (SQLException e) {
            Log.e(getClass().getName(), "get cursor", e);
        }
        return cursor;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    protected void onStart() {
        super.onStart();
        setupList();
    }

    /**
     * Any exception here is caught and ignored, including one from super.onStop or from a null
     * cursor.
     */
    @Override
    protected void onStop() {
        try {
            super.onStop();
            if (planetAdapter != null) {
                Cursor c = planetAdapter.getCursor();
                c.close();
                // Clearing the adapter means a second onStop without a new onStart skips the
                // close.
                planetAdapter = null;
            }
        }
        catch (Exception e) {
            // swallow it
        }
    }
}
