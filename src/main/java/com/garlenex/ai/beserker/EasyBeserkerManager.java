/*
 * Easy beserker whose grow wraps each planet in a PlanetBO and runs one ProductionPlanner over the
 * planets whose owner is 2.
 */
package com.garlenex.ai.beserker;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.core.domain.Planet;

import java.util.ArrayList;
import java.util.List;

public class EasyBeserkerManager extends AbstractBeserkerManager {

  private static final Logger log = LoggerFactory.getLogger("EasyBeserker");

	public EasyBeserkerManager() {
		this.targets = new ArrayList();
	}
	/**
	 * Runs production on every planet owned by player 2.
	 */
	@Override
	public void grow() {
		// A single planner serves every planet in this pass.
		final ProductionPlanner productionPlanner=new ProductionPlanner();

        // The cast is unchecked: every element must be a Planet, and setPlanets must have been
        // called first, or this throws.
        for (final Planet planet : (List<Planet>) this.planets) {
			PlanetBO planetBO=new PlanetBO(planet);
			// only process planets owned by player 2
		    if (planetBO.getOwner() == 2) {
			    log.debug("Processing planet {}", planetBO.getNameAndNumber());
				productionPlanner.produce(planetBO);
			}
		}
	}


}
