/*
 * Builds a new game board: generate places one home planet per player, drawn within that player's
 * band of ten (11 to 20 for player 2) and redrawn against a proximity check with earlier homes,
 * then scatters 78 more planets on empty cells. Every planet number is written to a SectorMap,
 * which is how the scatter avoids occupied cells. generate shuffles the name lists, so
 * setPlanetNames and setFleetNames must be called first; results come back through getPlanets,
 * getTaskForces and getSectorMap.
 */
package com.garlenex.core.generator;

import com.garlenex.core.builder.TaskForceBuilder;
import com.garlenex.core.builder.PlanetBuilder;
import com.garlenex.core.domain.Location;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.helper.LocationUtils;
import com.garlenex.core.helper.ProximityComparator;
import com.garlenex.core.sector.SectorMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/*
 * Create the board of planets and task forces
 */ 
public class UniverseGenerator {
	
	private SectorMap sectorMap;
	private List planets;
	private List taskForces;
	private List planetNames;
	private List fleetNames;
	
	/**
	 * Builds a non-home planet. A roll of 0 to 9 (about one in ten) gives starting values from
	 * that roll: for 6, population 6, fighters 11, factory 6 / 3 + 1 = 3, tech level 6 / 4 + 3 =
	 * 4, one base. planetNames needs at least number entries, since the name is read at number -
	 * 1.
	 */
	private Planet createPlanet(int number, Location location, int archetypeId, List planetNames) {
		
		final PlanetBuilder builder = (PlanetBuilder) PlanetBuilder.create()
				.withNumber(number)	
				.withLocation(location)
				.withImageId(archetypeId);
		
		final Random random = new Random();
		
		int probability = random.nextInt(100);
		
		if(probability < 10) {			
			builder.withCurrentPopulation(probability)			
			.withFighters(probability + 5)
			.withCurrentFactory(probability / 3 + 1)
			.withTechnologyLevel(probability / 4 + 3)
			.withCurrentAgriculture(probability)
			.withCurrentResources(probability)
			.withBases(1);
		}

		
		// 10 to 59; only 51 to 59 gain a bonus of 0 to 99.
		int maximumAgriculture = random.nextInt(50) + 10;						
		
		if(maximumAgriculture > 50) 
			maximumAgriculture += random.nextInt(100);
		builder.withMaximumAgriculture(maximumAgriculture);
		
		int maximumPopulation = random.nextInt(40) + 10;

		// Only 41 to 49 get the bonus of 0 to 149, and such a value is then capped at twice the
		// agriculture plus one, e.g. agriculture 20 and 45 + 100 caps to 41.
		if(maximumPopulation > 40) { 
			maximumPopulation += random.nextInt(150);


			if(maximumPopulation > maximumAgriculture * 2) {
				maximumPopulation = (maximumAgriculture * 2) + 1;
			}		
		}

		builder.withMaximumPopulation(maximumPopulation);
		
		int maximumResources = random.nextInt(35) + 3;

		// 3 to 37; above 30 adds 0 to 29, and a total above 55 adds 0 to 99 more, so 36 + 25 = 61
		// can reach 160.
		if(maximumResources > 30)
			maximumResources += random.nextInt(30);
		if(maximumResources > 55)
			maximumResources += random.nextInt(100);
		
		builder.withMaximumResources(maximumResources);						
		
		int maximumFactory = random.nextInt(20) + 3;
		
		// 3 to 22; only 21 and 22 add 1 to 10.
		if(maximumFactory > 20) 						
			maximumFactory += random.nextInt(10) + 1;
		
		builder.withMaximumFactory(maximumFactory);
		builder.withName((String) planetNames.get(number - 1));

		builder.withNameAndNumber(
				String.format("%1$s (#%2$s)", 
				planetNames.get(number - 1), number));
		
		return builder.build();		 
	}
	
	public List getPlanets() {
	
		return planets;
	}
	
