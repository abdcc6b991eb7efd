package com.garlenex.lite.util;

import com.garlenex.core.domain.AIPlayerPlanet;
import com.garlenex.core.domain.Planet;

/**
 * Maps a game planet to the AI planet record.
 */
public final class AiPlayerPlanetMapper {
	
	/**
	 * Function to convert a Planet to an AI Player planet.
	 * 
	 * @param planet planet to convert
	 * 
	 * @return the AIPlayerPlanet
	 */
	public static AIPlayerPlanet convert(Planet planet)
	{
		AIPlayerPlanet aiPlanet = new AIPlayerPlanet();
		// owner 2 is the AI player; its planet becomes its homeworld
		if (planet.getOwner() == 2)
		{
			aiPlanet.setHomeworld(1);
		}
		// Only number and owner are copied; every other AI flag below starts at 0. The homeworld
		// flag is set only in the branch above.
		aiPlanet.setNumber(planet.getNumber());
		aiPlanet.setOwner(planet.getOwner());
		aiPlanet.setColonize(0);
		aiPlanet.setIgnore(0);
		aiPlanet.setSupply(0);
		aiPlanet.setExplore(0);
		aiPlanet.setRegroup(0);
		aiPlanet.setDefend(0);
		aiPlanet.setAttack(0);
		
		return aiPlanet;
	}

}
