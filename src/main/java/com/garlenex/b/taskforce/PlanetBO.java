/*
 * Wraps a Planet and reads and writes its fields through the planet's own getters and setters, so
 * every change made here lands on the wrapped object and is seen by any other code holding it.
 * Removals floor at zero, while additions and maximum increases are not checked against any limit.
 * The clampTo helpers cap a requested amount at the room left under a maximum, and the spare and
 * surplus getters report what stays above a fixed reserve. Boolean flags are kept on the planet as
 * 1 or 0.
 */
package com.garlenex.b.taskforce;

import com.garlenex.core.domain.Location;
import com.garlenex.core.domain.Planet;

import java.io.Serializable;

/**
 * Convenience wrapper around {@link Planet}
 */
public class PlanetBO implements Serializable {
	/**
	 * Shared, not copied: two PlanetBO built on the same Planet see each other's changes, which is
	 * how GameTurn's short-lived wrappers update the planets in its list.
	 */
	private final Planet planet;
	/**
	 * Built once in the constructor from the planet's coordinates, whereas getXLocation,
	 * getYLocation and formatLocation read the planet each time they are called.
	 */
	private final Location location;

	public PlanetBO(final Planet planet) {
		this.planet = planet;
		location = new Location();
		location.setxLocation(planet.getXLocation());
		location.setyLocation(planet.getYLocation());
	}

	/**
	 * Floors the difference at zero, for example 5 less a reserve of 2 gives 3, and 1 less 2 gives
	 * 0.
	 */
	private int subtractClamped(final int value, final int amount) {
		return ((value - amount) < 0) ? 0 : (value - amount);
	}

	// uncapped passes Integer.MAX_VALUE, so every computed room, even a negative one, caps
	private int capValue(final int attempt, final int maximum) {
		// Returns the smaller of the two, so when the room is negative because the stock is
		// already over its maximum, the negative room is returned: attempt 4 with maximum -2 gives
		// -2.
		return (attempt > maximum) ? maximum : attempt;
	}

	public int getMaximumResources() {
		return planet.getMaximumResources();
	}

	/**
	 * Room is maximum robots less current robots, for example a maximum of 10 with 7 robots caps
	 * an attempt of 5 at 3.
	 */
	public int clampToFreeRobots(final int attempt) {
		return capValue(attempt, getMaximumRobots() - getCurrentRobots());
	}

	/**
	 * Holds 2 resources back, so 7 resources give 5 spare and 1 gives 0.
	 */
	public int getSpareResources() {
		return subtractClamped(getCurrentResources(), 2);
	}

	/**
	 * The maximum is not checked here, so the stock can exceed it unless the caller caps the
	 * amount first.
	 */
	public void addResources(final int amount) {
		planet.setCurrentResources(getCurrentResources() + amount);
	}

	public Planet getPlanet() {
		return planet;
	}

	/**
	 * Taking more than the stock empties it instead of going negative, for example 3 resources
	 * less 5 leaves 0.
	 */
	public void removeResources(final int amount) {
		if ((getCurrentResources() - amount) < 0) {
			planet.setCurrentResources(0);
		} else {
			planet.setCurrentResources(getCurrentResources() - amount);
		}
	}

	public int getPopulationGrowth() {
		return planet.getPopulationGrowth();
	}

	public void increaseMaximumResources(final int amount) {
		planet.setMaximumResources(getMaximumResources() + amount);
	}

	public int getProductionToTechnology() {
		return planet.getProductionToTechnology();
	}

	/**
	 * The room allows one unit over the maximum: a maximum of 10 with 8 stock gives room 3, so an
	 * attempt of 5 becomes 3.
	 */
	public int clampToResourceRoom(final int attempt) {
		return capValue(attempt, getMaximumResources()
				- getCurrentResources() + 1);
	}

	public void setPopulationGrowth(final int amount) {
		planet.setPopulationGrowth(amount);
	}

	public boolean isImplementedBirthControl() {
		// Only a stored value of exactly 1 counts as true, and any other number reads as false;
		// the other is* flags below follow the same rule.
		return planet.getImplementedBirthControl() == 1;
	}

	public void setProductionToTechnology(final int toTech) {
		planet.setProductionToTechnology(toTech);
	}

