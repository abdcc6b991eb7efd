package com.garlenex.ai.galaxy;

import a.a.c.r;
import a.a.c_2;
import a.a.d_2;

import java.util.List;

public class PlanetPath extends r implements Comparable {

  public PlanetPath(c_2 algo, Object start, Object end, List edgeList,
      double totalWeight) {
    super(algo, start, end, edgeList, totalWeight);
  }

  /**
   * Only the first edge's cost is compared, and the difference is truncated to int, so costs less
   * than 1 apart compare equal. For example, 2.7 and 2.2 give 0.
   */
  public int compareCost(d_2 nextPath) {
    EdgeCost fromCost=(EdgeCost) this.d().get(0);
    EdgeCost toCost=(EdgeCost) nextPath.d().get(0);
    return (int) (fromCost.a() - toCost.a());
  }


  @Override
  public int compareTo(Object nextPath) {
    return compareCost((d_2)nextPath);
  }

}
