package com.garlenex.lite.activity.production;

import android.support.v7.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlenex.core.domain.ShipTechnology;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.HelpActivity;
import com.garlenex.lite.util.TechnologyCursorMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase screen for ships, laid out like the technology screen with the same menu rules. Its
 * quantity limit depends only on credits.
 */
public class ShipConstructionActivity extends ProductionActivity implements
        AdapterView.OnItemClickListener {
    ShipTechnology selectedShip;

    /**
     * Integer division, e.g. 25 points at cost 7 allows 3. A cost of zero throws
     * ArithmeticException.
     */
    private int maxPurchasable() {
        return (productionPoints / selectedShip.getCost());
    }

    @Override
    protected void refreshList() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (isLargeScreen() || isNetbookScreen()) {
            actionBar.setTitle(planetView.getName() + "'s Ship Construction");
        } else {
            actionBar.setTitle("Ship Construction");
        }

        setViewBackground(planetView.getPlanet().getImageId(),
                          R.id.shipConstructionLayoutId);
        level = planetView.getTechnologyLevel();
        // Display the number of current credits that the player has this turn
        // to purchase technologies.
        String productionText = String.format(getResources().getString(
                R.string.production_points_purchased_text),
                planetView.getProductionCredits());
        ((TextView) findViewById(R.id.production_points_purchase)).setText(productionText);
        // Fill the table and define the cursor adapter
        // Specify which columns we are interested in from the database.
        // By default this is the technology name
        String[] from = { "name",
                "cost",
                "level",
                "range",
                "cargo" };

        // Specify which view widgets that the above columns should be displayed
        // in.
        int[] to = new int[] { R.id.shipItemName, R.id.shipCost, R.id.shipLevel,
                R.id.shipRange, R.id.shipCargo };

        // Create a cursor adapter to map query data to the list view
        shipAdapter = new SimpleCursorAdapter(this, R.layout.ship_construction_row, queryShipTechnologies(), from, to);

        // Bind the cursor adapter to the listview
        ListView view = (ListView) findViewById(R.id.listview);
        // With no ships the header is hidden and the list gets no adapter.
        if (shipAdapter.getCount() > 0) {
            view.setAdapter(shipAdapter);
        } else {
            findViewById(R.id.table_header).setVisibility(View.GONE);
        }
        // Allow the selection of items from the list
        view.setOnItemClickListener(this);

        // Fill the purchased list
        // Specify which columns we are interested in from the database.
        // By default this is the name and quantity of the items purchased and the cost
        String[] fromPurchased = {
                "name",
                "quantity",
                "cost"
        };
        // Specify which view widgets that the above columns should be displayed
        // in.
        int[] toPurchased = { R.id.purchasedItemName,
                R.id.purchasedQuantity, R.id.purchasedCost };
        // Create a cursor adapter to map query data to the list view
        queueAdapter = new SimpleCursorAdapter(this,
                R.layout.production_purchased_row,
                queryProductionQueue(),
                fromPurchased,
                toPurchased);
        // Bind the cursor adapter to the listview
        ListView purchasedView = (ListView) findViewById(R.id.purchasedList);
        // A nonempty queue marks the screen changed once and rebuilds the menu so Cancel appears.
        // Nothing here clears the flag.
        if (queueAdapter.getCount() > 0) {
            purchasedView.setAdapter(queueAdapter);
            if (!changed) {
                changed = true;
                supportInvalidateOptionsMenu();
            }
        } else {
            purchasedView.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.productionText)).setText(R.string.production_no_items_purchased_text);
            findViewById(R.id.productionTableHeader).setVisibility(View.GONE);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ship_construction_list);
        // Starts unchanged. refreshList sets it when the queue has items.
        changed = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (changed)
            getMenuInflater().inflate(R.menu.menu_action_cancel, menu);
        else
            getMenuInflater().inflate(R.menu.menu_game_turn, menu);
        return true;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            final long id) {
        // ShipTechnology clicked on
        SQLiteCursor cursor = (SQLiteCursor) parent.getItemAtPosition(position);
        selectedShip = TechnologyCursorMapper.toShipTechnology(cursor);
        final Dialog dialog = new Dialog(this, R.style.garlenex_blue_dialog);
        dialog.setContentView(R.layout.production);
        dialog.setTitle("Purchase " + selectedShip.getPluralName());

        List<String> quantities = new ArrayList<String>();
        // Quantities run from 0 to the limit inclusive, so none is always an option. The limit is
        // recomputed on each pass.
        for (int i = 0; i <= maxPurchasable(); i++) {
            quantities.add(String.valueOf(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text_view,
                quantities);
        adapter.setDropDownViewResource(R.layout.spinner_text_view);
        Spinner spinner = (Spinner) dialog.findViewById(R.id.purchase_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new ShipQuantitySelectedListener(
                this));

        ImageButton btnOk = (ImageButton) dialog.findViewById(R.id.dialog_purchase_ok_button);
        // The row id tells the OK listener which ship to queue.
        btnOk.setOnClickListener(new ShipPurchaseClickListener(this, id, dialog));
        ImageButton btnCancel = (ImageButton) dialog.findViewById(R.id.dialog_purchase_cancel_button);
        btnCancel.setOnClickListener(new ShipDismissClickListener(this, dialog));

        // Unlike the technology dialog, the window size is left to the layout.
        dialog.show();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_help:
                Intent intent = new Intent(this, HelpActivity.class);
                intent.putExtra("HELP_CODE", 9000);
                startActivity(intent);
                break;
            case R.id.action_menu_cancel:
                confirmCancel();
                break;
            // Up marks ship construction done only if something was queued, then closes.
            case android.R.id.home:
                if (changed) {
                    planetView.setShipConstruction(true);
                    planetDao.update(planetView.getPlanet());
                }
                finish();
        }
        return true;
    }

    protected void onResume() {
        super.onResume();
        showLayout(R.layout.ship_construction_list);
        // Rebuilds the menu on every resume so it matches the current changed state.
        supportInvalidateOptionsMenu();
    }
}
