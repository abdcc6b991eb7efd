/*
 * Checks the turn rules one at a time by building Planet and TaskForce objects by hand and
 * asserting the numbers they end with. The planet helper makes each planet's current and maximum
 * agriculture and resources equal and caps its population at 150. The turn helper runs one
 * GameTurn with that planet behind a decoy. Tests that need storage take a fresh
 * GameDatabaseHelper from GameFlow, seed rows, run PurchaseLogic or TaskForceMerger against the
 * Robolectric application, and read the rows back. The AI checks run ProductionPlanner through a
 * PlanetBO, compare PlanetPath values over a JGraphT weighted graph, and ask AiFactory for each
 * level name.
 */
package com.garlenex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garlenex.ai.AiFactory;
import com.garlenex.ai.EasyAiManager;
import com.garlenex.ai.HardAiManager;
import com.garlenex.ai.NormalAiManager;
import com.garlenex.ai.beserker.ProductionPlanner;
import com.garlenex.ai.galaxy.EdgeCost;
import com.garlenex.ai.galaxy.PlanetPath;
import com.garlenex.b.taskforce.GameTurn;
import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.core.domain.AIPlayer;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.logic.PurchaseLogic;
import com.garlenex.lite.logic.TaskForceMerger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jgrapht.graph.SimpleWeightedGraph;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules a turn rests on: GameTurn, PurchaseLogic, TaskForceMerger and the AI.
 */
public class TurnRulesTest extends GameTest {

    /**
     * Current and maximum agriculture and resources start equal, so tests that need headroom raise
     * a maximum afterwards. The name is "P" plus the number, which is what the message assertions
     * match, as in "planet P1".
     */
    private static Planet planet(int number, int owner, int population, int agriculture, int resources) {
        Planet planet = new Planet();
        planet.setNumber(number);
        planet.setOwner(owner);
        planet.setNameAndNumber("P" + number);
        planet.setCurrentPopulation(population);
        planet.setCurrentAgriculture(agriculture);
        planet.setMaximumAgriculture(agriculture);
        planet.setCurrentResources(resources);
        planet.setMaximumResources(resources);
        planet.setMaximumPopulation(150);
        return planet;
    }

    /**
     * Runs one turn; with two planets, events always pick the first, so it stands as a decoy.
     */
    private static GameTurn turn(Planet planet) {
        // The decoy is owned by player 2 with zero population, agriculture and resources, and the
        // empty second list means the turn runs with no task forces.
        GameTurn turn = new GameTurn(new ArrayList(Arrays.asList(planet(99, 2, 0, 0, 0), planet)), new ArrayList());
        turn.runTurn();
        return turn;
    }

    @Test
    public void populationGrowsAndEatsWhatTheLandGrows() {
        Planet home = planet(1, 1, 12, 40, 10);
        home.setMaximumAgriculture(75);
        home.setMaximumResources(75);
        turn(home);
        // Worked numbers: population 12 becomes 16, and agriculture 40 gains 24 then loses 16, one
        // per unit of the grown population. Resources go from 10 to 22, and the robot limit comes
        // out at 32, twice the new population.
        assertEquals(16, home.getCurrentPopulation());
        assertEquals(40 + 24 - 16, home.getCurrentAgriculture());
        assertEquals(22, home.getCurrentResources());
        assertEquals(32, home.getMaximumRobots());

        // Population already sits at its cap of 20, so growth is expected to overshoot and be cut
        // back at random to somewhere from 15 to 19.
        Planet crowded = planet(1, 1, 20, 100, 50);
        crowded.setMaximumPopulation(20);
        turn(crowded);
        assertTrue(crowded.getCurrentPopulation() >= 15 && crowded.getCurrentPopulation() <= 19);
        // Resources depend on where population lands: with 17 left the expected value is 70 - (26
        // - 17) = 61.
        assertEquals(70 - (26 - crowded.getCurrentPopulation()), crowded.getCurrentResources());
    }

