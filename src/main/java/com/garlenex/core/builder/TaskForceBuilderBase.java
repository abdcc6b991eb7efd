/*
 * Holds one TaskForce and sets its fields through chained with-methods that return this builder,
 * with getTaskForce exposing the result to subclasses. withShipsByTechLevel sets a fixed starting
 * fleet for a given technology level.
 */
package com.garlenex.core.builder;

import com.garlenex.core.domain.Location;
import com.garlenex.core.domain.TaskForce;

public class TaskForceBuilderBase {

	private final TaskForce taskForce;

	protected TaskForceBuilderBase(TaskForce taskForce) {
		super();
		this.taskForce = taskForce;
	}

	public TaskForceBuilderBase withCargoEmpty(int isCargoEmpty) {
		taskForce.setIsCargoEmpty(isCargoEmpty);
		return this;
	}

	public TaskForceBuilderBase withLocation(Location location) {
		taskForce.setXLocation(location.getxLocation());
		taskForce.setYLocation(location.getyLocation());
		return this;
	}

	public TaskForceBuilderBase withName(String name) {
		taskForce.setName(name);
		return this;
	}

	/**
	 * Sets absolute counts and does not add to existing ones. Levels below 5 set nothing. From 5
	 * on, there are 4 freighters with max cargo 16, matching the 4-per-freighter rule in
	 * TaskForceBO. A scout is added from 7, a cruiser from 9 and a battleship from 20. The
	 * technology level itself is not stored.
	 */
	public TaskForceBuilderBase withShipsByTechLevel(int technologyLevel) {

		if (technologyLevel >= 5 && technologyLevel < 7) {
			taskForce.setFreighter(4);
			taskForce.setCargoMaxCapacity(16);

		} else if (technologyLevel >= 7 && technologyLevel < 9) {
			taskForce.setFreighter(4);
			taskForce.setCargoMaxCapacity(16);
			taskForce.setScout(1);

		} else if (technologyLevel >= 9 && technologyLevel < 10) {
			taskForce.setFreighter(4);
			taskForce.setCargoMaxCapacity(16);
			taskForce.setScout(1);
			taskForce.setCruiser(1);

		} else if (technologyLevel >= 10 && technologyLevel < 20) {
			taskForce.setFreighter(4);
			taskForce.setCargoMaxCapacity(16);
			taskForce.setScout(1);
			taskForce.setCruiser(1);
		} else if (technologyLevel >= 20 && technologyLevel < 25) {
			taskForce.setFreighter(4);
			taskForce.setCargoMaxCapacity(16);
			taskForce.setScout(1);
			taskForce.setCruiser(1);
			taskForce.setBattleship(1);


		} else if (technologyLevel >= 25) {
			taskForce.setFreighter(4);
			taskForce.setCargoMaxCapacity(16);
			taskForce.setScout(1);
			taskForce.setCruiser(1);
			taskForce.setBattleship(1);
		}

		return this;
	}

	public TaskForceBuilderBase withPlanetNumber(int planetNumber) {
		taskForce.setPlanetNumber(planetNumber);
		return this;
	}

	public TaskForceBuilderBase withNumber(int number) {
		taskForce.setNumber(number);
		return this;
	}

	public TaskForceBuilderBase withOwner(int owner) {
		taskForce.setOwner(owner);
		return this;
	}

	protected TaskForce getTaskForce() {
		return taskForce;
	}

}
