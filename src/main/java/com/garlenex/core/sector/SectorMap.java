/*
 * Keeps separate SectorGrids for planets and fleets, so both can occupy one cell; planet cells can
 * be set one at a time, while the fleet grid is filled only by loadLocations and read through the
 * fleet getters.
 */
package com.garlenex.core.sector;

import java.util.List;

/*
 * Map of all the locations within a sector of the galaxy.
 */

public final class SectorMap {

	private SectorGrid planetGrid = new SectorGrid();
	private SectorGrid fleetGrid = new SectorGrid();
	
	public int getPlanetNumber(int xLocation, int yLocation) {

		return planetGrid.getNumber(xLocation, yLocation);
	}
	
	public void setPlanetNumber(int xLocation, int yLocation, int number) {

		planetGrid.setNumber(xLocation, yLocation, number);		
	}	
	
	public void loadLocations(List planets, List fleets) {
		
		planetGrid.loadObjects(planets);
		fleetGrid.loadObjects(fleets);
		
	}
	
	public int getPlanetOwner(int xLocation, int yLocation) {
		return planetGrid.getOwner(xLocation, yLocation);
	}
	
	/**
	 * The number parameter is stored as the owner.
	 */
	public void setPlanetOwner(int xLocation, int yLocation, int number) {

		planetGrid.setOwner(xLocation, yLocation, number);
	}	

	public int getFleetNumber(int xLocation, int yLocation) {
		return fleetGrid.getNumber(xLocation, yLocation);
	}
	
	public int getFleetOwner(int xLocation, int yLocation) {
		return fleetGrid.getOwner(xLocation, yLocation);
	}
	
}
