/*
 * Shows one planet's figures and takes two per-turn choices: sending production credits to
 * technology, and a one-time birth-control purchase. onStart reads the planet id from the "_id"
 * extra and gets the DAO. refreshViews then rebuilds the view model from the database on every
 * start and resume, so changes made in the production or ship screens show on return. The checkbox
 * states are read only by saveTurnChanges, which runs when the player leaves by the back key or
 * the up button and writes the planet back through the DAO.
 */
package com.garlenex.lite.activity.planet;

import android.support.v7.app.ActionBar;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.domain.Planet;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.BaseActivity;
import com.garlenex.lite.activity.GarlenexMapActivity;
import com.garlenex.lite.activity.HelpActivity;
import com.garlenex.lite.activity.production.ProductionListActivity;
import com.garlenex.lite.activity.production.ShipConstructionActivity;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.util.NoteIntentFactory;

/**
 * Handles its own button clicks through onClick; the checkboxes have no listeners.
 */
public class PlanetActivity extends BaseActivity implements View.OnClickListener {
    private static final Logger log = LoggerFactory.getLogger("PlanetActivity");
    private Button productionPhaseButton;
    private Button shipConstructionButton;

    /**
     * Set in onStart from the "_id" extra, -1 when the extra is absent, and narrowed to int for
     * each queryForId.
     */
    private long planetId;

    private CheckBox birthControlCheckbox;
    private CheckBox technologyCheckbox;
    /**
     * Set true in onCreate and cleared once the toast has shown, so the warning appears at most
     * once per activity instance even though refreshViews runs on every start and resume.
     */
    private boolean showPopulationWarning;

    /**
     * Replaced by a fresh database load in refreshViews and in onCreateOptionsMenu, so
     * saveTurnChanges edits whichever instance was loaded last.
     */
    private PlanetBO planetViewModel;
    private PlanetDao planetDao;

    /**
     * A checked technology box routes all current production credits to technology, and an
     * unchecked one resets that share to 0. Birth control is charged only on the first save where
     * the box is checked and not yet implemented. The cost is population / 3 in resources with
     * integer division: population 25 removes 8. Growth is then set to 0. The planet is persisted
     * even when nothing changed.
     */
    private void saveTurnChanges() {
        if (technologyCheckbox.isChecked()) {
            planetViewModel.setProductionToTechnology(planetViewModel.getProductionCredits());
        } else {
            planetViewModel.setProductionToTechnology(0);
        }
        if (birthControlCheckbox.isChecked() && !planetViewModel.isImplementedBirthControl()) {
            planetViewModel.setImplementedBirthControl(true);
            // Same cost formula that refreshViews shows in the checkbox text and checks against
            // current resources.
            planetViewModel.removeResources(planetViewModel.getCurrentPopulation() / 3);
            planetViewModel.setPopulationGrowth(0);
        }
        planetDao.update(planetViewModel.getPlanet());
    }

    /**
     * Must run after setContentView, since every view is looked up in the inflated layout.
     */
    private void bindViews() {
        productionPhaseButton = (Button) findViewById(R.id.productionPhaseButton);
        productionPhaseButton.setOnClickListener(this);

        shipConstructionButton = (Button) findViewById(R.id.shipConstructionButton);
        shipConstructionButton.setOnClickListener(this);

        birthControlCheckbox = (CheckBox) findViewById(R.id.birthControlCheckbox);
        technologyCheckbox = (CheckBox) findViewById(R.id.technologyCheckbox);
    }

