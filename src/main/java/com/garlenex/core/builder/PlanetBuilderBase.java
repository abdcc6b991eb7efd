/*
 * Holds one Planet and sets its fields through chained with-methods, each returning this builder.
 * Subclasses reach the finished planet through getPlanet. withTechnologyLevel also overwrites
 * factory, production credits, fighters, robots and bases, so calls to withCurrentFactory,
 * withFighters, withCurrentRobots or withBases only keep their values if they come after it.
 */
package com.garlenex.core.builder;

import com.garlenex.core.domain.Location;
import com.garlenex.core.domain.Planet;

public class PlanetBuilderBase {

	private final Planet planet;

	protected PlanetBuilderBase(Planet planet) {
		super();
		this.planet = planet;
	}

	public PlanetBuilderBase withMaximumPopulation(int maximumPopulation) {
		planet.setMaximumPopulation(maximumPopulation);
		return this;
	}

	/**
	 * Copies the coordinates only. The Location object is not kept.
	 */
	public PlanetBuilderBase withLocation(Location location) {
		planet.setXLocation(location.getxLocation());
		planet.setYLocation(location.getyLocation());
		return this;
	}

	public PlanetBuilderBase withName(String name) {
		planet.setName(name);
		return this;
	}

	public PlanetBuilderBase withMaximumResources(int maximumResources) {
		planet.setMaximumResources(maximumResources);
		return this;
	}

	public PlanetBuilderBase withNameAndNumber(String nameAndNumber) {
		planet.setNameAndNumber(nameAndNumber);
		return this;
	}

	public PlanetBuilderBase withScanned(int scanned) {
		planet.setScanned(scanned);
		return this;
	}

	public PlanetBuilderBase withCurrentRobots(int currentRobots) {
		planet.setCurrentRobots(currentRobots);
		return this;
	}

	public PlanetBuilderBase withCurrentFactory(int currentFactory) {
		planet.setCurrentFactory(currentFactory);
		return this;
	}

	protected Planet getPlanet() {
		return planet;
	}

	public PlanetBuilderBase withImageId(int imageId) {
		planet.setImageId(imageId);
		return this;
	}

	public PlanetBuilderBase withMaximumFactory(int maximumFactory) {
		planet.setMaximumFactory(maximumFactory);
		return this;
	}

	public PlanetBuilderBase withCurrentResources(int currentResources) {
		planet.setCurrentResources(currentResources);
		return this;
	}

	/**
	 * Sets more fields the higher the level is. For 0 to 4, factory and credits are 4, and
	 * fighters equal the level except at 0, where fighters are left unchanged. For 5 to 9,
	 * factory, credits and fighters all equal the level, and 9 also sets robots to 1. For 10 to
	 * 19, those fields are 10 and robots are the level mod 4, so 13 gives 1. For 20 and up, robots
	 * are 10, and from 25 bases are 1.
	 */
	public PlanetBuilderBase withTechnologyLevel(int technologyLevel) {

		if (technologyLevel >= 0 && technologyLevel < 5) {
			planet.setTechnologyLevel(technologyLevel);
			planet.setCurrentFactory(4);
			planet.setProductionCredits(4);
			if (technologyLevel > 0) {
				planet.setFighters(technologyLevel);
			}
		} else if (technologyLevel >= 5 && technologyLevel < 7) {
			planet.setTechnologyLevel(technologyLevel);
			planet.setCurrentFactory(technologyLevel);
			planet.setProductionCredits(technologyLevel);
			planet.setFighters(technologyLevel);

		} else if (technologyLevel >= 7 && technologyLevel < 9) {
			planet.setTechnologyLevel(technologyLevel);
			planet.setCurrentFactory(technologyLevel);
			planet.setProductionCredits(technologyLevel);
			planet.setFighters(technologyLevel);

		} else if (technologyLevel >= 9 && technologyLevel < 10) {
			planet.setTechnologyLevel(technologyLevel);
			planet.setCurrentFactory(technologyLevel);
			planet.setProductionCredits(technologyLevel);
			planet.setFighters(technologyLevel);
			planet.setCurrentRobots(1);

		} else if (technologyLevel >= 10 && technologyLevel < 20) {
			planet.setTechnologyLevel(technologyLevel);
			planet.setCurrentFactory(10);
			planet.setProductionCredits(10);
			planet.setFighters(10);
			planet.setCurrentRobots(technologyLevel % 4);
		} else if (technologyLevel >= 20 && technologyLevel < 25) {
			planet.setTechnologyLevel(technologyLevel);
			planet.setCurrentFactory(10);
			planet.setProductionCredits(10);
			planet.setFighters(10);
			planet.setCurrentRobots(10);

		} else if (technologyLevel >= 25) {
			planet.setTechnologyLevel(technologyLevel);
			planet.setCurrentFactory(10);
			planet.setProductionCredits(10);
			planet.setFighters(10);
			planet.setCurrentRobots(10);
			planet.setBases(1);
		}

		// Runs for every input, so a negative level, which matches no branch, is still stored
		// while all the other fields stay untouched.
		planet.setTechnologyLevel(technologyLevel);
		return this;
	}

	public PlanetBuilderBase withCurrentPopulation(int currentPopulation) {
		planet.setCurrentPopulation(currentPopulation);
		return this;
	}

	public PlanetBuilderBase withFighters(int fighters) {
		planet.setFighters(fighters);
		return this;
	}

	public PlanetBuilderBase withMaximumRobots(int maximumRobots) {
		planet.setMaximumRobots(maximumRobots);
		return this;
	}

	public PlanetBuilderBase withMaximumAgriculture(int maximumAgriculture) {
		planet.setMaximumAgriculture(maximumAgriculture);
		return this;
	}

	public PlanetBuilderBase withBases(int bases) {
		planet.setBases(bases);
		return this;
	}

	public PlanetBuilderBase withNumber(int number) {
		planet.setNumber(number);
		return this;
	}

	public PlanetBuilderBase withCurrentAgriculture(int currentAgriculture) {
		planet.setCurrentAgriculture(currentAgriculture);
		return this;
	}

	public PlanetBuilderBase withOwner(int owner) {
		planet.setOwner(owner);
		return this;
	}

	public PlanetBuilderBase withTaskForceInOrbit(int taskForceInOrbit) {
		planet.setTaskForceInOrbit(taskForceInOrbit);
		return this;
	}

}
