/*
 * Wraps a TaskForce record and gives game logic typed ways to add, remove and read ships and
 * carried planet resources. Each change writes straight through to the wrapped record, and the
 * record's own cargo counters are updated as part of the same call. The current location and
 * destination are copied into Location objects when the wrapper is built. Later, only setLocation
 * refreshes the cached location; the destination copy is only read by toString. The 0/1 integer
 * flags on the record are exposed as booleans.
 */
package com.garlenex.b.taskforce;

import com.garlenex.core.domain.Location;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.unit.PlanetType;
import com.garlenex.core.unit.ShipType;

public class TaskForceBO {

	private final TaskForce taskForce;
	private Location location;
	private Location destination;

	/**
	 * Rejects a null task force. Building the wrapper also has a side effect: it clears the
	 * record's cargo-empty flag to 0, even if a builder set it to 1.
	 */
	public TaskForceBO(TaskForce taskForce) {
		super();
		if (taskForce == null) {
			throw new RuntimeException("taskforce is null");
		}
		this.taskForce = taskForce;
		this.taskForce.setIsCargoEmpty(0);
		/**
		 * Cache the current location and the destination.
		 */
		this.location = new Location();
		this.location.setxLocation(taskForce.getXLocation());
		this.location.setyLocation(taskForce.getYLocation());

		this.destination = new Location();
		this.destination.setxLocation(taskForce.getXDestination());
		this.destination.setyLocation(taskForce.getYDestination());

	}

	public TaskForce getTaskForce() {
		return taskForce;
	}

	public void setPlanetNumber(int planetNumber) {
		taskForce.setPlanetNumber(planetNumber);
	}

	public void setNoteId(long id) {
		taskForce.setNoteId(id);
	}

	/**
	 * Adds the other task force's counts to this one rather than replacing them, and goes through
	 * addShips and addPlanetResource so the cargo counters follow. For example, copying 2
	 * freighters and 3 population raises max cargo by 8 and current cargo by 3.
	 */
	public void copyCountsFrom(TaskForceBO tf) {
		addShips(ShipType.FREIGHTER, tf.getFreighter());
		addShips(ShipType.SCOUT, tf.getScout());
		addShips(ShipType.CRUISER, tf.getCruiser());
		addShips(ShipType.BATTLESHIP, tf.getBattleship());
		addPlanetResource(PlanetType.AGRICULTURE, tf.getAgriculture());
		addPlanetResource(PlanetType.POPULATION, tf.getPopulation());
		addPlanetResource(PlanetType.RESOURCE, tf.getResources());
		addPlanetResource(PlanetType.FACTORY, tf.getFactory());
		addPlanetResource(PlanetType.DEFENSE_BASE, tf.getDefenseBase());
		addPlanetResource(PlanetType.ROBOT, tf.getRobots());
	}

	/**
	 * Writes the coordinates into the record and keeps the given Location object itself as the
	 * cached location, so later changes to that object show through getLocation.
	 */
	public void setLocation(Location location) {
		this.taskForce.setXLocation(location.getxLocation());
		this.taskForce.setYLocation(location.getyLocation());
		this.location = location;
	}

	/**
	 * Current cargo changes by count for every type, including types that match no case. It is
	 * never checked against max cargo.
	 */
	public void addPlanetResource(PlanetType type, int count) {
		switch (type) {
		case FACTORY:
			taskForce.setFactory(getFactory() + count);
			break;
		case AGRICULTURE:
			taskForce.setAgriculture(getAgriculture() + count);
			break;
		case POPULATION:
			taskForce.setPopulation(getPopulation() + count);
			break;
		case RESOURCE:
			taskForce.setResources(getResources() + count);
			break;
		case ROBOT:
			taskForce.setRobots(getRobots() + count);
			break;
		case DEFENSE_BASE:
			taskForce.setDefenseBase(getDefenseBase() + count);
			break;
		default:
			break;
		}
		taskForce.setCargoCurrentCapacity(getCargoCurrentCapacity() + count);
	}

	/**
	 * Only freighters change max cargo. Other ship types leave the cargo counters alone.
	 */
	public void addShips(ShipType ship, int count) {
		switch (ship) {
		case SCOUT:
			taskForce.setScout(getScout() + count);
			break;
		case BATTLESHIP:
			taskForce.setBattleship(getBattleship() + count);
			break;
		case CRUISER:
			taskForce.setCruiser(getCruiser() + count);
			break;
		case FREIGHTER:
			taskForce.setFreighter(getFreighter() + count);
			// each freighter adds 4 to the cargo capacity
			taskForce.setCargoMaxCapacity(getCargoMaxCapacity() + (4 * count));
			break;

		default:
			break;
		}
	}

	public void setHasMoved(boolean hasmoved) {
		taskForce.setHasMoved(hasmoved ? 1 : 0);
	}

	public String getName() {
		return taskForce.getName();
	}

