/*
 * Base activity shared by the task force transfer screens. It holds the current and new task force
 * wrappers, the selected row and amount, and the DAO used to save them. Subclasses must call
 * loadTaskForceDao and load both forces before any move method. Each move method changes the
 * wrappers in memory and then writes the affected forces back: applyTransfer moves one cargo type
 * from the current force to the new one, unloadCargo moves every cargo type back, and returnShips
 * moves ships back and deletes the new force.
 */
package com.garlenex.lite.activity.taskforce;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.unit.PlanetType;
import com.garlenex.core.unit.ShipType;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.BaseActivity;
import com.garlenex.lite.activity.HelpActivity;
import com.garlenex.lite.database.GameDatabaseHelper;

public abstract class TaskForceTransferActivity extends BaseActivity {

    protected TaskForceBO currentTaskForce;
    protected TaskForceBO newTaskForce;
    /**
     * Id of the tapped row; it chooses the cargo or ship type a move acts on.
     */
    protected int transferRowId;
    /**
     * Amount to move for the selected row, set from the dialog's spinner.
     */
    protected int transferAmount;
    protected TaskForceDao taskForceDao;
    protected long currentTaskForceId;
    protected long newTaskForceId;
    /**
     * Set true once a split transfer is saved and reset to false by returnShips.
     */
    protected boolean dirty;
    /**
     * Chooses what the parent's home handler does: true unloads cargo, false returns ships.
     */
    protected boolean commitOnExit;

    /**
     * Must run before any method that saves or deletes, because they all use taskForceDao.
     */
    protected void loadTaskForceDao() {
        taskForceDao = ((GameDatabaseHelper) getHelper()).getTaskForceDao();
    }

    /**
     * The amount is subtracted from the current force and added to the new one for the type that
     * transferRowId selects.
     */
    protected void applyTransfer() {
        // An id matching no case moves nothing, but both forces are still saved below.
        switch (transferRowId) {
            case R.id.transferPopRow:
                currentTaskForce.subtractPlanetResource(PlanetType.POPULATION, transferAmount);
                newTaskForce.addPlanetResource(PlanetType.POPULATION, transferAmount);
                break;
            case R.id.transferAgriRow:
                currentTaskForce.subtractPlanetResource(PlanetType.AGRICULTURE, transferAmount);
                newTaskForce.addPlanetResource(PlanetType.AGRICULTURE, transferAmount);
                break;
            case R.id.transferResRow:
                currentTaskForce.subtractPlanetResource(PlanetType.RESOURCE, transferAmount);
                newTaskForce.addPlanetResource(PlanetType.RESOURCE, transferAmount);
                break;
            case R.id.transferRobotRow:
                currentTaskForce.subtractPlanetResource(PlanetType.ROBOT, transferAmount);
                newTaskForce.addPlanetResource(PlanetType.ROBOT, transferAmount);
                break;
            case R.id.transferFacRow:
                currentTaskForce.subtractPlanetResource(PlanetType.FACTORY, transferAmount);
                newTaskForce.addPlanetResource(PlanetType.FACTORY, transferAmount);
                break;
            case R.id.transferDefRow:
                currentTaskForce.subtractPlanetResource(PlanetType.DEFENSE_BASE, transferAmount);
                newTaskForce.addPlanetResource(PlanetType.DEFENSE_BASE, transferAmount);
                break;
        }
        taskForceDao.update(currentTaskForce.getTaskForce());
        taskForceDao.update(newTaskForce.getTaskForce());
    }

