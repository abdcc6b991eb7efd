/*
 * Graph path whose natural ordering compares only the weight of its first edge, not the total
 * weight, so sorted paths are ordered by their first hop.
 */
package com.garlenex.ai.galaxy;

import org.jgrapht.graph.GraphPathImpl;
import org.jgrapht.Graph;
import org.jgrapht.GraphPath;

import java.util.List;

public class PlanetPath extends GraphPathImpl implements Comparable {

  public PlanetPath(Graph algo, Object start, Object end, List edgeList,
      double totalWeight) {
    super(algo, start, end, edgeList, totalWeight);
  }

  /**
   * Only the first edge's cost is compared. For example, 2.7 against 2.2 gives a positive result.
   */
  public int compareCost(GraphPath nextPath) {
    // A path with no edges makes get(0) throw IndexOutOfBoundsException.
    EdgeCost fromCost=(EdgeCost) this.getEdgeList().get(0);
    EdgeCost toCost=(EdgeCost) nextPath.getEdgeList().get(0);
    return Double.compare(fromCost.getWeight(), toCost.getWeight());
  }


  @Override
  public int compareTo(Object nextPath) {
    // A non-GraphPath argument throws ClassCastException.
    return compareCost((GraphPath)nextPath);
  }

}
