/*
 * Shared base for the production screens of one planet. onStart fetches the DAOs, loads the planet
 * named by the PLANET_BO intent extra, caches its credits in productionPoints and asks the
 * subclass to build its lists through refreshList. Purchases lower productionPoints and set
 * changed, after which showLayout copies the cached points back onto the in-memory planet and
 * rebuilds the lists. The three adapters hold open cursors that resetState, onStop and onDestroy
 * close.
 */
package com.garlenex.lite.activity.production;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.SimpleCursorAdapter;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.PlanetTechnologyDao;
import com.garlenex.core.dao.PurchaseDao;
import com.garlenex.core.dao.ShipTechnologyDao;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.Purchase;
import com.garlenex.core.domain.sql.DomainSQL;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.BaseActivity;
import com.garlenex.lite.database.GameDatabaseHelper;

public abstract class ProductionActivity extends BaseActivity {

    /**
     * Id of the planet being worked on, read from the intent; -1 when the extra is missing.
     */
    protected long planetId;
    protected PlanetBO planetView;
    /**
     * Credits still unspent on this screen; it starts as the planet's credits, caps the cost of
     * the items offered and is copied back onto the planet in showLayout.
     */
    protected int productionPoints;
    protected int level;
    protected PurchaseDao purchaseDao;
    protected PlanetTechnologyDao technologyDao;
    protected ShipTechnologyDao shipDao;
    protected PlanetDao planetDao;
    protected SimpleCursorAdapter technologyAdapter;
    protected SimpleCursorAdapter shipAdapter;

    protected SimpleCursorAdapter queueAdapter;
    /**
     * Set to true by the purchase listeners; showLayout does nothing until it is.
     */
    protected boolean changed;

    protected void showLayout(int layout) {
        if (changed) {
            setContentView(layout);
            // Only the in-memory planet gets the new credit total here; nothing in this method
            // saves the planet.
            planetView.setProductionCredits(productionPoints);
            resetState();
            refreshList();
        }
    }

    /**
     * Refetches the DAOs and closes each adapter's cursor before dropping the adapter, so the
     * following refreshList builds on fresh cursors. It must run before any query, because
     * purchaseDao starts out null.
     */
    protected void resetState() {
        purchaseDao = ((GameDatabaseHelper) getHelper()).getPurchaseDao();
        technologyDao = ((GameDatabaseHelper) getHelper()).getPlanetTechnologyDao();
        shipDao = ((GameDatabaseHelper) getHelper()).getShipTechnologyDao();
        planetDao = ((GameDatabaseHelper) getHelper()).getPlanetDao();

        if (shipAdapter != null) {
            shipAdapter.getCursor().close();
            shipAdapter = null;
        }
        if (technologyAdapter != null) {
            technologyAdapter.getCursor().close();
            technologyAdapter = null;
        }
        if (queueAdapter != null) {
            queueAdapter.getCursor().close();
            queueAdapter = null;
        }
    }

    protected int selectedQuantity;


    /**
     * Lists technologies at or below the current level that cost no more than the remaining
     * points, cheapest first. With level 3 and 120 points, a level 2 item costing 100 is listed
     * and one costing 150 is not. Both values are bound as strings.
     */
    protected Cursor queryTechnologies() {
        SQLiteDatabase db = ((GameDatabaseHelper) getHelper()).getReadableDatabase();
        return db.query("planet_technology", DomainSQL.getPlanetTechnologySelectColumns(), "level <= ? and cost <= ?",
                new String[]{String.valueOf(level), String.valueOf(productionPoints)},
                null, null, "cost");
    }

    protected Cursor queryShipTechnologies() {
        SQLiteDatabase db = ((GameDatabaseHelper) getHelper()).getReadableDatabase();
        return db.query("ship_technology", DomainSQL.getShipTechnologySelectColumns(), "level <= ? and cost <= ?",
                new String[]{String.valueOf(level), String.valueOf(productionPoints)},
                null, null, "cost");
    }

    protected Cursor queryProductionQueue() {
        return purchaseDao.cursorForPlanet((int) planetId);
    }


    protected void addTechnologyPurchase(long id, String name, int cost, int quantity) {
        Purchase purchase = new Purchase();
        purchase.setPlanetId(planetId);
        purchase.setTechnologyId(id);
        purchase.setName(name);
        purchase.setQuantity(quantity);
        // Stores the total rather than the unit cost: 4 units at 25 are saved with cost 100.
        purchase.setCost(quantity * cost);
        purchaseDao.create(purchase);
    }

    protected void addShipPurchase(long id, String name, int cost, int quantity) {
        Purchase purchase = new Purchase();
        purchase.setPlanetId(planetId);
        purchase.setShipId(id);
        purchase.setName(name);
        purchase.setQuantity(quantity);
        purchase.setCost(quantity * cost);
        purchaseDao.create(purchase);
    }

    /**
     * Sums the cost of every queued purchase for the planet; the cancel listener refunds this
     * amount.
     */
    protected int getProductionPoints() {
        return purchaseDao.totalCostForPlanet((int) planetId);
    }

    protected int getTechnologyQueue() {
        return purchaseDao.totalTechnologyCost((int) planetId);
    }

    protected int getShipQueue() {
        return purchaseDao.totalShipCost((int) planetId);
    }

    protected abstract void refreshList();

    /**
     * Only the OK button does anything; the cancel button has no listener and just closes the
     * dialog.
     */
    protected void confirmCancel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProductionActivity.this);
        builder.setTitle(R.string.cancel_production_text);

        builder.setNegativeButton(R.string.button_cancel_text, null);
        builder.setPositiveButton(R.string.button_ok_text,
                new CancelProductionListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shipAdapter != null) {
            shipAdapter.getCursor().close();
            shipAdapter = null;
        }
        if (technologyAdapter != null) {
            technologyAdapter.getCursor().close();
            technologyAdapter = null;
        }
        if (queueAdapter != null) {
            queueAdapter.getCursor().close();
            queueAdapter = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        resetState();
        planetId = getIntent().getLongExtra("PLANET_BO", -1);
        planetView = new PlanetBO((Planet) planetDao.queryForId((int) planetId));
        productionPoints = planetView.getProductionCredits();
        refreshList();
    }

    @Override
    protected void onStop() {
        // Any exception from the superclass or from closing a cursor is swallowed, so closing
        // stops at the first failure and the caller never sees the error.
        try {
            super.onStop();
            if (shipAdapter != null) {
                shipAdapter.getCursor().close();
                shipAdapter = null;
            }
            if (technologyAdapter != null) {
                technologyAdapter.getCursor().close();
                technologyAdapter = null;
            }
            if (queueAdapter != null) {
                queueAdapter.getCursor().close();
                queueAdapter = null;
            }
        } catch (Exception e) {
        }
    }
}
