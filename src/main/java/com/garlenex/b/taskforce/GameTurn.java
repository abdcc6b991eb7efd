package com.garlenex.b.taskforce;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.helper.LocationUtils;
import com.garlenex.core.unit.ShipType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Run the whole game each turn.
 * 
 */
public class GameTurn {
	private static final Logger LOG = LoggerFactory.getLogger("GameTurnBO");

	/**
	 * No method here changes this, so events run on every turn.
	 */
	private boolean eventsEnabled = true;
	// global variable to control if planet belongs to player
	private boolean playerPlanet = false;
	// keeps a list that maps the number of robots working in factories on each
	// planet
	private final Map<Integer, Integer> robotsInFactories = new HashMap<Integer, Integer>();
	private final List planets;
	private final List taskForces;
	private final List messages;
	private final Random random;

	public GameTurn(final List planetBOs, final List taskForcesBOs) {
		planets = planetBOs;
		taskForces = taskForcesBOs;
		messages = new ArrayList();
		random = new Random();
	}

	/**
	 * Caps the agriculture growth by the maximum and by twice the maximum in
	 * total.
	 */
	private int calcAgricultureGrowth(int robots, final int currentAgriculture,
			final int maximumAgriculture) {
		// Worked numbers with a maximum of 20: 30 robots and 15 stock give 20. With 30 stock, 20 +
		// 30 exceeds 40, giving 40 - 30 = 10. A stock already at or above twice the maximum gives 0.
		if (robots > maximumAgriculture) {
			robots = maximumAgriculture;
		}
		if ((robots + currentAgriculture) > (maximumAgriculture * 2)) {
			robots = Math.max(0, (maximumAgriculture * 2) - currentAgriculture);
		}
		return robots;
	}

	/**
	 * Caps the resource growth by the maximum and by twice the maximum in
	 * total.
	 */
	private int calcResourceGrowth(int robots, final int currentResources,
			final int maximumResources) {
		// Same capping as agriculture. With a maximum of 10 and 18 stock, 5 robots give 20 - 18 = 2.
		if (robots > maximumResources) {
			robots = maximumResources;
		}
		if ((robots + currentResources) > (maximumResources * 2)) {
			robots = Math.max(0, (maximumResources * 2) - currentResources);
		}
		return robots;
	}

	/**
	 * Grows agriculture and resources on every planet from its population.
	 */
	private void applyResourceGrowth() {
		final Iterator iterator = planets.iterator();
		while (iterator.hasNext()) {
			// PlanetBO keeps a reference to the listed Planet, so changes made through this
			// short-lived wrapper stay on the list.
			final PlanetBO planet = new PlanetBO((Planet) iterator.next());
			planet.addAgriculture(calcAgricultureGrowth(planet
					.getCurrentPopulation() * 2, planet.getCurrentAgriculture(),
					planet.getMaximumAgriculture()));
			planet.addResources(calcResourceGrowth(
					planet.getCurrentPopulation(), planet.getCurrentResources(),
					planet.getMaximumResources()));
		}
	}

