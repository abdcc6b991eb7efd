package com.garlenex.ai.galaxy;

import a.a.c.o;

/**
 * This is the edge type given to the graph at construction; a() only defers to the superclass.
 */
public class EdgeCost extends o {

  /* (non-Javadoc)
   * @see a.a.c.o#a()
   */
  @Override
  protected double a() {
    return super.a();
  }

}