	/*
	 * Creates a homeworld (and, from tech level 5, a task force) for each player,
	 * then fills the sector with randomly placed planets.
	 */
	public void generate(int maxPlayers, int aiPlayers) {		
		
		planets = new ArrayList();
		taskForces = new ArrayList();

		sectorMap = new SectorMap();
		Collections.shuffle(planetNames);
		Collections.shuffle(fleetNames);
		
		
		final ProximityComparator proximityComparator = new ProximityComparator();
		final Random random = new Random();			
		
		final int VISIBLE = 1;
		Planet colonizedPlanet = null;
		TaskForce fleet = null;

		for (int player = 1; player <= maxPlayers; player++) {		
			
			Location location = LocationUtils.randomLocation((player - 1) * 10 + 1, player * 10,
					1, 40, new Random());
			
			if (player != 1) {
				// planets.size() is player - 1 here, so index player - planet - 1 walks every
				// earlier home from the newest down to index 0, redrawing the location until
				// compareProximity returns 0 for that home.
				for (int planet = 1; planet <= planets.size(); planet++) {

					Location otherHome = new Location();
					
					otherHome.setxLocation(((Planet) planets.get(player - planet - 1)).getXLocation());
					otherHome.setyLocation(((Planet) planets.get(player - planet - 1)).getYLocation());						
					
					while (proximityComparator.compareProximity(location, otherHome) != 0)
						location = LocationUtils.randomLocation((player - 1) * 10 + 1, player * 10,
								1, 40, new Random());
				}
			}
				
				//Add planet numbers to sector map
				sectorMap.setPlanetNumber(location.getxLocation(), location.getyLocation(), player);
				// Marking the home cell keeps the scattered planets below off it.
				sectorMap.setPlanetOwner(location.getxLocation(), location.getyLocation(), player);
			
				// Player 1 gets a colonized planet with image 0 to 4 and a buildOwnerOne fleet;
				// the others get an unsettled planet with image -1 and buildOwnerTwo. aiPlayers
				// serves as the technology level, and fleets are built only when it is 5 or more.
				if (player == 1) {										
					
					colonizedPlanet = ((PlanetBuilder) PlanetBuilder.create()
							.withNumber(player)
							.withOwner(player)
							.withLocation(location)
							.withName((String) planetNames.get(player - 1))
							.withNameAndNumber(
									String.format("%1$s (#%2$s)", 
									planetNames.get(player - 1), player))
							.withScanned(VISIBLE)
							.withImageId(random.nextInt(5))
							.withTechnologyLevel(aiPlayers)).buildColonizedPlanet();
					
					if (aiPlayers >= 5) {
					
						fleet = ((TaskForceBuilder) TaskForceBuilder.create()
								.withNumber(player)
								.withPlanetNumber(player)
								.withName(String.format("TF %1$s", fleetNames.get(player -1)))
								.withLocation(location)								
								.withShipsByTechLevel(aiPlayers)).buildOwnerOne();
					}
				} else {
				
					colonizedPlanet = ((PlanetBuilder) PlanetBuilder.create()
								.withNumber(player)
								.withOwner(player)
								.withLocation(location)
								.withName((String) planetNames.get(player - 1))
								.withNameAndNumber(
										String.format("%1$s (#%2$s)", 
										planetNames.get(player - 1), player))
								.withScanned(VISIBLE)
								.withImageId(-1)								
								.withTechnologyLevel(aiPlayers)).buildUnsettledPlanet();
									
				if (aiPlayers >= 5) {
				
					fleet = ((TaskForceBuilder) TaskForceBuilder.create()
							.withNumber(player)
							.withPlanetNumber(player)
							.withName(String.format("TF %1$s", fleetNames.get(player -1)))
							.withLocation(location)							
							.withShipsByTechLevel(aiPlayers)).buildOwnerTwo();
				}								
				}				
						
				planets.add(colonizedPlanet);
				// Below 5, fleet stays null, so one null is added for each player.
				taskForces.add(fleet);								
		}
		
		int planetCount = maxPlayers; 	
		
		// i-- on an occupied cell repeats the draw, so exactly 78 planets are added, numbered
		// maxPlayers + 1 to maxPlayers + 78, and planetNames needs that many entries; these
		// planets get no owner in the sector map.
		for (int i = 0; i < 78; i++) {
			
			final Location location = LocationUtils.
					randomLocation(1, 40,
							1, 40, new Random());  
							
			 if (sectorMap.getPlanetNumber(location.getxLocation(), location.getyLocation()) == 0) { 
				 planetCount++;
				 
					 sectorMap.setPlanetNumber(location.getxLocation(), location.getyLocation(), planetCount);
					 planets.add(createPlanet(planetCount, location, random.nextInt(5), planetNames));
			} else { 
				System.out.println("Found a duplicate planet location, ignoring this planet.");
				i--; 
			} 			
		}
	}	
	
	public void setPlanetNames(String[] planetNames) {
		
		this.planetNames = new ArrayList(Arrays.asList(planetNames));
		
	}
	
	public List getTaskForces() {
		
		return taskForces;
	}

	
	/**
	 * Drops the first name, then the one now at index 1, which was third originally; fewer than
	 * three names makes the second remove throw IndexOutOfBoundsException.
	 */
	public void setFleetNames(String[] fleetNames) {
		
		this.fleetNames = new ArrayList(Arrays.asList(fleetNames));
		this.fleetNames.remove(0);
		this.fleetNames.remove(1);
	}
	
	public List getFleetNames() {
	
		return fleetNames;
	}
	
	public SectorMap getSectorMap() {
		
		return sectorMap;
	}
}