    @Test
    public void famineKillsTheStarvingAndRiotsFollow() {
        // With no agriculture the whole population is expected to starve, and the message reports
        // 17 deaths.
        Planet home = planet(1, 1, 12, 0, 10);
        home.setMaximumResources(20);
        home.setCurrentFactory(20);
        GameTurn turn = turn(home);
        assertEquals(0, home.getCurrentPopulation());
        // Riots show up as lost factories, counted against the 20 the planet started with.
        int riots = 20 - home.getCurrentFactory();
        assertTrue(riots >= 1);
        // Each factory lost leaves one unit less of resources, so 3 riots would leave 22 - 3 = 19.
        assertEquals(22 - riots, home.getCurrentResources());
        assertTrue(turn.getMessages().contains("17 Population units die of starvation on planet P1."));
    }

    @Test
    public void productionIsCappedByResourcesThenByPopulation() {
        // Current resources of 8 sit above a maximum of 4, and 12 factories want more than that.
        Planet shortOfResources = planet(1, 1, 20, 100, 8);
        shortOfResources.setMaximumResources(4);
        shortOfResources.setCurrentFactory(12);
        shortOfResources.setProductionToTechnology(3);
        shortOfResources.setProductionCredits(10);
        GameTurn turn = turn(shortOfResources);
        // Only 8 factories can run, giving 8 credits. Of those, 3 go to technology, so the credits
        // end at 10 - 3 + 8 = 15, the technology level at 3 and resources at 0.
        assertEquals(10 - 3 + 8, shortOfResources.getProductionCredits());
        assertEquals(3, shortOfResources.getTechnologyLevel());
        assertEquals(0, shortOfResources.getCurrentResources());
        assertTrue(turn.getMessages().contains("Insufficient Resources to run all Factories on planet P1."));

        // Ample resources, but only 5 population for 12 factories, so output is limited to 5.
        Planet shortOfPopulation = planet(1, 1, 5, 50, 50);
        shortOfPopulation.setCurrentFactory(12);
        turn = turn(shortOfPopulation);
        assertEquals(5, shortOfPopulation.getProductionCredits());
        assertEquals(50, shortOfPopulation.getCurrentResources());
        assertTrue(turn.getMessages().contains("Insufficient Population to run all Factories on planet P1."));

        // Resources of 10 against a maximum of 5, and population 5. Output still comes out at 5,
        // the same as the population limit alone.
        Planet shortOfBoth = planet(1, 1, 5, 50, 10);
        shortOfBoth.setMaximumResources(5);
        shortOfBoth.setCurrentFactory(12);
        turn(shortOfBoth);
        assertEquals(5, shortOfBoth.getProductionCredits());

        // 10 robots join the 5 population, covering all 12 factories, so output reaches the
        // factory count.
        Planet robotsHelp = planet(1, 1, 5, 50, 50);
        robotsHelp.setCurrentFactory(12);
        robotsHelp.setCurrentRobots(10);
        turn(robotsHelp);
        assertEquals(12, robotsHelp.getProductionCredits());
    }