    private void refreshViews() {
        // Reloads the planet by id so values written by other screens are picked up.
        planetViewModel = new PlanetBO((Planet) planetDao.queryForId((int) planetId));
        setViewBackground(planetViewModel.getPlanet().getImageId(), R.id.planetLayoutId);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(planetViewModel.getNameAndNumber());

        // Populate the text view values
        ((TextView) findViewById(R.id.planetProductionPointsValue)).setText(Integer.toString(planetViewModel.getProductionCredits()));
        ((TextView) findViewById(R.id.planetTechnologyPointsValue)).setText(Integer.toString(planetViewModel.getTechnologyLevel()));
        ((TextView) findViewById(R.id.planetOrbitalFighterValue)).setText(Integer.toString(planetViewModel.getFighters()));
        ((TextView) findViewById(R.id.planetDefenseBaseValue)).setText(Integer.toString(planetViewModel.getBases()));

        ((TextView) findViewById(R.id.populationCurrentValue)).setText(Integer.toString(planetViewModel.getCurrentPopulation()));
        ((TextView) findViewById(R.id.populationMaxValue)).setText(Integer.toString(planetViewModel.getMaximumPopulation()));

        ((TextView) findViewById(R.id.factoriesCurrentValue)).setText(Integer.toString(planetViewModel.getCurrentFactories()));
        ((TextView) findViewById(R.id.factoriesMaxValue)).setText(Integer.toString(planetViewModel.getMaximumFactories()));

        ((TextView) findViewById(R.id.agricultureCurrentValue)).setText(Integer.toString(planetViewModel.getCurrentAgriculture()));
        ((TextView) findViewById(R.id.agricultureMaxValue)).setText(Integer.toString(planetViewModel.getMaximumAgriculture()));

        ((TextView) findViewById(R.id.resourcesCurrentValue)).setText(Integer.toString(planetViewModel.getCurrentResources()));
        ((TextView) findViewById(R.id.resourcesMaxValue)).setText(Integer.toString(planetViewModel.getMaximumResources()));

        // With no robots the whole robot row is hidden instead of showing zeros.
        if (planetViewModel.getCurrentRobots() > 0) {
            ((TextView) findViewById(R.id.robotsCurrentValue)).setText(Integer.toString(planetViewModel.getCurrentRobots()));
            ((TextView) findViewById(R.id.robotsMaxValue)).setText(Integer.toString(planetViewModel.getMaximumRobots()));
        } else {
            findViewById(R.id.planetRobotRow).setVisibility(View.GONE);
        }

        // Birth control is offered only at population 10 or more and only if affordable. For
        // example, population 12 costs 4, so with 3 resources the checkbox is hidden.
        if (!planetViewModel.isImplementedBirthControl()) {
            if (planetViewModel.getCurrentPopulation() >= 10) {
                String checkboxText = getResources().getString(R.string.birth_control_checkbox_text);
                int cost = planetViewModel.getCurrentPopulation() / 3;
                String checkText = String.format(checkboxText, cost);
                birthControlCheckbox.setText(checkText);
                if (cost > planetViewModel.getCurrentResources()) {
                    birthControlCheckbox.setVisibility(View.GONE);
                }

            } else {
                birthControlCheckbox.setVisibility(View.GONE);
                // Below 10 population there is no expansion; the toast explains this, but only on
                // the first refresh.
                if (showPopulationWarning) {
                    Toast.makeText(this, "No Population expansion this turn, 10 Population units are required before expansion.", Toast.LENGTH_LONG)
                            .show();
                    showPopulationWarning = false;
                }
            }
        } else {
            // Already implemented: shown checked with its own text, and saveTurnChanges skips the
            // charge because the model flag is already set.
            birthControlCheckbox.setChecked(true);
            birthControlCheckbox.setText(R.string.birth_control_implemented_checkbox_text);
        }

        // A planet with no factories can neither produce nor fund technology, so the technology
        // checkbox and both production buttons are hidden.
        if (planetViewModel.getCurrentFactories() == 0) {
            technologyCheckbox.setVisibility(View.GONE);
            productionPhaseButton.setVisibility(View.GONE);
            shipConstructionButton.setVisibility(View.GONE);
        }

        else {
            // No credits hides the technology box, but the next check shows it again, checked,
            // when a technology share was already saved for this turn.
            if (planetViewModel.getProductionCredits() == 0)
                technologyCheckbox.setVisibility(View.GONE);

            if (planetViewModel.getProductionToTechnology() != 0) {
                technologyCheckbox.setVisibility(View.VISIBLE);
                technologyCheckbox.setChecked(true);
            }
        }
    }

