/*
 * Base beserker manager that holds the planet and ship lists its owner sets. Subclasses must
 * override grow, because the default here throws UnsupportedOperationException.
 */
package com.garlenex.ai.beserker;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import java.util.List;

public abstract class AbstractBeserkerManager implements BeserkerManager {

	@Override
	public void grow() {
		throw new UnsupportedOperationException("mothershipColonyGrowth operation not supported");
	}

  protected List planets;
  protected List ships;
  protected List targets;

  @Override
  public void setPlanets(final List planets) {
    this.planets = planets;
    // This calls size() on the stored list, so passing null throws NullPointerException at this
    // point, not later.
    log.debug("size of planets is {}", this.planets.size());
  }

  @Override
  public List getPlanets() {
    return this.planets;
  }

  @Override
  public void setShips(final List ships) {
    this.ships = ships;
  }
  private static final Logger log = LoggerFactory.getLogger("AbstractBeserker");
}
