package com.garlenex.b.taskforce;

import com.garlenex.b.game.TaskForceList;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.unit.ShipType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Simulates space battles
 * 
 */
public class BattleSimulator {
	private String statusMessage;
	private final TaskForceBO attacker;
	private final TaskForceBO defender;
	private final TaskForceList battleParticipants;
	private final PlanetBO planet;
	private final List reports;
	private final Random random;
	// this holds attacker losses
	private final TaskForceBO attackerLosses;
	// this holds defender losses
	private final TaskForceBO defenderLosses;
	// this holds defendingPlanet losses
	private final PlanetBO planetLosses;

	/**
	 * The participant list gets the caller's wrappers, while the battle itself works on the
	 * wrappers built from their task forces here.
	 */
	public BattleSimulator(final TaskForceBO attacker,
			final TaskForceBO defender, final PlanetBO planet) {
		// keep a copy of the original forces
		this.attacker = new TaskForceBO(attacker.getTaskForce());
		this.defender = new TaskForceBO(defender.getTaskForce());
		battleParticipants = new TaskForceList();
		// setup battle participants
		battleParticipants.add(attacker);
		battleParticipants.add(defender);
		// keep a copy of the original forces
		this.planet = new PlanetBO(planet.getPlanet());
		reports = new ArrayList();
		this.random = new Random();
		// create used losses objects
		attackerLosses = new TaskForceBO(new TaskForce());
		defenderLosses = new TaskForceBO(new TaskForce());
		planetLosses = new PlanetBO(new Planet());
	}

	/**
	 * Used to determine hits for each ships weapons abilities
	 * 
	 * @param total
	 *            number of ships firing
	 * @param baseDamage
	 *            hit chance of a single ship in tens of percent
	 * @return hits
	 */
	private int countHits(final int total, final int baseDamage) {
		int hits = 0;
		// A total of zero or less rolls nothing and scores no hits.
		if (total > 0) {
			hits += countHitsByChance(baseDamage, total);
		}
		return hits;
	}

	// each ship hits when a roll of 0..99 is at most baseDamage * 10
	private int countHitsByChance(final int baseDamage, final int total) {
		int hits = 0;
		for (int timesTested = 1; timesTested <= total; timesTested++) {
			// Rolls 0..99 and compares with <=, so baseDamage 5 hits on 0..50, a 51% chance. A
			// baseDamage of 10 or more always hits.
			final int roll = (int) (100 * random.nextDouble());
			if (roll <= (baseDamage * 10)) {
				hits++;
			}
		}
		return hits;
	}

	// each unit hits when a roll of 1..100 exceeds baseDamage
	private int countHitsAboveRoll(final int total, final int baseDamage) {
		int hits = 0;
		if (total > 0) {
			for (int timesTested = 1; timesTested <= total; timesTested++) {
				// Rolls 1..100, so a baseDamage of 50 hits half the time and 90 hits 10% of the
				// time.
				final int roll = (int) (100 * random.nextDouble()) + 1;
				if (roll > baseDamage) {
					hits++;
				}
			}
		}
		return hits;
	}

	public List getReports() {
		return reports;
	}

	public TaskForceBO getAttackerLosses() {
		return attackerLosses;
	}

	public TaskForceBO getDefenderLosses() {
		return defenderLosses;
	}