	public boolean isColonized() {
		return planet.getColonized() == 1;
	}

	public boolean isProduction() {
		return planet.getProduction() == 1;
	}

	public boolean isShipConstruction() {
		return planet.getShipConstruction() == 1;
	}

	public boolean isTaskForceInOrbit() {
		return planet.getTaskForceInOrbit() == 1;
	}

	public boolean isScanned() {
		return planet.getScanned() == 1;
	}

	public long getNoteId() {
		return planet.getNoteId();
	}

	public String getName() {
		return planet.getName();
	}

	public void setImplementedBirthControl(final boolean implemented) {
		planet.setImplementedBirthControl(implemented ? 1 : 0);
	}

	public void setOwner(final int newOwner) {
		planet.setOwner(newOwner);
	}

	public void setNoteId(final long noteId) {
		planet.setNoteId(noteId);
	}

	public int getNumber() {
		return planet.getNumber();
	}

	public void setColonized(final boolean colonized) {
		planet.setColonized(colonized ? 1 : 0);
	}

	public void setProductionCredits(final int productionPoints) {
		planet.setProductionCredits(productionPoints);
	}

	public String getNameAndNumber() {
		return planet.getNameAndNumber();
	}

	public void setProduction(final boolean produce) {
		planet.setProduction(produce ? 1 : 0);
	}

	public void addProductionCredits(final int amount) {
		planet.setProductionCredits(getProductionCredits() + amount);
	}

	public String describe() {
		return planet.getNameAndNumber() + " " + formatLocation();
	}

	public void setShipConstruction(final boolean produce) {
		planet.setShipConstruction(produce ? 1 : 0);
	}

	/**
	 * Unlike the remove methods this has no floor, so the credits can drop below zero.
	 */
	public void subtractProductionCredits(final int amount) {
		planet.setProductionCredits(getProductionCredits() - amount);
	}

	public int getOwner() {
		return planet.getOwner();
	}

	public void setScanned(final boolean scanned) {
		planet.setScanned(scanned ? 1 : 0);
	}

	public void addTechnologyLevel(final int points) {
		planet.setTechnologyLevel(getTechnologyLevel() + points);
	}

	public Location getLocation() {
		// Returns the coordinates captured at construction, and the same instance on every call.
		return location;
	}

	public void addFighters(final int amount) {
		planet.setFighters(getFighters() + amount);
	}

	public String formatLocation() {
		return "[" + planet.getXLocation() + ", " + planet.getYLocation()
				+ "]";
	}

	/**
	 * Floors at zero, so removing more fighters than remain leaves none, as BattleSimulator relies
	 * on when it caps hits.
	 */
	public void removeFighters(final int amount) {
		if ((getFighters() - amount) < 0) {
			planet.setFighters(0);
		} else {
			planet.setFighters(getFighters() - amount);
		}
	}

	public int getXLocation() {
		return planet.getXLocation();
	}

	public void addBases(final int amount) {
		planet.setBases(getBases() + amount);
	}

	public int getYLocation() {
		return planet.getYLocation();
	}

	public void removeBases(final int amount) {
		if ((getBases() - amount) < 0) {
			planet.setBases(0);
		} else {
			planet.setBases(getBases() - amount);
		}
	}

	public int getProductionCredits() {
		return planet.getProductionCredits();
	}

	public int uncapped(final int attempt) {
		return capValue(attempt, Integer.MAX_VALUE);
	}

	public int getTechnologyLevel() {
		return planet.getTechnologyLevel();
	}

	/**
	 * Adds the amount as given with no maximum check, so clampToPopulationRoom must be applied
	 * first when the maximum matters.
	 */
	public void addPopulation(final int attempt) {
		planet.setCurrentPopulation(getCurrentPopulation() + attempt);
	}

	public int getFighters() {
		return planet.getFighters();
	}

	public void removePopulation(final int attempt) {
		if ((getCurrentPopulation() - attempt) < 0) {
			planet.setCurrentPopulation(0);
		} else {
			planet.setCurrentPopulation(getCurrentPopulation() - attempt);
		}
	}

	public int getBases() {
		return planet.getBases();
	}

