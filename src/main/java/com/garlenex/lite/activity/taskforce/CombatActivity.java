/*
 * Resolves one attack when the screen starts and shows the outcome. onStart loads the attacking
 * task force from the intent, finds the defending task force at the same planet number and loads
 * the target planet. It then runs the battle simulator, saves both task forces and the planet,
 * raises notifications for the simulator's reports and fills the result table through showResults.
 * onCreate must run first, because showResults looks up views in the combat layout it sets. Each
 * start of the activity runs the battle again.
 */
package com.garlenex.lite.activity.taskforce;

import android.support.v7.app.ActionBar;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.garlenex.b.taskforce.BattleSimulator;
import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.domain.sql.DomainSQL;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.BaseActivity;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.widget.NotificationHelper;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class CombatActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger("CombatActivity");

    private TaskForceBO defender;
    private PlanetBO defenderPlanet;
    private TaskForceBO attacker;
    private TaskForceBO attackerLosses;
    private TaskForceBO defenderLosses;
    private PlanetBO planetLosses;
    private String resultMessage;
    private TaskForceDao taskForceDao;
    private long attackerId;
    /**
     * Target planet id from the _id intent extra; -1 when it is absent.
     */
    private long planetId;

    /**
     * Returns the first task force at the given planet number with owner 2, or null when the query
     * fails or matches nothing. The two SelectArg placeholders go into the where clause first and
     * get their values afterwards, so the numbers are bound as arguments rather than written into
     * the SQL.
     */
    private TaskForce queryTaskForce(int planetNumber) {
        QueryBuilder<TaskForce, Integer> taskForceQuery = taskForceDao.queryBuilder();
        //setup select columns
        taskForceQuery.selectColumns(DomainSQL.getTaskForceSelectColumns());
        Where<TaskForce, Integer> clause = taskForceQuery.where();
        SelectArg planetNumberValue = new SelectArg();
        SelectArg ownerValue = new SelectArg();
        try {
            clause.eq("planet_number", planetNumberValue);
            clause.and();
            clause.eq("owner", ownerValue);
        } catch (SQLException e) {
            Log.e(getClass().getName(), "setting where cause", e);
        }
        planetNumberValue.setValue(planetNumber);
        ownerValue.setValue(2);    //2 = defender
        taskForceQuery.setWhere(clause);

        PreparedQuery<TaskForce> preparedQuery = null;
        try {
            preparedQuery = taskForceQuery.prepare();
            return (TaskForce) taskForceDao.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            Log.e(getClass().getName(), "get taskforce", e);
            return null;
        }
    }

    /**
     * Copies the counts into the combat table. Attacker fighters and bases are always 0, while the
     * defender's fighters and bases and their losses come from defenderPlanet and planetLosses.
     */
    private void showResults() {
        ((TextView) findViewById(R.id.combatResultMsg)).setText(resultMessage);
        ((TextView) findViewById(R.id.combatScoutAttackerValue)).setText(Integer.toString(attacker.getScout()));
        ((TextView) findViewById(R.id.combatCruiserAttackerValue)).setText(Integer.toString(attacker.getCruiser()));
        ((TextView) findViewById(R.id.combatBattleshipAttackerValue)).setText(Integer.toString(attacker.getBattleship()));
        ((TextView) findViewById(R.id.combatFreighterAttackerValue)).setText(Integer.toString(attacker.getFreighter()));
        ((TextView) findViewById(R.id.combatFighterAttackerValue)).setText(Integer.toString(0));
        ((TextView) findViewById(R.id.combatBasesAttackerValue)).setText(Integer.toString(0));

        ((TextView) findViewById(R.id.combatScoutDefenderValue)).setText(Integer.toString(defender.getScout()));
        ((TextView) findViewById(R.id.combatCruiserDefenderValue)).setText(Integer.toString(defender.getCruiser()));
        ((TextView) findViewById(R.id.combatBattleshipDefenderValue)).setText(Integer.toString(defender.getBattleship()));
        ((TextView) findViewById(R.id.combatFreighterDefenderValue)).setText(Integer.toString(defender.getFreighter()));
        ((TextView) findViewById(R.id.combatFighterDefenderValue)).setText(Integer.toString(defenderPlanet.getFighters()));
        ((TextView) findViewById(R.id.combatBasesDefenderValue)).setText(Integer.toString(defenderPlanet.getBases()));

        ((TextView) findViewById(R.id.combatScoutAttackerLossValue)).setText(Integer.toString(attackerLosses.getScout()));
        ((TextView) findViewById(R.id.combatCruiserAttackerLossValue)).setText(Integer.toString(attackerLosses.getCruiser()));
        ((TextView) findViewById(R.id.combatBattleshipAttackerLossValue)).setText(Integer.toString(attackerLosses.getBattleship()));
        ((TextView) findViewById(R.id.combatFreighterAttackerLossValue)).setText(Integer.toString(attackerLosses.getFreighter()));
        ((TextView) findViewById(R.id.combatFighterAttackerLossValue)).setText(Integer.toString(0));
        ((TextView) findViewById(R.id.combatBasesAttackerLossValue)).setText(Integer.toString(0));

        ((TextView) findViewById(R.id.combatScoutDefenderLossValue)).setText(Integer.toString(defenderLosses.getScout()));
        ((TextView) findViewById(R.id.combatCruiserDefenderLossValue)).setText(Integer.toString(defenderLosses.getCruiser()));
        ((TextView) findViewById(R.id.combatBattleshipDefenderLossValue)).setText(Integer.toString(defenderLosses.getBattleship()));
        ((TextView) findViewById(R.id.combatFreighterDefenderLossValue)).setText(Integer.toString(defenderLosses.getFreighter()));
        ((TextView) findViewById(R.id.combatFighterDefenderLossValue)).setText(Integer.toString(planetLosses.getFighters()));
        ((TextView) findViewById(R.id.combatBasesDefenderLossValue)).setText(Integer.toString(planetLosses.getBases()));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.combat);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The attacker id comes from the taskforceAttacker extra and defaults to -1 when it is
        // missing.
        attackerId = getIntent().getLongExtra("taskforceAttacker", -1);
        taskForceDao = ((GameDatabaseHelper) getHelper()).getTaskForceDao();
        attacker = new TaskForceBO((TaskForce) taskForceDao.queryForId((int) attackerId));

        // The defender is looked up by the attacker's planet number, not by the _id extra read
        // below.
        TaskForce defenderForce = queryTaskForce(attacker.getPlanetNumber());
        if (defenderForce == null) {
            // With no defending fleet, the battle runs against a new, empty task force, so neither
            // the simulator nor showResults is handed null.
            defenderForce = new TaskForce();
        }
        defender = new TaskForceBO(defenderForce);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(attacker.getName());

        planetId = getIntent().getLongExtra("_id", -1);
        PlanetDao planetDao = ((GameDatabaseHelper) getHelper()).getPlanetDao();
        defenderPlanet = new PlanetBO((Planet) planetDao.queryForId((int) planetId));

        // The losses, message and reports are read only after fight has run.
        BattleSimulator simulator = new BattleSimulator(attacker, defender, defenderPlanet);
        simulator.fight();
        attackerLosses = simulator.getAttackerLosses();
        defenderLosses = simulator.getDefenderLosses();
        planetLosses = simulator.getPlanetLosses();
        resultMessage = simulator.getStatusMessage();
        //Save attacker and defender Taskforces
        taskForceDao.update(attacker.getTaskForce());
        // Both fleets are saved after the fight, ahead of the planet update.
        taskForceDao.update(defender.getTaskForce());
        // Owner 1 takes the planet when the defending fleet is destroyed, and the same happens
        // when the defender's loss record reports destroyed.
        if (defender.isDestroyed()) {
            log.info("Defender TaskForce was destroyed!");
            defenderPlanet.setOwner(1);
        }
        if (defenderLosses.isDestroyed()) {
            log.info("Defender TaskForce was destroyed!");
            defenderPlanet.setOwner(1);
        }
        //save defender planet
        planetDao.update(defenderPlanet.getPlanet());
        // Notifications are raised before the table is filled, and showResults needs every field
        // set above.
        NotificationHelper.showNotifications(this, simulator.getReports());
        showResults();
    }
}