    @Test
    public void eventsChangeTheOwnerOfThePlanetTheyPickAndNeverFailWithoutATaskForce() {
        boolean joined = false;
        boolean rebelled = false;
        // Joining and rebelling are random events, so the loop repeats fresh turns until both have
        // been seen, up to 500 rounds.
        for (int i = 0; i < 500 && !(joined && rebelled); i++) {
            // An unowned planet placed first is the one the events pick. A join hands it to player
            // 1 with 9 fighters and 1 base.
            Planet free = planet(1, 0, 0, 0, 0);
            GameTurn turn = new GameTurn(new ArrayList(Arrays.asList(free, planet(2, 2, 0, 0, 0))), new ArrayList());
            turn.runTurn();
            if (free.getOwner() == 1) {
                joined = true;
                assertEquals(9, free.getFighters());
                assertEquals(1, free.getBases());
                assertTrue(turn.getMessages().contains("Planet P1 joins your empire!!"));
            }
            // Player planets with and without the in-orbit flag, and no task force anywhere.
            Planet orbited = planet(1, 1, 0, 0, 0);
            // The in-orbit flag is set but no task force exists, and the turn is expected to run
            // without failing.
            orbited.setTaskForceInOrbit(1);
            orbited.setCurrentFactory(4);
            new GameTurn(new ArrayList(Arrays.asList(orbited, planet(2, 2, 0, 0, 0))), new ArrayList()).runTurn();
            // A plain player planet beside an enemy one, run only to show the turn completes.
            new GameTurn(new ArrayList(Arrays.asList(planet(1, 1, 0, 0, 0), planet(2, 2, 0, 0, 0))), new ArrayList()).runTurn();
            if (orbited.getOwner() == 2) {
                rebelled = true;
                // A rebelling planet goes to owner 2 with fighters equal to its 4 factories.
                assertEquals(4, orbited.getFighters());
            }
        }
        // If either event never occurred in 500 rounds, the test fails here.
        assertTrue(joined && rebelled);
    }

    @Test
    public void purchasesApplyByTechnologyIdAndShipsGoToATaskForceAtThePlanet() {
        // The fourth argument of GameFlow.purchase is the count: 2 units for each technology id
        // from 1 to 7, then 2 scouts and 3 freighters.
        GameDatabaseHelper db = GameFlow.database();
        Planet planet = planet(1, 1, 10, 10, 10);
        planet.setProduction(1);
        planet.setShipConstruction(1);
        db.getPlanetDao().create(planet);
        for (int technology = 1; technology <= 7; technology++) {
            db.getPurchaseDao().create(GameFlow.purchase(planet.get_id(), technology, 0, 2, 0));
        }
        db.getPurchaseDao().create(GameFlow.purchase(planet.get_id(), 0, 1, 2, 0));
        db.getPurchaseDao().create(GameFlow.purchase(planet.get_id(), 0, 2, 3, 0));
        // The expected name "TF One" is the entry at index 1 of this list, with a "TF " prefix.
        List<String> names = Arrays.asList("Zero", "One", "Two");
        ((GarlenexApplication) RuntimeEnvironment.getApplication()).setTaskForceNames(names);

        new PurchaseLogic(RuntimeEnvironment.getApplication()).processPlanets(Arrays.asList(planet));

        // The planet is reloaded from the DAO, so the asserts check what was stored, not the
        // object passed in.
        Planet after = (Planet) db.getPlanetDao().queryForId((int) planet.get_id());
        assertEquals(2, after.getCurrentFactory());
        assertEquals(2, after.getFighters());
        assertEquals(2, after.getBases());
        assertEquals(152, after.getMaximumPopulation());
        assertEquals(12, after.getMaximumAgriculture());
        assertEquals(2, after.getMaximumFactory());
        // The maximum population rises from 150 to 152 and the maximum agriculture from 10 to 12,
        // while resources are only checked to have risen by at least 2.
        assertTrue(after.getMaximumResources() >= 10 + 2);
        assertEquals(2, after.getCurrentRobots());
        assertEquals(2, after.getTechnologyLevel());
        assertEquals(0, after.getProduction());
        assertEquals(0, after.getShipConstruction());
        // After processing, the production and ship-construction flags are zero and every purchase
        // row is deleted.
        assertEquals(0, db.getPurchaseDao().countOf());

        List<TaskForce> forces = db.getTaskForceDao().queryForAll();
        assertEquals(1, forces.size());
        assertEquals("TF One", forces.get(0).getName());
        assertEquals(2, forces.get(0).getScout());
        assertEquals(3, forces.get(0).getFreighter());
        // Cargo capacity works out to 4 per freighter: 3 freighters give 12.
        assertEquals(12, forces.get(0).getCargoMaxCapacity());
        assertEquals(1, forces.get(0).getPlanetNumber());
    }

