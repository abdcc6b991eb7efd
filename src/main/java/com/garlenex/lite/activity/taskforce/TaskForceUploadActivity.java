/*
 * Screen for loading cargo from the planet where a task force is onto that task force.
 * refreshViews reloads the force by id and finds its planet by the force's planet number. It shows
 * the planet's stock, the cargo room left and the force's current cargo, and hides rows the planet
 * holds too little of. Tapping a row opens a dialog whose spinner lists amounts from zero up to
 * the smaller of the planet's spare amount and the free cargo room. applyTransfer adds the chosen
 * amount to the force, takes it from the planet and saves both, with selectedRowId and amount
 * carrying the choice between dialog and transfer.
 */
package com.garlenex.lite.activity.taskforce;

import android.support.v7.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.unit.PlanetType;
import com.garlenex.lite.R;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.lite.activity.BaseActivity;
import com.garlenex.lite.database.GameDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class TaskForceUploadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reloaded from the database on each refreshViews.
     */
    private TaskForceBO taskForce;
    /**
     * Planet the force is at, looked up again on each refresh.
     */
    private PlanetBO planet;
    /**
     * Chosen upload amount, package-visible and read by applyTransfer.
     */
    int amount;

    /**
     * Read from the intent in onStart, -1 when absent.
     */
    private long taskForceId;
    private TaskForceDao taskForceDao;
    private PlanetDao planetDao;
    /**
     * Row tapped in onClick, which chooses the resource applyTransfer moves.
     */
    private int selectedRowId;

    private void refreshViews() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Rereading by id means values saved by applyTransfer show up on the next refresh.
        taskForce = new TaskForceBO((TaskForce) taskForceDao.queryForId((int) taskForceId));

        if (isLargeScreen()) {
            actionBar.setTitle("Upload Cargo to " + taskForce.getName());
        }
        else {
            actionBar.setTitle(taskForce.getName());
        }
        // The force's stored planet number decides which planet the cargo comes from.
        planet = new PlanetBO(planetDao.findByNumber(taskForce.getPlanetNumber()));
        // The background comes from the planet's image rather than from an intent extra.
        setViewBackground(planet.getPlanet().getImageId(), R.id.taskForceUploadLayoutId);
        //set the title text
        String planetResources = String.format(getResources().getString(R.string.planet_resources_text), planet.getName());
        ((TextView) findViewById(R.id.planet_resources)).setText(planetResources);
        // Free room is the maximum minus the current load; a maximum of 20 with 12 loaded shows 8.
        String taskForceCapacityText = String.format(getResources().getString(R.string.cargo_capacity_text), taskForce.getCargoMaxCapacity()-taskForce.getCargoCurrentCapacity());
        ((TextView) findViewById(R.id.cargo_capacity)).setText(taskForceCapacityText);

        //populate the planet values
        ((TextView)findViewById(R.id.populationCurrentValue)).setText(String.valueOf(planet.getCurrentPopulation()));
        ((TextView)findViewById(R.id.populationMaxValue)).setText("min 10 on Planet");
        // The listener is set before the row may be hidden, and a hidden row cannot be tapped.
        TableRow uploadPopRow = (TableRow)findViewById(R.id.uploadPopRow);
        uploadPopRow.setOnClickListener(this);
        // Population of 10 or less hides the row, so uploads start at 11, matching the "min 10"
        // label.
        if (planet.getCurrentPopulation() <= 10) {
            uploadPopRow.setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.agricultureCurrentValue)).setText(String.valueOf(planet.getCurrentAgriculture()));
        // The label shows population plus growth, but the hide rule below compares agriculture
        // with population alone.
        String agricultureMax = String.valueOf(planet.getCurrentPopulation() + planet.getPopulationGrowth());
        ((TextView)findViewById(R.id.agricultureMaxValue)).setText(agricultureMax +" to feed pop");
        TableRow uploadAgriRow = (TableRow)findViewById(R.id.uploadAgriRow);
        uploadAgriRow.setOnClickListener(this);
        // Population 8 with agriculture 8 hides the row, while agriculture 9 shows it.
        if (planet.getCurrentAgriculture() <= planet.getCurrentPopulation()) {
            uploadAgriRow.setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.resourcesCurrentValue)).setText(String.valueOf(planet.getCurrentResources()));
        ((TextView)findViewById(R.id.resourcesMaxValue)).setText("min 2 on Planet");
        TableRow uploadResRow = (TableRow)findViewById(R.id.uploadResRow);
        uploadResRow.setOnClickListener(this);
        // Resources, factories and bases use a threshold of 2: a value of 2 hides the row and 3
        // shows it.
        if (planet.getCurrentResources() <= 2) {
            uploadResRow.setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.robotsCurrentValue)).setText(String.valueOf(planet.getCurrentRobots()));
        TableRow uploadRobotRow = (TableRow)findViewById(R.id.uploadRobotRow);
        uploadRobotRow.setOnClickListener(this);
        // Robots have no minimum; any robot on the planet keeps the row visible.
        if (planet.getCurrentRobots() <= 0) {
            uploadRobotRow.setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.factoriesCurrentValue)).setText(String.valueOf(planet.getCurrentFactories()));
        ((TextView)findViewById(R.id.factoriesMaxValue)).setText("min 2 on Planet");
        TableRow uploadFacRow = (TableRow)findViewById(R.id.uploadFacRow);
        uploadFacRow.setOnClickListener(this);
        // Same threshold of 2 as resources, matching the "min 2" label.
        if (planet.getCurrentFactories() <= 2) {
            uploadFacRow.setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.planetDefenseBaseValue)).setText(String.valueOf(planet.getBases()));
        ((TextView)findViewById(R.id.planetDefenseMaxValue)).setText("min 2 on Planet");
        TableRow uploadDefRow = (TableRow)findViewById(R.id.uploadDefRow);
        uploadDefRow.setOnClickListener(this);
        // Defense bases follow the same threshold of 2 as resources and factories.
        if (planet.getBases() <= 2) {
            uploadDefRow.setVisibility(View.GONE);
        }

        // taskforce cargo
        ((TextView)findViewById(R.id.taskForcePopulationCargoValue)).setText(String.valueOf(taskForce.getPopulation()));
        ((TextView)findViewById(R.id.taskForceAgricultureCargoValue)).setText(String.valueOf(taskForce.getAgriculture()));
        ((TextView)findViewById(R.id.taskForceResourcesCargoValue)).setText(String.valueOf(taskForce.getResources()));
        ((TextView)findViewById(R.id.taskForceRobotsCargoValue)).setText(String.valueOf(taskForce.getRobots()));
        ((TextView)findViewById(R.id.taskForceFactoriesCargoValue)).setText(String.valueOf(taskForce.getFactory()));
        ((TextView)findViewById(R.id.taskForceBasesCargoValue)).setText(String.valueOf(taskForce.getDefenseBase()));

    }

    /**
     * Both DAOs come from the same helper and must be loaded before refreshViews.
     */
    private void loadRepositories() {
        planetDao = ((GameDatabaseHelper) getHelper()).getPlanetDao();
        taskForceDao = ((GameDatabaseHelper) getHelper()).getTaskForceDao();
    }

    /**
     * Nothing here checks the amount against the planet or the cargo room; the spinner's range set
     * in onClick is the only cap.
     */
    final void applyTransfer() {
        // An id matching no case changes nothing, but both records are still saved.
        switch (selectedRowId) {
            case R.id.uploadPopRow:
                taskForce.addPlanetResource(PlanetType.POPULATION, amount);
                planet.removePopulation(amount);
                break;
            case R.id.uploadAgriRow:
                taskForce.addPlanetResource(PlanetType.AGRICULTURE, amount);
                planet.removeAgriculture(amount);
                break;
            case R.id.uploadResRow:
                taskForce.addPlanetResource(PlanetType.RESOURCE, amount);
                planet.removeResources(amount);
                break;
            case R.id.uploadRobotRow:
                taskForce.addPlanetResource(PlanetType.ROBOT, amount);
                planet.removeRobots(amount);
                break;
            case R.id.uploadFacRow:
                taskForce.addPlanetResource(PlanetType.FACTORY, amount);
                planet.removeFactories(amount);
                break;
            case R.id.uploadDefRow:
                taskForce.addPlanetResource(PlanetType.DEFENSE_BASE, amount);
                planet.removeBases(amount);
                break;
        }
        // The force and the planet are saved one after the other so the database reflects the
        // amount leaving the planet and arriving on the force.
        taskForceDao.update(taskForce.getTaskForce());
        planetDao.update(planet.getPlanet());
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(this, R.style.garlenex_blue_dialog);
        dialog.setContentView(R.layout.production);

        // Set the dialog title
        int maxAllowed = 0;
        // Stored for applyTransfer, which runs after the dialog is confirmed.
        selectedRowId = view.getId();
        switch (selectedRowId) {
            case R.id.uploadPopRow:
                maxAllowed = planet.getSurplusPopulation();
                dialog.setTitle("Upload Population");
                break;
            case R.id.uploadAgriRow:
                maxAllowed = planet.getSurplusAgriculture();
                dialog.setTitle("Upload Agriculture");
                break;
            case R.id.uploadResRow:
                maxAllowed = planet.getSpareResources();
                dialog.setTitle("Upload Resources");
                break;
            case R.id.uploadRobotRow:
                // Robots offer the whole current count, since no spare figure is used for them.
                maxAllowed = planet.getCurrentRobots();
                dialog.setTitle("Upload Robots");
                break;
            case R.id.uploadFacRow:
                maxAllowed = planet.getSpareFactories();
                dialog.setTitle("Upload Factories");
                break;
            case R.id.uploadDefRow:
                maxAllowed = planet.getSpareBases();
                dialog.setTitle("Upload Defense Bases");
                break;
        }
        // The planet's offer is capped by free cargo room, so 15 spare with 8 free gives 8. If the
        // current load exceeds the maximum, the cap is negative and the list below is empty.
        if (maxAllowed > (taskForce.getCargoMaxCapacity()-taskForce.getCargoCurrentCapacity())) {
            maxAllowed = taskForce.getCargoMaxCapacity()-taskForce.getCargoCurrentCapacity();
        }
        List<String> spinnerData = new ArrayList<String>();
        // Entries run from 0 to maxAllowed inclusive, so each position equals its amount.
        for (int i = 0; i <= maxAllowed; i++) {
            spinnerData.add(String.valueOf(i));
        }
        ArrayAdapter<String> purchaseAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text_view, spinnerData);
        purchaseAdapter.setDropDownViewResource(R.layout.spinner_text_view);

        final Spinner spinner = (Spinner) dialog.findViewById(R.id.purchase_spinner);
        spinner.setAdapter(purchaseAdapter);
        spinner.setOnItemSelectedListener(new TaskForceUploadSpinnerListener(this));

        final ImageButton okButton = (ImageButton) dialog.findViewById(R.id.dialog_purchase_ok_button);
        okButton.setOnClickListener(new TaskForceUploadRefreshListener(this, dialog));

        final ImageButton cancelButton = (ImageButton) dialog.findViewById(R.id.dialog_purchase_cancel_button);
        cancelButton.setOnClickListener(new TaskForceUploadDismissListener(this, dialog));

        // Display the dialog
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here; the views are filled in onStart and onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_force_upload);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is reset and the DAOs reloaded before refreshViews, so the screen shows
        // values saved while a dialog was open.
        setContentView(R.layout.task_force_upload);
        loadRepositories();
        refreshViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadRepositories();
        // Must be read before refreshViews, which loads the force by this id.
        taskForceId = getIntent().getLongExtra("_id",-1);
        // populate the views for the task force and its planet
        refreshViews();
    }
}