	public void increaseMaximumPopulation(final int amount) {
		planet.setMaximumPopulation(getMaximumPopulation() + amount);
	}

	/**
	 * Keeps 2 bases in reserve, so 3 bases give 1 spare.
	 */
	public int getSpareBases() {
		return subtractClamped(getBases(), 2);
	}

	public int clampToPopulationRoom(final int attempt) {
		return capValue(attempt, getMaximumPopulation()
				- getCurrentPopulation());
	}

	public int getCurrentPopulation() {
		return planet.getCurrentPopulation();
	}

	public void addFactories(final int attempt) {
		planet.setCurrentFactory(getCurrentFactories() + attempt);
	}

	public int getMaximumPopulation() {
		return planet.getMaximumPopulation();
	}

	public void removeFactories(final int attempt) {
		if ((getCurrentFactories() - attempt) < 0) {
			planet.setCurrentFactory(0);
		} else {
			planet.setCurrentFactory(getCurrentFactories() - attempt);
		}
	}

	/**
	 * Counts population above 10, for example 14 gives 4 and 8 gives 0.
	 */
	public int getSurplusPopulation() {
		return subtractClamped(getCurrentPopulation(), 10);
	}

	public void increaseMaximumFactories(final int amount) {
		planet.setMaximumFactory(getMaximumFactories() + amount);
	}

	public int getCurrentFactories() {
		return planet.getCurrentFactory();
	}

	public void setMaximumFactories(final int amount) {
		planet.setMaximumFactory(amount);
	}

	public int getMaximumFactories() {
		return planet.getMaximumFactory();
	}

	/**
	 * Room is exactly the maximum less the current count, with no extra unit, so a maximum of 6
	 * with 6 factories gives 0.
	 */
	public int clampToFactoryRoom(final int attempt) {
		return capValue(attempt, getMaximumFactories()
				- getCurrentFactories());
	}

	public int getSpareFactories() {
		return subtractClamped(getCurrentFactories(), 2);
	}

	public void addAgriculture(final int amount) {
		planet.setCurrentAgriculture(getCurrentAgriculture() + amount);
	}

	@Override
	public String toString() {
		return "PlanetBO [planet=" + planet + ", location=" + location + "]";
	}

	public int getCurrentAgriculture() {
		return planet.getCurrentAgriculture();
	}

	public void removeAgriculture(final int amount) {
		if ((getCurrentAgriculture() - amount) < 0) {
			planet.setCurrentAgriculture(0);
		} else {
			planet.setCurrentAgriculture(getCurrentAgriculture() - amount);
		}
	}

	public int getMaximumAgriculture() {
		return planet.getMaximumAgriculture();
	}

	public void increaseMaximumAgriculture(final int amount) {
		planet.setMaximumAgriculture(getMaximumAgriculture() + amount);
	}

	/**
	 * Agriculture left after feeding the population plus its pending growth, floored at zero: 20
	 * stock, 12 population and growth 3 give 5.
	 */
	public int getSurplusAgriculture() {
		return subtractClamped(getCurrentAgriculture(),
				getCurrentPopulation() + planet.getPopulationGrowth());
	}

	/**
	 * Like the resource room, allows one unit over the maximum, for example a maximum of 20 with
	 * 20 stock still gives room 1.
	 */
	public int clampToAgricultureRoom(final int attempt) {
		return capValue(attempt, getMaximumAgriculture()
				- getCurrentAgriculture() + 1);
	}

	public int getCurrentRobots() {
		return planet.getCurrentRobots();
	}

	public void addRobots(final int amount) {
		planet.setCurrentRobots(getCurrentRobots() + amount);
	}

	public int getMaximumRobots() {
		return planet.getMaximumRobots();
	}

	public void removeRobots(final int amount) {
		if ((getCurrentRobots() - amount) < 0) {
			planet.setCurrentRobots(0);
		} else {
			planet.setCurrentRobots(getCurrentRobots() - amount);
		}
	}

	public int getCurrentResources() {
		return planet.getCurrentResources();
	}

	/**
	 * Protected, so only this package and subclasses set it; GameTurn resets it each turn to twice
	 * the population.
	 */
	protected void setMaximumRobots(final int maximumRobots) {
		planet.setMaximumRobots(maximumRobots);
	}

}