	/**
	 * Unlike removeShips, counts are not clamped here, so the resource and current cargo can go
	 * below zero.
	 */
	public void subtractPlanetResource(PlanetType type, int count) {
		switch (type) {
		case FACTORY:
			taskForce.setFactory(getFactory() - count);
			break;
		case AGRICULTURE:
			taskForce.setAgriculture(getAgriculture() - count);
			break;
		case POPULATION:
			taskForce.setPopulation(getPopulation() - count);
			break;
		case RESOURCE:
			taskForce.setResources(getResources() - count);
			break;
		case ROBOT:
			taskForce.setRobots(getRobots() - count);
			break;
		case DEFENSE_BASE:
			taskForce.setDefenseBase(getDefenseBase() - count);
			break;
		default:
			break;
		}
		taskForce.setCargoCurrentCapacity(getCargoCurrentCapacity() - count);
	}

	/**
	 * Each ship count is clamped at zero after subtracting.
	 */
	public void removeShips(ShipType ship, int count) {
		switch (ship) {
		case SCOUT:
			taskForce.setScout(getScout() - count);
			if (taskForce.getScout() < 0)
				taskForce.setScout(0);
			break;
		case BATTLESHIP:
			taskForce.setBattleship(getBattleship() - count);
			if (taskForce.getBattleship() < 0)
				taskForce.setBattleship(0);
			break;
		case CRUISER:
			taskForce.setCruiser(getCruiser() - count);
			if (taskForce.getCruiser() < 0)
				taskForce.setCruiser(0);
			break;
		case FREIGHTER:
			// The freighter count before removal is kept so that capacity falls only by the
			// freighters actually removed. For example, with 3 freighters, removing 5 leaves 0 and
			// lowers max cargo by 12, not 20.
			final int freighters = getFreighter();
			taskForce.setFreighter(freighters - count);
			if (taskForce.getFreighter() < 0)
				taskForce.setFreighter(0);
			// each freighter removed takes 4 from the cargo capacity
			taskForce.setCargoMaxCapacity(getCargoMaxCapacity() - (4 * (freighters - getFreighter())));
			break;

		default:
			break;
		}
	}

	/**
	 * Writes the same has-moved flag as setHasMoved.
	 */
	public void markMoved(boolean moved) {
		taskForce.setHasMoved(moved ? 1 : 0);
	}

	public String describe() {
		return taskForce.getName() + " " + getCoordinates();
	}

	/**
	 * Returns the copy cached at construction or by setLocation. It is not re-read from the
	 * record, unlike getCoordinates and getXLocation.
	 */
	public Location getLocation() {
		return location;
	}

	public String getCoordinates() {
		return "[" + taskForce.getXLocation() + ", " + taskForce.getYLocation() + "]";
	}

	public int getXLocation() {
		return taskForce.getXLocation();
	}

	public int getYLocation() {
		return taskForce.getYLocation();
	}

	public int getScout() {
		return taskForce.getScout();
	}

	public int getCruiser() {
		return taskForce.getCruiser();
	}

	public int getBattleship() {
		return taskForce.getBattleship();
	}

	public int getFreighter() {
		return taskForce.getFreighter();
	}

	public int getAgriculture() {
		return taskForce.getAgriculture();
	}

	public int getPopulation() {
		return taskForce.getPopulation();
	}

	public int getFactory() {
		return taskForce.getFactory();
	}

	public int getResources() {
		return taskForce.getResources();
	}

	public int getRobots() {
		return taskForce.getRobots();
	}

	public int getDefenseBase() {
		return taskForce.getDefenseBase();
	}

	public int getPlanetNumber() {
		return taskForce.getPlanetNumber();
	}

	public int getCargoCurrentCapacity() {
		return taskForce.getCargoCurrentCapacity();
	}

	public int getCargoMaxCapacity() {
		return taskForce.getCargoMaxCapacity();
	}

	@Override
	public String toString() {
		return "TaskForceBO [taskForce=" + taskForce + ", location=" + location + ", destination=" + destination + "]";
	}

	/**
	 * The flag counts as set only when it is exactly 1. Any other stored value reads as false.
	 */
	public boolean hasMoved() {
		return taskForce.getHasMoved() == 1;
	}

	public boolean isDestroyed() {
		return taskForce.getIsDestroyed() == 1;
	}

	public boolean isCargoEmpty() {
		return taskForce.getIsCargoEmpty() == 1;
	}

	/**
	 * Includes freighters, unlike hasShips.
	 */
	public int countShips() {
		return getScout() + getCruiser() + getBattleship() + getFreighter();
	}

	public long getNoteId() {
		return this.taskForce.getNoteId();
	}

	/**
	 * Freighters are left out, so a task force holding only freighters has a positive countShips
	 * but hasShips is false.
	 */
	public boolean hasShips() {
		return this.taskForce.getScout() + this.taskForce.getCruiser() + this.taskForce.getBattleship() > 0;
	}

}
