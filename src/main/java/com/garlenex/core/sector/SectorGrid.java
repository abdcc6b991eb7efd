/*
 * Two parallel 41 by 41 int matrices indexed [x][y] hold the number and the owner of the object at
 * each cell, with 0 meaning empty; loadObjects fills them from a list of planets or task forces.
 */
package com.garlenex.core.sector;

import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;

import java.util.List;

/*
 * Row/column number matrix that maps all the locations within a sector of the galaxy.
 * Stores the number and owner of the planet or task force at each location.
 */

public final class SectorGrid {
	
	private final int numbers[][];
	private final int owners[][];

	/**
	 * Coordinates run 0 to 40; others throw ArrayIndexOutOfBoundsException.
	 */
	public SectorGrid() {

		numbers = new int[41][41];		
		owners = new int[41][41];		
	}
	
	public int getNumber(int xLocation, int yLocation) {
		
		return numbers[xLocation][yLocation];
	}	
	
	public void setNumber(int xLocation, int yLocation, int number) {
		
		numbers[xLocation][yLocation] = number;
	}	
	
	/**
	 * The first element's type picks the branch; other types load nothing, and a later element of
	 * another type throws ClassCastException. Cells aren't cleared first, and a later object at
	 * one cell overwrites an earlier one.
	 */
	public void loadObjects(List objects) {
		
		if (!objects.isEmpty()) {
					
					Object first = objects.get(0);
					
					if (first instanceof Planet) {
						
						Planet planet;
						
						for(Object object : objects) {
							planet = (Planet)object;
							
							setNumber(planet.getXLocation(), planet.getYLocation(), planet.getNumber());
							setOwner(planet.getXLocation(), planet.getYLocation(), planet.getOwner());							
						}
					} else if (first instanceof TaskForce) {

						TaskForce taskForce;
						
						for(Object object : objects) {
							taskForce = (TaskForce)object;
							
							setNumber(taskForce.getXLocation(), taskForce.getYLocation(), taskForce.getNumber());
							setOwner(taskForce.getXLocation(), taskForce.getYLocation(), taskForce.getOwner());							
						}
					}
				}
	}	

	public int getOwner(int xLocation, int yLocation) {
		
		return owners[xLocation][yLocation];
	}		
	
	public void setOwner(int xLocation, int yLocation, int owner) {
		
		owners[xLocation][yLocation] = owner;
	}		
	
	@Override
	public String toString() {
		
		// Reads from 1 with y outer, running entries together, e.g. number: 3 owner: 1number: 7
		// owner: 0.
		StringBuilder sb = new StringBuilder();
		
		for (int y = 1; y < numbers.length; y++) {
			
			for (int x = 1; x < numbers.length; x++) {
				
				if (numbers[x][y] > 0) {
					sb.append("number: ").append(numbers[x][y]).append(" owner: ");
					sb.append(owners[x][y]);
				}
			}
		}
		
		return sb.toString();
	}
}