    /**
     * Remove the cargo from the new TF and move it back to the current task force
     */
    protected void unloadCargo() {
        // Population, agriculture, resources, robots, factories and defense bases on the new force
        // go back to the current one.
        if (newTaskForce.getPopulation() > 0) {
            // Each type is moved only when the new force holds more than zero of it.
            currentTaskForce.addPlanetResource(PlanetType.POPULATION, newTaskForce.getPopulation());
            // The amount is read again here and is still the full cargo, because the add above
            // changed only currentTaskForce.
            newTaskForce.subtractPlanetResource(PlanetType.POPULATION, newTaskForce.getPopulation());
        }
        if (newTaskForce.getAgriculture() > 0) {
            currentTaskForce.addPlanetResource(PlanetType.AGRICULTURE, newTaskForce.getAgriculture());
            newTaskForce.subtractPlanetResource(PlanetType.AGRICULTURE, newTaskForce.getAgriculture());
        }
        if (newTaskForce.getResources() > 0) {
            currentTaskForce.addPlanetResource(PlanetType.RESOURCE, newTaskForce.getResources());
            newTaskForce.subtractPlanetResource(PlanetType.RESOURCE, newTaskForce.getResources());
        }
        if (newTaskForce.getRobots() > 0) {
            currentTaskForce.addPlanetResource(PlanetType.ROBOT, newTaskForce.getRobots());
            newTaskForce.subtractPlanetResource(PlanetType.ROBOT, newTaskForce.getRobots());
        }
        if (newTaskForce.getFactory() > 0) {
            currentTaskForce.addPlanetResource(PlanetType.FACTORY, newTaskForce.getFactory());
            newTaskForce.subtractPlanetResource(PlanetType.FACTORY, newTaskForce.getFactory());
        }
        if (newTaskForce.getDefenseBase() > 0) {
            currentTaskForce.addPlanetResource(PlanetType.DEFENSE_BASE, newTaskForce.getDefenseBase());
            newTaskForce.subtractPlanetResource(PlanetType.DEFENSE_BASE, newTaskForce.getDefenseBase());
        }
        // Both forces are saved, so the cargo is not left on the new force as well.
        taskForceDao.update(currentTaskForce.getTaskForce());
        // The new force's cargo counts reach the database here.
        taskForceDao.update(newTaskForce.getTaskForce());
    }

    /**
     * Return the ships from the new TF and move it back to the current task force
     */
    protected void returnShips() {
        // Ships are added to the current force but not subtracted from the new one; the new
        // force's record is deleted at the end.
        if (newTaskForce.getScout() > 0) {
            currentTaskForce.addShips(ShipType.SCOUT, newTaskForce.getScout());
        }
        if (newTaskForce.getCruiser() > 0) {
            currentTaskForce.addShips(ShipType.CRUISER, newTaskForce.getCruiser());
        }
        if (newTaskForce.getBattleship() > 0) {
            currentTaskForce.addShips(ShipType.BATTLESHIP, newTaskForce.getBattleship());
        }
        if (newTaskForce.getFreighter() > 0) {
            currentTaskForce.addShips(ShipType.FREIGHTER, newTaskForce.getFreighter());
        }
        // The current force is saved before the new force's record is deleted.
        taskForceDao.update(currentTaskForce.getTaskForce());
        // Clearing dirty hides the split screen's divide buttons when it is next drawn.
        dirty = false;
        taskForceDao.delete(newTaskForce.getTaskForce());
    }

    /**
     * Moves every cargo type from the current force to the new one by running applyTransfer six
     * times. Each amount is read just before its transfer, so population 5 moves 5 and leaves the
     * current force with 0. The fields are left at the defense-base row and its amount, and both
     * forces are saved once per type.
     */
    protected void initTransferAmounts() {
        transferRowId = R.id.transferPopRow;
        transferAmount = currentTaskForce.getPopulation();
        applyTransfer();
        transferRowId = R.id.transferAgriRow;
        transferAmount = currentTaskForce.getAgriculture();
        applyTransfer();
        transferRowId = R.id.transferResRow;
        transferAmount = currentTaskForce.getResources();
        applyTransfer();
        transferRowId = R.id.transferRobotRow;
        transferAmount = currentTaskForce.getRobots();
        applyTransfer();
        transferRowId = R.id.transferFacRow;
        transferAmount = currentTaskForce.getFactory();
        applyTransfer();
        transferRowId = R.id.transferDefRow;
        transferAmount = currentTaskForce.getDefenseBase();
        applyTransfer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the help and other items from the game-turn menu to this screen.
        getMenuInflater().inflate(R.menu.menu_game_turn, menu);
        return true;
    }

    /**
     * Back arrow and help selections
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_help:
                Intent helpIntent = new Intent(this, HelpActivity.class);
                helpIntent.putExtra("HELP_CODE", 9030);
                startActivity(helpIntent);
                break;
            case android.R.id.home:
                // true puts all cargo back on the current force; otherwise returnShips restores
                // the ships and deletes the new force. Either way the screen then closes.
                if (commitOnExit) {
                    unloadCargo();
                }
                else {
                    returnShips();
                }
                finish();
                break;
        }
        return true;
    }
}