	public PlanetBO getPlanetLosses() {
		return planetLosses;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * Runs rounds until the attacker is wiped out, the planet falls, or neither side has anything
	 * left that fires (unarmed ships against a planet with no bases or fighters). Both sides roll
	 * from their counts at the start of a round, so losses only lower the fire of the next round.
	 * Only the planet's bases and fighters shoot for the defence; the defending task force only
	 * absorbs hits.
	 */
	public void fight() {
		boolean planetCaptured = false;
		boolean attackerMoved = false;
		// battle loops
		while (!attackerMoved && !planetCaptured) {
			// determine hits for attacker
			int attackerHits = 0;
			int defenderHits = 0;
			// scouts
			attackerHits += countHits(attacker.getScout(), 1);
			// cruisers
			attackerHits += countHits(attacker.getCruiser(), 5);
			// battleships
			attackerHits += countHits(attacker.getBattleship(), 8);
			// planet bases always fire first
			defenderHits += countHitsAboveRoll(planet.getBases(), 5 * 10);
			// planet fighters fire second
			defenderHits += countHitsAboveRoll(planet.getFighters(), 9 * 10);
			// check if the attacking TaskForce is going to get wiped out
			if (defenderHits >= attacker.countShips()) {
				// As many hits as attacking ships wipe it out. The round still runs to the end,
				// so the attacker's hits are applied before the loop stops.
				statusMessage = "Attacking TaskForce totally destroyed!";
				reports
						.add(String
								.format(
										"TaskForce %1$s was destroyed attacking Planet %2$s (#%3$s)",
										attacker.getName(), planet.getPlanet()
												.getName(), planet.getPlanet()
												.getNumber()));
				// mark that the attackers forces have moved and are destroyed
				attacker.markMoved(true);
				attacker.getTaskForce().setIsDestroyed(1);
				attackerMoved = true;
			}
			// determine attacker losses on defending planet
			int hits = attackerHits;
			// first knock out any defending Orbital Fighters if any
			if (planet.getFighters() > 0) {
				if (attackerHits > planet.getFighters()) {
					attackerHits = planet.getFighters();
				}
				planet.removeFighters(attackerHits);
				planetLosses.addFighters(attackerHits);
				// reduce attackerHits by losses
				attackerHits = hits - attackerHits;
				// adjust back
				hits = attackerHits;
			}
			// second knockout Bases if any
			if (planet.getBases() > 0) {
				if (attackerHits > planet.getBases()) {
					attackerHits = planet.getBases();
				}
				planet.removeBases(attackerHits);
				planetLosses.addBases(attackerHits);
				// reduce attackerHits by losses
				attackerHits = hits - attackerHits;
				// adjust back
				hits = attackerHits;
			}
			// now process attacker hits on defender
			while ((hits > 0) && (!planetCaptured)) {
				// remove ships in the following order
				// scout, cruiser, freighter, battleship
				if (defender.getScout() > 0) {
					if (attackerHits > defender.getScout()) {
						attackerHits = defender.getScout();
					}
					defender.removeShips(ShipType.SCOUT, attackerHits);
					defenderLosses.addShips(ShipType.SCOUT, attackerHits);
					// reduce attackerHits by losses
					attackerHits = hits - attackerHits;
					// adjust back
					hits = attackerHits;
				} else if (defender.getCruiser() > 0) {
					if (attackerHits > defender.getCruiser()) {
						attackerHits = defender.getCruiser();
					}
					defender.removeShips(ShipType.CRUISER, attackerHits);
					defenderLosses.addShips(ShipType.CRUISER, attackerHits);
					// reduce attackerHits by losses
					attackerHits = hits - attackerHits;
					// adjust back
					hits = attackerHits;
				} else if (defender.getFreighter() > 0) {
					if (attackerHits > defender.getFreighter()) {
						attackerHits = defender.getFreighter();
					}
					defender.removeShips(ShipType.FREIGHTER, attackerHits);
					defenderLosses.addShips(ShipType.FREIGHTER, attackerHits);
					// reduce attackerHits by losses
					attackerHits = hits - attackerHits;
					// adjust back
					hits = attackerHits;
				} else if (defender.getBattleship() > 0) {
					if (attackerHits > defender.getBattleship()) {
						attackerHits = defender.getBattleship();
					}
					defender.removeShips(ShipType.BATTLESHIP, attackerHits);
					defenderLosses.addShips(ShipType.BATTLESHIP, attackerHits);
					// reduce attackerHits by losses
					attackerHits = hits - attackerHits;
					// adjust back
					hits = attackerHits;
				} else {
					// Reached only while hits remain and the defender has no ships, so any surplus
					// hit takes the planet. If the attacker was marked destroyed earlier in this
					// round, this message replaces that status.
					statusMessage = "Defensive Fleet totally destroyed!";
					reports
							.add(String
									.format(
											"Planet %1$s (#%2$s) has been conquered by TaskForce %3$s",
											planet.getName(), planet.getPlanet()
													.getNumber(), attacker
													.getName()));
					// Owner 1 is the value GameTurn treats as the player's planet.
					defender.markMoved(true);
					defender.getTaskForce().setIsDestroyed(1);
					defenderLosses.markMoved(true);
					// attacker keeps the planet
					planet.setOwner(1);
					// timeToDie!
					planetCaptured = true;
				}
			}
			// determine defender losses on attacker
			for (int i = 1; i <= defenderHits; i++) {
				// lose ships in the following order
				// freighter, scout, cruiser, battleship
				if (attacker.getFreighter() > 0) {
					// One ship per hit, freighters first. Hits beyond the attacker's remaining
					// ships match no branch and are dropped.
					attacker.removeShips(ShipType.FREIGHTER, 1);
					attackerLosses.addShips(ShipType.FREIGHTER, 1);
				} else if (attacker.getScout() > 0) {
					attacker.removeShips(ShipType.SCOUT, 1);
					attackerLosses.addShips(ShipType.SCOUT, 1);
				} else if (attacker.getCruiser() > 0) {
					attacker.removeShips(ShipType.CRUISER, 1);
					attackerLosses.addShips(ShipType.CRUISER, 1);
				} else if (attacker.getBattleship() > 0) {
					attacker.removeShips(ShipType.BATTLESHIP, 1);
					attackerLosses.addShips(ShipType.BATTLESHIP, 1);
				}
			}
			// with no armed ships against no bases or fighters, no later round can score a hit
			if (!attacker.hasShips() && planet.getBases() + planet.getFighters() == 0) {
				attackerMoved = true;
			}
		}
	}
}