	/**
	 * Processes all planets to calculate new population totals from birthrates
	 * etc.
	 */
	private void updatePopulation() {
		final Iterator iterator = planets.iterator();
		while (iterator.hasNext()) {
			final PlanetBO planet = new PlanetBO((Planet) iterator.next());
			if (planet.getOwner() == 1) {
				playerPlanet = true;
			} else {
				playerPlanet = false;
			}
			String planetName = planet.getNameAndNumber();
			// Population Growth
			if ((planet.getCurrentPopulation() >= 10)
					&& (planet.getPopulationGrowth() == 0)
					&& (!planet.isImplementedBirthControl())) {
				// Only when no growth was set and birth control is off. For example, 31 population
				// gains 10 by integer division.
				planet.addPopulation((planet.getCurrentPopulation() / 3));
				LOG.debug("No birth control this turn for planet {}.", planetName);
			}
			final int newPopulation = planet.getCurrentPopulation()
					+ planet.getPopulationGrowth();
			// For example, 25 against a maximum of 20 gives 5 plus 1..5, so 6..10. That many die,
			// leaving 15..19, and as many resources are consumed.
			if (newPopulation > planet.getMaximumPopulation()) {
				// some deaths occur
				final int deaths = newPopulation
						- planet.getMaximumPopulation()
						+ (int) (5 * random.nextDouble()) + 1;
				if (playerPlanet) {
					final String message = String
							.format(
									"Population growth exceeds planetary maximum on planet %1$s consuming %2$s Resources.",
									planetName, deaths);
					messages.add(message);
					LOG.info(message);
				}
				planet.setPopulationGrowth(planet.getPopulationGrowth() - deaths);
				planet.removeResources(deaths);
			}
			planet.addPopulation(planet.getPopulationGrowth());
			// reset values
			planet.setPopulationGrowth(0);
			// Growth and birth control apply for one turn only and must be set again before the
			// next call.
			planet.setImplementedBirthControl(false);
			// For example, 12 population with 9 agriculture starves 4. Riots then kill
			// 1..starvation more. The consumption below uses the reduced population and floors
			// agriculture at zero.
			if ((planet.getCurrentAgriculture() - planet.getCurrentPopulation()) < 0) {
				// planet has experienced a Famine
				final int starvation = planet.getCurrentPopulation()
						- planet.getCurrentAgriculture() + 1;
				if (playerPlanet) {
					final String message = String
							.format(
									"%1$s Population units die of starvation on planet %2$s.",
									starvation, planetName);
					messages.add(message);
					LOG.info(message);
				}
				planet.removePopulation(starvation);
				// now a bad situation gets worse
				final int riots = (int) (starvation * random.nextDouble()) + 1;
				planet.removePopulation(riots);
				planet.removeFactories(riots);
				planet.removeResources(riots);
				if (playerPlanet) {
					String message = String
							.format(
									"%1$s Population units die in rioting over foodstocks on planet %2$s.",
									riots, planetName);
					messages.add(message);
					LOG.info(message);
					message = String
							.format(
									"%1$s Factories and %2$s Resources destroyed in riots on planet %3$s.",
									riots, riots, planetName);
					messages.add(message);
					LOG.info(message);
				}
			}
			// population is always consumed
			planet.removeAgriculture(planet.getCurrentPopulation());
			// reset maximum robots to double population
			planet.setMaximumRobots(planet.getCurrentPopulation() * 2);
		}
	}

	/**
	 * Allocates robots to run the factories on planets. Remaining robots work
	 * agriculture and resources.
	 */
	private void assignRobots() {
		final Iterator iterator = planets.iterator();
		while (iterator.hasNext()) {
			final PlanetBO planet = new PlanetBO((Planet) iterator.next());
			playerPlanet = planet.getOwner() == 1;
			// assign Robots to Factories
			int robotsWorkFactories = 0;
			// Population works factories first, and robots only cover the gap. For example, 15
			// factories, 10 population and 8 robots send 5 robots to factories and leave 3 free.
			if (planet.getCurrentFactories() > planet.getCurrentPopulation()) {
				// Population cannot automatically operate all factories and
				// robots are needed
				robotsWorkFactories = planet.getCurrentFactories()
						- planet.getCurrentPopulation();
				if (playerPlanet) {
					System.out
							.println("robots needed to work in factories="
									+ robotsWorkFactories);
				}
				if (robotsWorkFactories >= planet.getCurrentRobots()) {
					// Player will have to shut down some factories because
					// their are insufficient working robots
					robotsWorkFactories = planet.getCurrentRobots();
					if (playerPlanet) {
						System.out.println("robots to work in factories="
								+ robotsWorkFactories);
					}
				}
			}
			// map this number to the planet, for updateProduction
			robotsInFactories.put(planet.getPlanet().getNumber(),
					robotsWorkFactories);
			// determine how many robots are left to work resources and
			// agriculture
			final int free = planet.getCurrentRobots() - robotsWorkFactories;
			if (playerPlanet) {
				System.out.println("robots to work agricuture and resources="
						+ free);
			}
			// The same free count is credited to agriculture and to resources.
			if (free > 0) {
				// assign the remaining
				// agriculture production
				planet.addAgriculture(calcAgricultureGrowth(free, planet
						.getCurrentAgriculture(), planet
						.getMaximumAgriculture()));
				// resource production
				planet.addResources(calcResourceGrowth(free, planet
						.getCurrentResources(), planet.getMaximumResources()));
			}
		}
	}

