package com.garlenex.ai.galaxy;

import org.jgrapht.graph.DefaultWeightedEdge;

/**
 * This is the edge type given to the graph at construction; getWeight() only defers to the superclass.
 */
public class EdgeCost extends DefaultWeightedEdge {

  /* (non-Javadoc)
   * @see org.jgrapht.graph.DefaultWeightedEdge#getWeight()
   */
  @Override
  protected double getWeight() {
    return super.getWeight();
  }

}
