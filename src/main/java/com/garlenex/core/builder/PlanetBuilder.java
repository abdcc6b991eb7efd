/*
 * Fluent builder that fills a new Planet through the setters in PlanetBuilderBase and hands back
 * that same Planet instance. The two preset methods fill in fixed starting values for a colonized
 * or an unsettled planet.
 */
package com.garlenex.core.builder;

import com.garlenex.core.domain.Planet;

public final class PlanetBuilder extends PlanetBuilderBase {

	private PlanetBuilder() {
		super(new Planet());
	}

	public static PlanetBuilder create() {
		return new PlanetBuilder();
	}

	public Planet build() {
		return getPlanet();
	}

	/**
	 * The cast is needed because the inherited setters return PlanetBuilderBase. Calling build
	 * again returns the same Planet object, not a copy.
	 */
	public Planet buildColonizedPlanet() {
		return ((PlanetBuilder) withCurrentPopulation(
				10).withMaximumPopulation(150).withMaximumFactory(30).withCurrentAgriculture(20).withMaximumAgriculture(75).withCurrentResources(20).withMaximumResources(
						75).withMaximumRobots(20).withTaskForceInOrbit(1)).build();
	}

	/**
	 * Same as the colonized preset, except population is 0, robots start at 10 and the robot
	 * maximum is 300.
	 */
	public Planet buildUnsettledPlanet() {
		return ((PlanetBuilder) withCurrentPopulation(
				0).withMaximumPopulation(150).withMaximumFactory(30).withCurrentAgriculture(20).withMaximumAgriculture(75).withCurrentResources(20).withMaximumResources(
						75).withCurrentRobots(10).withMaximumRobots(300).withTaskForceInOrbit(1)).build();
	}
}