    private void openPlanetNote() {
        startActivity(NoteIntentFactory.createIntent(this, planetViewModel.getNoteId(), planetId, planetViewModel.getPlanet().getImageId(), true));
    }

    /**
     * Both screens get the planet id under the "PLANET_BO" extra. On return, onResume reloads the
     * planet so their changes show here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shipConstructionButton:
                Intent shipIntent = new Intent(this, ShipConstructionActivity.class);
                shipIntent.putExtra("PLANET_BO", planetId);
                startActivityForResult(shipIntent, 300);
                break;
            case R.id.productionPhaseButton:
                Intent productionIntent = new Intent(this, ProductionListActivity.class);
                productionIntent.putExtra("PLANET_BO", planetId);
                startActivityForResult(productionIntent, 200);
        }
    }

    /**
     * The layout depends on screen size; both layouts must contain every id that bindViews and
     * refreshViews look up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNetbookScreen())
            setContentView(R.layout.planet_600);
        else
            setContentView(R.layout.planet);

        bindViews();
        // Arms the one-time population toast for this activity instance.
        showPopulationWarning = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // reload the planet so the note menu matches whether a note exists
        planetViewModel = new PlanetBO((Planet) planetDao.queryForId((int) planetId));
        // A note id of 0 means no note yet, so the add-note menu is used; both menu items lead to
        // openPlanetNote.
        if (planetViewModel.getNoteId() == 0L)
            getMenuInflater().inflate(R.menu.menu_game_turn_location_add_note, menu);
        else
            getMenuInflater().inflate(R.menu.menu_game_turn_location_note, menu);
        return true;
    }

    /**
     * The back key saves the turn choices first, then falls through to default handling, which
     * closes the screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                saveTurnChanges();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every item is reported as handled by returning true. Help is opened with code 9020, and the
     * map is centred on the planet's coordinates and flagged as opened from a planet.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_help:
                Intent intent = new Intent(this, HelpActivity.class);
                intent.putExtra("HELP_CODE", 9020);
                startActivity(intent);
                break;
            case R.id.action_location:
                Intent mapIntent = new Intent(this, GarlenexMapActivity.class);
                mapIntent.putExtra("x", planetViewModel.getXLocation());
                mapIntent.putExtra("y", planetViewModel.getYLocation());
                mapIntent.putExtra("images_id", planetViewModel.getPlanet().getImageId());
                mapIntent.putExtra("isFromPlanet", true);
                startActivity(mapIntent);
                break;
            case R.id.action_add_note:
            case R.id.action_note:
                openPlanetNote();
                break;
            // The up button saves the same way the back key does before finishing.
            case android.R.id.home:
                saveTurnChanges();
                finish();
        }

        return true;
    }

    /**
     * Invalidating the menu makes onCreateOptionsMenu run again, so the note menu reflects a note
     * added or removed in the note screen.
     */
    protected void onResume() {
        super.onResume();
        supportInvalidateOptionsMenu();
        refreshViews();
    }

    /**
     * The planet id and DAO are set here, not in onCreate; onStart runs before onResume, so both
     * are ready for the onResume refresh.
     */
    protected void onStart() {
        super.onStart();

        // refresh the view for the planet ID
        planetId = getIntent().getLongExtra("_id", -1L);
        log.debug("currentPlanet={}", planetId);
        
        // getHelper comes from BaseActivity and is cast to the game's helper to reach the planet
        // DAO.
        planetDao = ((GameDatabaseHelper) getHelper()).getPlanetDao();

        refreshViews();

    }
}