    @Test
    public void shipsBoughtWhereOnlyAnEnemyForceWaitsFormAPlayerForce() {
        GameDatabaseHelper db = GameFlow.database();
        // A player-1 planet whose only task force is a destroyed enemy one.
        Planet captured = planet(2, 1, 10, 10, 10);
        captured.setShipConstruction(1);
        db.getPlanetDao().create(captured);
        TaskForce beaten = new TaskForce();
        beaten.setOwner(2);
        beaten.setPlanetNumber(2);
        beaten.setIsDestroyed(1);
        db.getTaskForceDao().create(beaten);
        db.getPurchaseDao().create(GameFlow.purchase(captured.get_id(), 0, 1, 2, 0));
        ((GarlenexApplication) RuntimeEnvironment.getApplication()).setTaskForceNames(Arrays.asList("Zero", "One"));

        new PurchaseLogic(RuntimeEnvironment.getApplication()).processPlanets(Arrays.asList(captured));

        // The bought scouts must not go to the enemy force. Instead a new player-1 force forms at
        // planet 2 holding them.
        assertEquals(0, ((TaskForce) db.getTaskForceDao().queryForId((int) beaten.get_id())).getScout());
        List<TaskForce> own = db.getTaskForceDao().findByOwner(1);
        assertEquals(1, own.size());
        assertEquals(2, own.get(0).getScout());
        assertEquals(2, own.get(0).getPlanetNumber());
    }

