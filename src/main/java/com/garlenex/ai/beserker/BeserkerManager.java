/*
 * Contract for a beserker: the setters supply the planet and ship lists that grow then works on.
 */
package com.garlenex.ai.beserker;

import java.util.List;

public interface BeserkerManager {
  public abstract void grow();

  public abstract void setPlanets(final List planets);

  public abstract List getPlanets();

  public abstract void setShips(List ships);
}
