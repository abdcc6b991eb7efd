/*
 * Screen for splitting ships off a task force into a newly created one. onStart reads the current
 * force's id and background image from the intent, and populateViews loads that force from the
 * database, then either creates and saves the new force or reloads it by id. Because onStart and
 * then onResume both call populateViews, the first call creates the new force and the second
 * reloads it. Tapping a ship row opens a dialog offering amounts, and transferShips moves
 * transferAmount ships of the tapped row's type, saves both forces and sets dirty so the divide
 * buttons appear. The home arrow returns every ship and deletes the new force.
 */
package com.garlenex.lite.activity.taskforce;

import android.support.v7.app.ActionBar;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.unit.ShipType;
import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.HelpActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskForceSplitActivity extends TaskForceTransferActivity implements View.OnClickListener {
    static final Logger log = LoggerFactory.getLogger("TaskForceSplitActivity");

    /**
     * Background image id taken from the intent in onStart, 0 when the extra is absent.
     */
    int imageId;

    /**
     * Caps a transfer so the original force cannot be emptied: when this type's count equals
     * currentTaskForce.countShips(), one less is allowed. For example, with initial 3 and
     * countShips 3 the cap is 2, while with initial 3 and countShips 4 it stays 3.
     */
    private int leaveOneUnit(int initial) {
        if (currentTaskForce.countShips() == initial) {
            return initial - 1;
        }
        else {
            return initial;
        }
    }
    /*
    * Populate the current views
    */
    private void populateViews() {
        //load the current task force
        currentTaskForce = new TaskForceBO((TaskForce) taskForceDao.queryForId((int) currentTaskForceId));

        // Called after the current force is loaded, because both titles below use its name.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (isLargeScreen()) {
            actionBar.setTitle("Divide " + currentTaskForce.getName());
        }
        else {
            actionBar.setTitle(currentTaskForce.getName());
        }
        // Uses imageId, so onStart must have read the intent before the first populateViews.
        setViewBackground(imageId, R.id.taskForceSplitId);
        // Runs after currentTaskForce is loaded, because a new force copies its location and
        // planet, and before the title text is built, because that text needs newTaskForce's name.
        createNewTaskForce();

        //set the title text
        String taskForceSplitText = String.format(getResources().getString(R.string.task_force_split_text), currentTaskForce.getName(), newTaskForce.getName());
        // The format string takes the current force's name first and the new force's name second.
        TextView taskForceSplitTitleView = (TextView) findViewById(R.id.task_force_split_title);
        taskForceSplitTitleView.setText(taskForceSplitText);

        ((TextView) findViewById(R.id.newTaskForceTitle)).setText(newTaskForce.getName());

        //set the ship views
        ((TextView) findViewById(R.id.taskForceScoutsValue)).setText(String.valueOf(currentTaskForce.getScout()));
        // Each row gets the listener before any hiding, and a hidden row cannot be tapped, so only
        // types the current force still holds can be chosen.
        final TableRow scoutsRow = (TableRow) findViewById(R.id.scoutsRow);
        scoutsRow.setOnClickListener(this);
        if (currentTaskForce.getScout() == 0) {
            scoutsRow.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.taskForceCruisersValue)).setText(String.valueOf(currentTaskForce.getCruiser()));
        final TableRow cruisersRow = (TableRow) findViewById(R.id.cruisersRow);
        cruisersRow.setOnClickListener(this);
        if (currentTaskForce.getCruiser() == 0) {
            cruisersRow.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.taskForceBattleshipsValue)).setText(String.valueOf(currentTaskForce.getBattleship()));
        final TableRow battleshipsRow = (TableRow) findViewById(R.id.battleshipsRow);
        battleshipsRow.setOnClickListener(this);
        if (currentTaskForce.getBattleship() == 0) {
            battleshipsRow.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.taskForceFreightersValue)).setText(String.valueOf(currentTaskForce.getFreighter()));
        final TableRow freightersRow = (TableRow) findViewById(R.id.freightersRow);
        freightersRow.setOnClickListener(this);
        if (currentTaskForce.getFreighter() == 0) {
            freightersRow.setVisibility(View.GONE);
        }

        //set the new ship count
        ((TextView) findViewById(R.id.taskForceNewScoutsValue)).setText(String.valueOf(newTaskForce.getScout()));
        ((TextView) findViewById(R.id.taskForceNewCruisersValue)).setText(String.valueOf(newTaskForce.getCruiser()));
        ((TextView) findViewById(R.id.taskForceNewBattleshipsValue)).setText(String.valueOf(newTaskForce.getBattleship()));
        ((TextView) findViewById(R.id.taskForceNewFreightersValue)).setText(String.valueOf(newTaskForce.getFreighter()));

        // dirty is set by transferShips and cleared by returnShips, so the divide buttons show
        // only after a transfer has been saved.
        LinearLayout divideButtons = (LinearLayout) findViewById(R.id.divideButtons);
        if (dirty) {
            divideButtons.setVisibility(View.VISIBLE);
        }
        else {
            divideButtons.setVisibility(View.GONE);
        }

        //wire up the division save and delete buttons
        final ImageButton deleteButton = (ImageButton) findViewById(R.id.divide_task_force_cancel_button);
        // Each listener is given the activity so it can act on both forces and the DAO.
        deleteButton.setOnClickListener(new TaskForceSplitDeleteListener(this));
        final ImageButton saveButton = (ImageButton) findViewById(R.id.divide_task_force_confirm_button);
        saveButton.setOnClickListener(new TaskForceSplitSaveListener(this));
    }

    /**
     * A null newTaskForce means this instance has no new force yet, so a record is built and
     * saved. Otherwise the record is reloaded by newTaskForceId, so counts written by
     * transferShips are shown.
     */
    private void createNewTaskForce() {
        log.debug("newTaskForceId is {} before create", newTaskForceId);
        log.debug("currentTaskForceId is {} before create", currentTaskForceId);
        if (newTaskForce == null) {
            //get the names from the application
            final List<String> existingTaskForceNames = ((GarlenexApplication) getApplicationContext()).getTaskForceNames();
            //make a new empty task force
            final TaskForce newTaskForceModel = new TaskForce();
            // Owner 1 is the same value that nextTaskForceNumber counts, so each created force
            // raises the next number by one.
            newTaskForceModel.setOwner(1);
            int number = nextTaskForceNumber();
            newTaskForceModel.setNumber(number);
            // The number is used directly as the index into the application's name list. With two
            // owner-1 forces the number is 3 and get(3) is read, so the list needs at least number
            // + 1 entries.
            newTaskForceModel.setName("TF " + existingTaskForceNames.get(newTaskForceModel.getNumber()));
            // give it the current coordinates
            newTaskForceModel.setXLocation(currentTaskForce.getXLocation());
            newTaskForceModel.setYLocation(currentTaskForce.getYLocation());
            newTaskForceModel.setPlanetNumber(currentTaskForce.getPlanetNumber());
            newTaskForceModel.setHasMoved(currentTaskForce.getTaskForce().getHasMoved());
            newTaskForce = new TaskForceBO(newTaskForceModel);
            // The id is read back only after create, which is when the record receives it.
            taskForceDao.create(newTaskForce.getTaskForce());
            newTaskForceId = newTaskForce.getTaskForce().get_id();
        }
        else {
            newTaskForce = new TaskForceBO((TaskForce) taskForceDao.queryForId((int) newTaskForceId));
        }
        log.debug("newTaskForceId is {} after create", newTaskForceId);
        log.debug("currentTaskForceId is {} after create", currentTaskForceId);
    }

    /**
     * subtract from the initial Task Force and add the amount to the new Task Force for the ship type being changed
     */
    final void transferShips() {
        // Reads transferRowId from the row tapped in onClick and transferAmount from the dialog's
        // selection.
        log.info("transferring ships");
        // An id matching no case moves nothing, yet both forces are still saved and dirty is still
        // set.
        switch (transferRowId) {
            case R.id.scoutsRow:
                log.debug("Transferring {} Scouts", transferAmount);
                currentTaskForce.removeShips(ShipType.SCOUT, transferAmount);
                newTaskForce.addShips(ShipType.SCOUT, transferAmount);
                break;
            case R.id.cruisersRow:
                log.debug("Transferring {} Cruisers", transferAmount);
                currentTaskForce.removeShips(ShipType.CRUISER, transferAmount);
                newTaskForce.addShips(ShipType.CRUISER, transferAmount);
                break;
            case R.id.battleshipsRow:
                log.debug("Transferring {} Battleships", transferAmount);
                currentTaskForce.removeShips(ShipType.BATTLESHIP, transferAmount);
                newTaskForce.addShips(ShipType.BATTLESHIP, transferAmount);
                break;
            case R.id.freightersRow:
                log.debug("Transferring {} Freighters", transferAmount);
                currentTaskForce.removeShips(ShipType.FREIGHTER, transferAmount);
                newTaskForce.addShips(ShipType.FREIGHTER, transferAmount);
                // Only the cargo figure is logged here; no cargo is moved with the freighters.
                log.debug("Transferring {} cargo", transferAmount * 4);
                break;
        }
        // Both forces are saved after the in-memory move so the database holds the removal and the
        // addition together.
        taskForceDao.update(currentTaskForce.getTaskForce());
        taskForceDao.update(newTaskForce.getTaskForce());
        // Makes the divide buttons visible on the next populateViews.
        dirty = true;
    }

    /**
     * Deletes the new task force when no ship was moved into it, and closes the screen.
     */
    final void deleteEmptySplit() {
        // When ships have already been moved, nothing happens and both the new force and the
        // screen remain.
        if (newTaskForce.countShips() == 0) {
            taskForceDao.delete(newTaskForce.getTaskForce());
            finish();
        }
    }

    private int nextTaskForceNumber() {
        // Counts the owner-1 rows before the new force is created, so 4 existing forces yield
        // number 5.
        return taskForceDao.queryForEq("owner", 1).size() + 1;
    }

    /**
     * A transfer was selected, pop a dialog with the selections.
     */
    @Override
    public void onClick(View view) {
        // A new dialog is built on each tap, using the production layout for its spinner and
        // buttons.
        final Dialog dialog = new Dialog(this, R.style.garlenex_blue_dialog);
        dialog.setContentView(R.layout.production);

        // Set the dialog title
        int maxAllowed = 0;
        // Stored for transferShips, which runs after this method has returned and the dialog is
        // closed.
        transferRowId = view.getId();
        switch (transferRowId) {
            case R.id.scoutsRow:
                maxAllowed = currentTaskForce.getScout();
                dialog.setTitle("Transfer Scouts");
                // Every ship type goes through leaveOneUnit, so no single transfer can take the
                // original's last ship.
                maxAllowed = leaveOneUnit(maxAllowed);
                break;
            case R.id.cruisersRow:
                maxAllowed = currentTaskForce.getCruiser();
                dialog.setTitle("Transfer Cruisers");
                maxAllowed = leaveOneUnit(maxAllowed);
                break;
            case R.id.battleshipsRow:
                maxAllowed = currentTaskForce.getBattleship();
                dialog.setTitle("Transfer Battleships");
                maxAllowed = leaveOneUnit(maxAllowed);
                break;
            case R.id.freightersRow:
                maxAllowed = currentTaskForce.getFreighter();
                dialog.setTitle("Transfer Freighters");
                maxAllowed = leaveOneUnit(maxAllowed);
                break;
        }
        List<String> spinnerData = new ArrayList<String>();
        // Entries run from 0 to maxAllowed inclusive, so a position equals its amount; maxAllowed
        // 2 gives "0", "1" and "2". An unmatched id leaves maxAllowed at 0 and offers only "0".
        for (int i = 0; i <= maxAllowed; i++) {
            spinnerData.add(String.valueOf(i));
        }
        ArrayAdapter<String> purchaseAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text_view, spinnerData);
        purchaseAdapter.setDropDownViewResource(R.layout.spinner_text_view);

        final Spinner spinner = (Spinner) dialog.findViewById(R.id.purchase_spinner);
        spinner.setAdapter(purchaseAdapter);
        spinner.setOnItemSelectedListener(new TaskForceSplitSpinnerListener(this));

        final ImageButton okButton = (ImageButton) dialog.findViewById(R.id.dialog_purchase_ok_button);
        okButton.setOnClickListener(new TaskForceSplitConfirmListener(this, dialog));

        final ImageButton cancelButton = (ImageButton) dialog.findViewById(R.id.dialog_purchase_cancel_button);
        cancelButton.setOnClickListener(new TaskForceSplitDismissListener(this, dialog));

        // Display the dialog
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the views are filled later in onStart and onResume.
        setContentView(R.layout.task_force_split);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        log.info("nulling the newTaskForceBO");
        // With the field cleared, any later populateViews on this instance would create a fresh
        // force rather than reload the existing one.
        newTaskForce = null;
    }

    /**
     * Back arrow and help selections
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Overrides the parent's handler, so the home arrow here always returns ships and never
        // looks at commitOnExit.
        switch (item.getItemId()) {
            case R.id.action_help:
                Intent helpIntent = new Intent(this, HelpActivity.class);
                helpIntent.putExtra("HELP_CODE", 9030);
                startActivity(helpIntent);
                break;
            case android.R.id.home:
                // Backing out undoes the split: ships on the new force are added back to the
                // current force before the new force's record is removed.
                returnShips();
                //delete the task force
                taskForceDao.delete(newTaskForce.getTaskForce());
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is set again and the DAO reloaded before populateViews reads both forces from
        // the database, so values saved by dialogs are shown.
        setContentView(R.layout.task_force_split);
        loadTaskForceDao();
        populateViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadTaskForceDao();
        // Defaults to -1 when the intent carries no id.
        currentTaskForceId = getIntent().getLongExtra("_id", -1);
        imageId = getIntent().getIntExtra("images_id", 0);
        // build the new and target task forces
        populateViews();
    }
}