    @Test
    public void taskForcesAtOnePlaceMergeAndTheRestAreResetOrRemoved() {
        GameDatabaseHelper db = GameFlow.database();
        // A and B keep the default location and are merged. "lost" sits elsewhere and is marked
        // destroyed, and it is expected to be removed.
        TaskForce first = new TaskForce();
        first.setOwner(1);
        first.setName("A");
        first.setScout(1);
        first.setHasMoved(1);
        TaskForce second = new TaskForce();
        second.setOwner(1);
        second.setName("B");
        second.setCruiser(2);
        second.setFreighter(1);
        TaskForce lost = new TaskForce();
        lost.setOwner(1);
        lost.setXLocation(5);
        lost.setIsDestroyed(1);
        db.getTaskForceDao().createAll(Arrays.asList(first, second, lost));

        List messages = new TaskForceMerger(RuntimeEnvironment.getApplication()).mergeTaskForces();

        assertEquals(Arrays.asList("(B) was merged into (A)"), messages);
        List<TaskForce> left = db.getTaskForceDao().queryForAll();
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getScout());
        assertEquals(2, left.get(0).getCruiser());
        // B's single freighter gives a capacity of 4, and A's moved flag is reset to 0.
        assertEquals(4, left.get(0).getCargoMaxCapacity());
        assertEquals(0, left.get(0).getHasMoved());
    }

    @Test
    public void threeTaskForcesAtOnePlaceMergeIntoOne() {
        GameDatabaseHelper db = GameFlow.database();
        // All three forces keep the default location, so they merge into one holding 5 + 10 + 100
        // = 115 scouts.
        for (int scouts : new int[] {5, 10, 100}) {
            TaskForce force = new TaskForce();
            force.setOwner(1);
            force.setScout(scouts);
            db.getTaskForceDao().create(force);
        }
        new TaskForceMerger(RuntimeEnvironment.getApplication()).mergeTaskForces();
        List<TaskForce> left = db.getTaskForceDao().queryForAll();
        assertEquals(1, left.size());
        assertEquals(115, left.get(0).getScout());
    }

    @Test
    public void aiDefencePurchasesAddUnitsAndPayForThem() {
        Planet planet = planet(2, 2, 0, 0, 0);
        planet.setTechnologyLevel(30);
        planet.setProductionCredits(20);
        planet.setFighters(8);
        planet.setMaximumFactory(30);
        // The asserts read the Planet itself, so the planner's changes through PlanetBO must reach
        // it.
        new ProductionPlanner().produce(new PlanetBO(planet));
        assertEquals(2, planet.getBases());
        assertEquals(10, planet.getFighters());
        // 8 for the bases, 6 for the fighters, then half the rest to factories or technology.
        assertEquals(3, planet.getProductionCredits());
    }

    @Test
    public void productionPlannerSpendsByTechnologyTier() {
        Planet low = planet(2, 2, 0, 0, 0);
        low.setTechnologyLevel(30);
        low.setCurrentFactory(4);
        low.setCurrentRobots(3);
        new ProductionPlanner().produce(new PlanetBO(low));
        // Starting from no credits, the low tier ends with 3 credits and one robot more.
        assertEquals(3, low.getProductionCredits());
        assertEquals(4, low.getCurrentRobots());

        Planet middle = planet(2, 2, 0, 0, 0);
        middle.setTechnologyLevel(50);
        middle.setProductionCredits(96);
        middle.setCurrentFactory(10);
        middle.setMaximumFactory(30);
        middle.setCurrentRobots(5);
        new ProductionPlanner().produce(new PlanetBO(middle));
        // Middle tier: factories go from 10 to 22 and technology from 50 to 55. Credits end at 96
        // - 12 - 12 - 12 - 5 + 5 = 60, and robots rise by one.
        assertEquals(22, middle.getCurrentFactory());
        assertEquals(55, middle.getTechnologyLevel());
        assertEquals(96 - 12 - 12 - 12 - 5 + 5, middle.getProductionCredits());
        assertEquals(6, middle.getCurrentRobots());

        Planet high = planet(2, 2, 0, 0, 0);
        high.setTechnologyLevel(120);
        high.setProductionCredits(120);
        high.setCurrentFactory(10);
        high.setMaximumFactory(30);
        high.setCurrentRobots(20);
        new ProductionPlanner().produce(new PlanetBO(high));
        // High tier: factories go from 10 to 18 and technology stays at 120. Credits end at 120 -
        // 8 - 9 - 8 + 18 = 113.
        assertEquals(18, high.getCurrentFactory());
        assertEquals(120, high.getTechnologyLevel());
        assertEquals(120 - 8 - 9 - 8 + 18, high.getProductionCredits());
    }

    @Test
    public void aiPathsOrderByFirstEdgeCostsUnderOneApart() {
        // The two first-edge weights, 2.2 and 2.7, are under one apart. The path with the dearer
        // first edge is still expected to sort after the cheaper one.
        SimpleWeightedGraph graph = new SimpleWeightedGraph(EdgeCost.class);
        for (String planet : new String[] {"home", "near", "far"}) {
            graph.addVertex(planet);
        }
        Object near = graph.addEdge("home", "near");
        graph.setEdgeWeight(near, 2.2);
        Object far = graph.addEdge("home", "far");
        graph.setEdgeWeight(far, 2.7);
        PlanetPath toNear = new PlanetPath(graph, "home", "near", Arrays.asList(near), 2.2);
        PlanetPath toFar = new PlanetPath(graph, "home", "far", Arrays.asList(far), 2.7);
        assertTrue(toFar.compareTo(toNear) > 0);
        assertTrue(toNear.compareTo(toFar) < 0);
    }

    @Test
    public void aiFactoryGivesTheStrategyOfEachLevel() {
        // One empty list serves for all three list arguments. Only the level name decides the
        // result, and "NONE" yields null.
        AIPlayer player = new AIPlayer();
        List planets = new ArrayList();
        player.setLevelName("EASY");
        assertTrue(AiFactory.create(player, planets, planets, planets, 1) instanceof EasyAiManager);
        player.setLevelName("NORMAL");
        assertTrue(AiFactory.create(player, planets, planets, planets, 1) instanceof NormalAiManager);
        player.setLevelName("HARD");
        assertTrue(AiFactory.create(player, planets, planets, planets, 1) instanceof HardAiManager);
        player.setLevelName("NONE");
        assertNull(AiFactory.create(player, planets, planets, planets, 1));
    }
}
