/*
 * Drives a player turn and sets up or wipes game state through static methods, each opening its
 * own GameDatabaseHelper. processTurn runs the steps in order: colonization, clearing the
 * application's cached grid, applying purchases on the given owner's planets, then running
 * GameTurn on all planets and that owner's task forces. It saves the GameTurn results, merges task
 * forces, and returns the messages of each step in that order. saveState and syncState insert a
 * generated universe and record the planets near the second generated planet as the AI's known
 * planets.
 */
package com.garlenex.lite.turn;

import android.content.Context;

import com.garlenex.ai.galaxy.GalaxyGraph;
import com.garlenex.b.taskforce.GameTurn;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.generator.UniverseGenerator;
import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.logic.PlanetLogic;
import com.garlenex.lite.logic.PlanetWriter;
import com.garlenex.lite.logic.PurchaseLogic;
import com.garlenex.lite.logic.TaskForceMerger;

import java.util.ArrayList;
import java.util.List;

public final class TurnProcessor {

    public static void resetGame(Context context) {
        GameDatabaseHelper helper = new GameDatabaseHelper(context);
        helper.clearAllTables();
    }

    public static List processTurn(Context context, int tfNumber) {
        GameDatabaseHelper helper = new GameDatabaseHelper(context);
        PlanetDao planetRepo = helper.getPlanetDao();
        TaskForceDao taskForceRepo = helper.getTaskForceDao();

        List messages = new ArrayList();
        PlanetLogic planetLogic = new PlanetLogic(context);
        List colonizationMessages = planetLogic.colonizePlanets();
        messages.addAll(colonizationMessages);

        // clear cache
        GarlenexApplication app = (GarlenexApplication) context
                .getApplicationContext();
        app.setGrid(null);

        // tfNumber serves as the owner number for both the planet and the task force queries.
        List<Planet> myPlanets = planetRepo.findByOwner(tfNumber);
        PurchaseLogic purchase = new PurchaseLogic(context);
        purchase.processPlanets(myPlanets);

        // Planets are queried again after purchases, so GameTurn sees the improvements and
        // construction just saved.
        List<Planet> planets = planetRepo.queryForAll();
        List<TaskForce> taskForces = taskForceRepo.findByOwner(tfNumber);

        GameTurn turn = new GameTurn(planets, taskForces);
        turn.runTurn();

        // GameTurn works on in-memory lists; these updates store its changes before the merger
        // reads task forces from the database.
        planetRepo.updateAll(turn.getPlanets());
        taskForceRepo.updateAll(turn.getTaskForces());

        List gameTurnMessages = turn.getMessages();

        messages.addAll(gameTurnMessages);

        // combine task forces sharing a location
        TaskForceMerger merger = new TaskForceMerger(context);
        List mergeMessages = merger.mergeTaskForces();
        messages.addAll(mergeMessages);

        return messages;
    }

    public static void saveState(Context context, UniverseGenerator gen) {
        GameDatabaseHelper helper = new GameDatabaseHelper(context);
        PlanetDao planetRepo = helper.getPlanetDao();
        TaskForceDao taskForceRepo = helper.getTaskForceDao();

        planetRepo.createAll(gen.getPlanets());
        taskForceRepo.createAll(gen.getTaskForces());
        GalaxyGraph galaxy = new GalaxyGraph(gen.getPlanets());
        // get(1) takes the second generated planet as the centre for findNearby, so the generator
        // must return at least two planets.
        List<Planet> surrounding = galaxy.findNearby((Planet) gen.getPlanets().get(1));

        PlanetWriter writer = new PlanetWriter(context);
        writer.savePlanets(context, surrounding);
    }

    public static void syncState(Context context, UniverseGenerator gen) {
        GameDatabaseHelper helper = new GameDatabaseHelper(context);
        PlanetDao planetRepo = helper.getPlanetDao();
        TaskForceDao taskForceRepo = helper.getTaskForceDao();

        // Performs the same steps as saveState: insert the generated planets and task forces, then
        // store the planets near the second one as AI known planets.
        planetRepo.createAll(gen.getPlanets());
        taskForceRepo.createAll(gen.getTaskForces());
        GalaxyGraph galaxy = new GalaxyGraph(gen.getPlanets());
        List<Planet> surrounding = galaxy.findNearby((Planet) gen.getPlanets().get(1));

        PlanetWriter writer = new PlanetWriter(context);
        writer.savePlanets(context, surrounding);
    }

}