	/**
	 * Calculates production capabilities by using robots to run factories and
	 * calculates what can be transferred to technology production.
	 */
	private void updateProduction() {
		final Iterator iterator = planets.iterator();
		while (iterator.hasNext()) {
			final PlanetBO planet = new PlanetBO((Planet) iterator.next());
			// determine if planet is owned by Player
			if (planet.getOwner() == 1) {
				playerPlanet = true;
			} else {
				playerPlanet = false;
			}
			// get amount of robots working factories on this planet
			int robotsWorkingFactories = 0;
			if (robotsInFactories.get(planet.getPlanet().getNumber()) != null) {
				robotsWorkingFactories = robotsInFactories.get(planet.getPlanet().getNumber());
			}
			// transfer previous surplus to technology
			planet
					.addTechnologyLevel(planet
							.getProductionToTechnology());
			// With the line above, this moves last turn's ProductionToTechnology from credits into
			// technology. Credits are not floored here.
			planet
					.subtractProductionCredits(planet
							.getProductionToTechnology());
			// reset PlanetsProductionToTechnology
			planet.setProductionToTechnology(0);
			// determine max amount of production using:
			// 1. no more than the Number of Factories
			// 2. no more than CurrentResources
			// 3. no more than CurrentPopulation + Robots in factories
			int maxProduction = planet.getCurrentFactories();
			// Production is the factory count limited by resources, then by population plus the
			// robots in factories. For example, 12 factories, 8 resources and 5 workers give 5.
			if (maxProduction > planet.getCurrentResources()) {
				maxProduction = planet.getCurrentResources();
				if (playerPlanet) {
					String message = "Insufficient %1$s to run all Factories on planet %2$s.";
					message = String.format(message, "Resources", planet
							.getNameAndNumber());
					messages.add(message);
					LOG.info(message);
				}
			}
			if (maxProduction > planet.getCurrentPopulation()
					+ robotsWorkingFactories) {
				maxProduction = planet.getCurrentPopulation() + robotsWorkingFactories;
				if (playerPlanet) {
					String message = "Insufficient %1$s to run all Factories on planet %2$s.";
					message = String.format(message, "Population", planet
							.getNameAndNumber());
					messages.add(message);
					LOG.info(message);
				}
			}
			// add the production to the planet production value
			planet.addProductionCredits(maxProduction);
			// deduct from production from the Planets Resource
			planet.removeResources(maxProduction);
			// log production added to Beserker planets
			if (planet.getOwner() == 2) {
				LOG.info("Garlenex adding {} production points to {}",
						maxProduction, planet.getNameAndNumber());
			}
		}
	}

	/**
	 * Called during turn run to calculate any events which should be triggered.
	 */
	private void triggerSpecialEvents() {
		// work out which planet to shove the event on to
		int indexToUse = 5 + (int) (75 * random.nextDouble());
		// The index is drawn from 5..79. Past the end it falls back to size - 2, so the list needs
		// at least two planets or get(-1) throws.
		if (indexToUse >= planets.size()) {
			indexToUse = planets.size() - 2;
		}
		int eventOccur = (int) (100 * random.nextDouble()) + 1;
		// Rolls 1..100, so below 20 is a 19% chance.
		if (eventOccur < 20) {
			final PlanetBO planet = new PlanetBO((Planet) planets
					.get(indexToUse));
			if (planet.getOwner() != 1) {
				planet.setOwner(1);
				// The planet gains 5..10 population and is then topped up to at least 10.
				// Technology and credits below use the factory count after 1..maximum factories
				// are added.
				planet.addPopulation((int) (6 * random.nextDouble()) + 5);
				if (planet.getCurrentPopulation() < 10) {
					planet.addPopulation(10 - planet.getCurrentPopulation());
				}
				// add agriculture
				planet.addAgriculture(planet.getCurrentPopulation() * 2);
				// add factories
				planet.addFactories((int) (planet.getMaximumFactories() * random
						.nextDouble()) + 1);
				// add resources
				planet.addResources(planet.getCurrentPopulation() * 2);
				// add tech points
				planet
						.addTechnologyLevel(planet
								.getCurrentFactories() * 2);
				// add production points
				planet.addProductionCredits(planet
						.getCurrentFactories());
				// add fighters and bases
				planet.addFighters(9);
				planet.addBases(1);
				final String message = String
						.format(
								"Planet %1$s joins your empire!!",
								planet.getNameAndNumber(), indexToUse);
				messages.add(message);
				LOG.info(message);
			} else if (planet.isTaskForceInOrbit()) {
				// process a possible rebellion
				planet.setOwner(2);
				// A player planet with a task force in orbit goes to owner 2 and gains fighters
				// equal to its factories.
				planet.addFighters(planet.getCurrentFactories());
				final String message = String
						.format(
								"Beserker forces stage robot rebellion on Planet %1$s and is no longer in your empire!!",
								planet.getNameAndNumber());
				messages.add(message);
				LOG.info(message);
			} else {
				final TaskForce foundTaskForce = LocationUtils
						.findTaskForce(taskForces, planet.getLocation());
				final TaskForceBO taskForce = foundTaskForce == null ? null : new TaskForceBO(foundTaskForce);
				if (taskForce != null) {
					// forerunners...if it has scouts
					if (taskForce.getScout() >= 4) {
						// Adds 2..11 cruisers, and only for 4 or more scouts.
						int foundCruisers = 2 + (int) (10 * random.nextDouble());
						taskForce.addShips(ShipType.CRUISER, foundCruisers);
						taskForce.addShips(ShipType.BATTLESHIP, 1);
						final String message = String
								.format(
										"Scout forces from TaskForce %1$s orbiting Planet %2$s report finding an abandoned forerunner fleet consisting of %3$s Cruisers and one Battleship, which were added to TaskForce %4$s.",
										taskForce.getName(), planet
												.getNameAndNumber(),
										foundCruisers, taskForce.getName());
						messages.add(message);
						LOG.info(message);
					}
				}
			}
		}
	}

