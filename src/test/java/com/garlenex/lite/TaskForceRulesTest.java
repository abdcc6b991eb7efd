/*
 * Plain JUnit tests, without Robolectric or a database, of the rules that the task force screens
 * use. One part checks ship counts, cargo capacity and cargo amounts on unsaved TaskForceBO
 * objects. The other checks how BattleSimulator ends a fight: empty forces, forces that cannot
 * fire, a conquest, and an attacker wiped out by bases. Each battle works on in-memory TaskForceBO
 * and PlanetBO objects, and the tests read their counts directly after fight().
 */
package com.garlenex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlenex.b.taskforce.BattleSimulator;
import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.unit.PlanetType;
import com.garlenex.core.unit.ShipType;

import org.junit.Test;

/**
 * The rules the task force screens rest on: ship and cargo arithmetic and the battle's end.
 */
public class TaskForceRulesTest {

    /**
     * Wraps a new, unsaved TaskForce that has only a name. All its ship and cargo counts start at
     * their defaults.
     */
    private static TaskForceBO force(String name) {
        TaskForce taskForce = new TaskForce();
        taskForce.setName(name);
        return new TaskForceBO(taskForce);
    }

    @Test
    public void shipsAndCargoKeepTheirCountsAndCapacity() {
        TaskForceBO force = force("A");
        force.addShips(ShipType.FREIGHTER, 3);
        force.addShips(ShipType.SCOUT, 2);
        // Three freighters give a capacity of 12, so each freighter holds 4 and scouts add
        // nothing.
        assertEquals(12, force.getCargoMaxCapacity());
        assertEquals(5, force.countShips());
        assertTrue(force.hasShips());
        // Removing 5 scouts from 2 leaves 0, not a negative count. hasShips is then false even
        // though three freighters remain.
        force.removeShips(ShipType.SCOUT, 5);
        assertEquals(0, force.getScout());
        assertFalse(force.hasShips());
        force.removeShips(ShipType.FREIGHTER, 1);
        // With two freighters left, the capacity falls to 8.
        assertEquals(8, force.getCargoMaxCapacity());
        force.removeShips(ShipType.FREIGHTER, 5);
        assertEquals(0, force.getFreighter());
        // Removing more freighters than exist leaves 0 freighters and no capacity.
        assertEquals(0, force.getCargoMaxCapacity());
        force.addShips(ShipType.FREIGHTER, 2);

        force.addPlanetResource(PlanetType.POPULATION, 4);
        force.addPlanetResource(PlanetType.ROBOT, 2);
        force.subtractPlanetResource(PlanetType.POPULATION, 1);
        assertEquals(3, force.getPopulation());
        // Current cargo is population 3 plus robots 2, which gives 5.
        assertEquals(5, force.getCargoCurrentCapacity());

        TaskForceBO other = force("B");
        // Copies the ship counts and the cargo, including the derived capacity of 8 for two
        // freighters.
        other.copyCountsFrom(force);
        assertEquals(2, other.getFreighter());
        assertEquals(8, other.getCargoMaxCapacity());
        assertEquals(3, other.getPopulation());
        assertEquals(2, other.getRobots());
        assertEquals(5, other.getCargoCurrentCapacity());
    }

    /**
     * An enemy planet, owner 2 and number 9, with only the given fighters and bases as defence.
     */
    private static PlanetBO planet(int fighters, int bases) {
        Planet planet = new Planet();
        planet.setName("Target");
        planet.setNumber(9);
        planet.setOwner(2);
        planet.setFighters(fighters);
        planet.setBases(bases);
        return new PlanetBO(planet);
    }

    /**
     * The timeout makes the test fail instead of hanging if fight() never ends when neither side
     * can fire.
     */
    @Test(timeout = 10000)
    public void battlesWithNothingLeftThatFiresEndAgainstAnUndefendedPlanet() {
        BattleSimulator battle = new BattleSimulator(force("Empty"), force("None"), planet(0, 0));
        battle.fight();
        // With no ships on either side and no planet defence, the attacker is reported as totally
        // destroyed.
        assertEquals("Attacking TaskForce totally destroyed!", battle.getStatusMessage());

        TaskForceBO convoy = force("Convoy");
        convoy.addShips(ShipType.FREIGHTER, 4);
        TaskForceBO guard = force("Guard");
        guard.addShips(ShipType.CRUISER, 2);
        PlanetBO target = planet(0, 0);
        new BattleSimulator(convoy, guard, target).fight();
        // Freighters against cruisers over an undefended planet: the expected result is no losses
        // on either side and no change of owner.
        assertEquals(4, convoy.getFreighter());
        assertEquals(2, guard.getCruiser());
        assertEquals(2, target.getOwner());
    }

    @Test
    public void battleEndsWithThePlanetTakenOrTheAttackerDestroyed() {
        TaskForceBO attacker = force("Strike");
        attacker.addShips(ShipType.BATTLESHIP, 100);
        TaskForceBO defender = force("Guard");
        defender.addShips(ShipType.CRUISER, 3);
        PlanetBO target = planet(0, 0);
        BattleSimulator battle = new BattleSimulator(attacker, defender, target);
        battle.fight();
        // 100 battleships against 3 cruisers and no planet defence destroy the fleet. The planet
        // passes to owner 1 and the conquest is the first report.
        assertEquals("Defensive Fleet totally destroyed!", battle.getStatusMessage());
        assertEquals(1, target.getOwner());
        assertEquals(0, defender.getCruiser());
        // Losses are tracked apart from the force, so the defender's losses show the 3 cruisers
        // that its count no longer has.
        assertEquals(3, battle.getDefenderLosses().getCruiser());
        assertEquals("Planet Target (#9) has been conquered by TaskForce Strike", battle.getReports().get(0));

        TaskForceBO scout = force("Probe");
        scout.addShips(ShipType.SCOUT, 1);
        PlanetBO fortress = planet(0, 100);
        battle = new BattleSimulator(scout, force("None"), fortress);
        battle.fight();
        assertEquals("Attacking TaskForce totally destroyed!", battle.getStatusMessage());
        assertEquals(0, scout.getScout());
        assertEquals(1, battle.getAttackerLosses().getScout());
        // One scout against 100 bases is destroyed, recorded as one lost scout, and marked as
        // moved. The planet stays with owner 2.
        assertTrue(scout.hasMoved());
        assertEquals(2, fortress.getOwner());
    }
}
