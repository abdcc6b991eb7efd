package com.garlenex.lite.activity.production;

import android.support.v7.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlenex.b.taskforce.TechnologyCost;
import com.garlenex.core.domain.PlanetTechnology;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.HelpActivity;
import com.garlenex.lite.util.TechnologyCursorMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase screen for planetary technologies, which also lists what is queued this turn. The menu
 * shows Cancel once anything is queued.
 */
public class ProductionListActivity extends ProductionActivity implements AdapterView.OnItemClickListener {
    PlanetTechnology selectedTechnology;

    @Override
    protected void refreshList() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (isLargeScreen() || isNetbookScreen()) {
            actionBar.setTitle(planetView.getName() + "'s Planetary Production");
        } else {
            actionBar.setTitle("Planetary Production");
        }
        setViewBackground(planetView.getPlanet().getImageId(), R.id.planetProductionId);
        level = planetView.getTechnologyLevel();
        // Display the number of current credits that the player has this turn to purchase technologies.
        String productionText = String.format(getResources().getString(R.string.production_points_purchased_text), planetView
                .getProductionCredits());
        ((TextView) findViewById(R.id.production_points_purchase)).setText(productionText);
        // Fill the table and define the cursor adapter
        // Specify which columns we are interested in from the database.
        // By default this is the technology name
        String[] from = { "name", 
                "cost", 
                "level",
                "notes"};
        // Large and netbook screens show the long notes text in the same view.
        if (isLargeScreen() || isNetbookScreen())
            // For large screens we change the notes column to show the long text
            from[3] = "notes_long";
        // Specify which view widgets that the above columns should be displayed in.
        int[] to = new int[] { R.id.productionItemName, 
                R.id.productionCost, 
                R.id.productionLevel,
                R.id.productionNotes };

        // Create a cursor adapter to map query data to the list view
        technologyAdapter = new SimpleCursorAdapter(this, 
            R.layout.production_row, queryTechnologies(),
            from, 
            to);

        // Bind the cursor adapter to the listview
        ListView view = (ListView) findViewById(R.id.listview);
        // With no technologies the header is hidden and the list gets no adapter, although item
        // clicks are still wired.
        if (technologyAdapter.getCount() > 0) {
            view.setAdapter(technologyAdapter);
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
                "cost" };
        
        // Specify which view widgets that the above columns should be displayed in.
        int[] toPurchased = new int[] { R.id.purchasedItemName, 
                R.id.purchasedQuantity, R.id.purchasedCost };

        // Create a cursor adapter to map query data to the list view
        queueAdapter = new SimpleCursorAdapter(this, 
            R.layout.production_purchased_row, queryProductionQueue(),
            fromPurchased, 
            toPurchased);

        // Bind the cursor adapter to the listview
        ListView purchasedView = (ListView) findViewById(R.id.purchasedList);
        // A nonempty queue marks the screen changed once and rebuilds the menu so Cancel replaces
        // the turn menu. Nothing here sets it back to false.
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
        setContentView(R.layout.production_list);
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

    /**
     * Builds a purchase dialog whose spinner offers every quantity from 0 up to the allowed
     * maximum.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
            final long id) {
        // Technology clicked on
        SQLiteCursor cursor = (SQLiteCursor) parent.getItemAtPosition(position);
        selectedTechnology = TechnologyCursorMapper.toPlanetTechnology(cursor);
        final Dialog dialog = new Dialog(this, R.style.garlenex_blue_dialog);
        dialog.setContentView(R.layout.production);
        dialog.setTitle("Purchase " + selectedTechnology.getPluralName());

        List<String> quantities = new ArrayList<String>();
        TechnologyCost planetCalc = new TechnologyCost(selectedTechnology,
                productionPoints);
        // Starts from what the credits can buy, then applies the caps below. For example, if 8 are
        // affordable and factories stand at 6 of 10, the limit becomes 4.
        int maxAllowed = planetCalc.affordableCount();
        // specialized case for factories, limited by the free factory slots
        if ("Factory".equals(selectedTechnology.getName())) {
            // With factories at or above the maximum, only 0 is offered.
            int factoriesAvailable = Math.max(0, planetView.getMaximumFactories() - planetView.getCurrentFactories());
            if (factoriesAvailable <= maxAllowed)
                maxAllowed = factoriesAvailable;
        }
        // specialized case for robots, max robots is 2 * population
        if ("Robot".equals(selectedTechnology.getName())) {
            // For example, 3 population allows at most 6 robots.
            int maxCanTranferToRobot = 2 * planetView.getCurrentPopulation();
            if (maxCanTranferToRobot <= maxAllowed)
                maxAllowed = maxCanTranferToRobot;
        }
        // Inclusive of 0, so the player can always pick none whenever the limit is not negative.
        for (int i = 0; i <= maxAllowed; i++) {
            quantities.add(String.valueOf(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text_view,
                quantities);
        adapter.setDropDownViewResource(R.layout.spinner_text_view);
        Spinner spinner = (Spinner) dialog.findViewById(R.id.purchase_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new QuantitySelectedListener(this));

        ImageButton btnOk = (ImageButton) dialog.findViewById(R.id.dialog_purchase_ok_button);
        // The row id tells the OK listener which technology to queue.
        btnOk.setOnClickListener(new PurchaseClickListener(this, id, dialog));
        ImageButton btnCancel = (ImageButton) dialog.findViewById(R.id.dialog_purchase_cancel_button);
        btnCancel.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
        // Fixes the dialog at 400 px wide with its height wrapping the content. This is applied
        // after show().
        dialog.getWindow().setLayout(400, WindowManager.LayoutParams.WRAP_CONTENT);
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
            // Up marks production done only if something was queued, then closes. Back does not do
            // this here.
            case android.R.id.home:
                if (changed) {
                    planetView.setProduction(true);
                    planetDao.update(planetView.getPlanet());
                }
                finish();
        }

        return true;
    }

    protected void onResume() {
        super.onResume();
        showLayout(R.layout.production_list);
        // Rebuilds the menu on every resume so it matches the current changed state.
        supportInvalidateOptionsMenu();
    }
}