	/**
	 * Called during turn run to calculate if any disasters occur.
	 */
	private void triggerDisasters() {
		// Bands of 1..100: 1-9 rumours, then 10% each up to 69, 70-84 is 15%, and 85-100 is 16%
		// for harassment.
		final int eventOccur = (int) (100 * random.nextDouble()) + 1;
		int indexToUse = 5 + (int) (75 * random.nextDouble());
		if (indexToUse >= planets.size()) {
			indexToUse = planets.size() - 2;
		}
		// Uses the same index rule as special events, including the two-planet minimum.
		final PlanetBO planet = new PlanetBO((Planet) planets
				.get(indexToUse));
		// events only occur to planets owned by the player
		if (planet.getOwner() == 1) {
			if (eventOccur < 10) {
				messages
						.add("Rumors are circulating amongst your people claiming that you are an impotent leader incapable of winning even a single major battle, much less an interstellar war.");
				LOG.info("Rumors are circulating amongst your people claiming that you are an impotent leader incapable of winning even a single major battle, much less an interstellar war.");
			} else if (eventOccur >= 10 && eventOccur < 20) {
				// Religious fanaticism
				if ((planet.getCurrentFactories() >= 4)
						&& (planet.getCurrentResources() >= 3)) {
					// Destroys 2..10 resources, capped at the stock.
					int destroyedResources = 2 + (int) (9 * random.nextDouble());
					if (destroyedResources > planet.getCurrentResources()) {
						destroyedResources = planet.getCurrentResources();
					}
					planet.removeFactories(1);
					planet.removeResources(destroyedResources);
					final String message = String
							.format(
									"Religious upheaval on Planet %1$s results in the destruction of one Factory and %2$s Resource units.",
									planet.getNameAndNumber(),
									destroyedResources);
					messages.add(message);
					LOG.info(message);
				}
			} else if (eventOccur >= 20 && eventOccur < 30) {
				// environmentally friendly terrorists
				if (planet.getCurrentAgriculture() >= 3) {
					// Destroys 1..agriculture units, never more than the stock.
					final int destroyedAgriculture = (int) (planet
							.getCurrentAgriculture() * random.nextDouble()) + 1;
					planet.removeAgriculture(destroyedAgriculture);
					final String message = String
							.format(
									"Left-wing revoloutionary terrorists on Planet %1$s sabotage grain storage facilities destroying %2$s Agriculture units.",
									planet.getNameAndNumber(),
									destroyedAgriculture);
					messages.add(message);
					LOG.info(message);
				}
			} else if (eventOccur >= 30 && eventOccur < 40) {
				// death squads
				if (planet.getCurrentPopulation() >= 6) {
					planet.removePopulation(1);
					final String message = String
							.format(
									"Right-wing death squads on Planet %1$s eliminate undesirable political elements, reducing the Population by one.",
									planet.getNameAndNumber());
					messages.add(message);
					LOG.info(message);
				}
			} else if (eventOccur >= 40 && eventOccur < 50) {
				// horribly out of control accident involving gravity weapons
				if (planet.getTechnologyLevel() >= 20) {
					// Halves factories and population by integer division, and every later factory
					// cap on this planet becomes 1.
					planet
							.removeFactories((planet.getCurrentFactories() / 2));
					planet.removePopulation((planet
							.getCurrentPopulation() / 2));
					planet.setMaximumFactories(1);
					final String message = String
							.format(
									"Scientists experimenting with illegal gravity weapons cause mass destruction on Planet %1$s.",
									planet.getNameAndNumber());
					messages.add(message);
					LOG.info(message);
				}
			} else if (eventOccur >= 50 && eventOccur < 60) {
				// basic technology
				final int points = 5 + (int) (10 * random.nextDouble());
				planet.addTechnologyLevel(points);
				final String message = String
						.format(
								"Scientists working overtime on Planet %1$s achive massive %2$s point Technological breakthrough.",
								planet.getNameAndNumber(), points);
				messages.add(message);
				LOG.info(message);
			} else if (eventOccur >= 60 && eventOccur < 70) {
				// population boom
				if (planet.getTechnologyLevel() >= 30) {
					planet.increaseMaximumFactories(1);
					planet.increaseMaximumAgriculture(1);
					planet.increaseMaximumPopulation(1);
					planet.addFactories(1);
					final String message = String
							.format(
									"Industrial and evironmental groups on Planet %1$s work together to raise necessary funds for terraforming, government tax subsidies allow building of an extra Factory.",
									planet.getNameAndNumber());
					messages.add(message);
					LOG.info(message);
				}
			} else if (eventOccur >= 70 && eventOccur < 85) {
				// advanced technology
				if (planet.getTechnologyLevel() >= 40) {
					final int increase = 5 + (int) (20 * random.nextDouble());
					planet.increaseMaximumResources(increase);
					final String message = String
							.format(
									"Special taxes on Planet %1$s finance building of an experimental advanced core-tap station, maximum Resources producable increases by %2$s units.",
									planet.getNameAndNumber(), increase);
					messages.add(message);
					LOG.info(message);
				}
			} else {
				if (planet.isTaskForceInOrbit()) {
					// Beserker harassment attack
					final TaskForce foundTaskForce = LocationUtils.findTaskForce(taskForces, planet
									.getLocation());
					final TaskForceBO taskForce = foundTaskForce == null ? null : new TaskForceBO(foundTaskForce);
					if (taskForce != null && (taskForce.getScout() >= 3)
							&& (planet.getFighters() >= 3)
							&& ((taskForce.getScout() + planet.getBases() + planet
									.getFighters()) <= 60)) {
						// With at least 3 scouts and fighters, each loss is 1..count, so it can
						// take the whole stock.
						int destroyedScouts = (int) (taskForce.getScout() * random
								.nextDouble())
								+ 1;
						taskForce.removeShips(ShipType.SCOUT, destroyedScouts);
						int destroyedFighters = (int) (planet.getFighters() * random
								.nextDouble())
								+ 1;
						planet.removeFighters(destroyedFighters);
						final String message = String
								.format(
										"Beserker harassment attack on Planet %1$s results in the destruction of %2$s Orbital Fighters and %3$s Scouts in TaskForce %4$s.",
										planet.getNameAndNumber(),
										destroyedFighters, destroyedScouts,
										taskForce.getName());
						messages.add(message);
						LOG.info(message);
					}
				}
				// end Beserker harassment attack
			}
		}
	}

	/**
	 * Execute turn.
	 */
	public void runTurn() {
		// first apply increases in agriculture and resources
		applyResourceGrowth();
		// now update population to cater for birthrates and starvation
		updatePopulation();
		// now adjust the robots so that they assist with factories and resource
		// production
		assignRobots();
		// now calculate any production
		updateProduction();
		// Events come last, so what they change is first used by growth and production in the next
		// call.
		if (eventsEnabled) {
			// now check for any special events
			triggerSpecialEvents();
			// now check for any disasters
			triggerDisasters();
		}
	}

	public List getPlanets() {
		return planets;
	}

	public List getTaskForces() {
		return taskForces;
	}

	public List getMessages() {
		return messages;
	}

}
