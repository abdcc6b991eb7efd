package com.garlenex.ai.galaxy;

import a.a.a.a_2;
import a.a.c.u;
import a.a.d_2;
import a.a.h;
import a.b.b_2;
import a.b.c;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.core.domain.Location;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.helper.LocationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalaxyGraph {

  private final h graph;
  private final List planets;
  
  /**
   * Builds the galaxy graph from the given planets.
   * @param stateOfTheGalaxy the planets of the galaxy
   */
  public GalaxyGraph(final List stateOfTheGalaxy) {
    this.planets = stateOfTheGalaxy;
    // A null list is only logged here; buildGraph then throws on it.
    if (this.planets == null) {
      log.a("planets are null");
    }
    graph=new u(EdgeCost.class);
    buildGraph();
  }

  
  /**
   * method for converting planet business objects to locations.
   */
  private Location toLocation(final PlanetBO planet) {
    final Location location = new Location();
    location.setxLocation(planet.getXLocation());
    location.setyLocation(planet.getYLocation());
    return location;
  }

  
  /**
   * Adds every planet to the graph and connects the home planet to each
   * other planet with an edge weighted by their distance.
   */
  private void buildGraph() {
    // The home planet is the element at index 1, not 0, so the list needs at least two planets or
    // remove(1) throws. The caller's list is changed during the build and gets the home planet
    // back at index 1 only if the loop completes.
    log.a("initializing the galaxy graph");
    
    // get the home planet
    PlanetBO homePlanetBO=new PlanetBO((Planet) planets.remove(1));
    Planet homePlanet= homePlanetBO.getPlanet();
    graph.a(homePlanet);
    for (final Planet planet : (List<Planet>) planets) {
      graph.a(planet);

      // find the edge
      EdgeCost edgeCost= (EdgeCost) graph.b(homePlanet, planet);
      // set edge weight
      PlanetBO targetBO=new PlanetBO(planet);
      // The edge weight is the distance between the two planets' x and y locations.
      graph.a(edgeCost, LocationUtils.distance(toLocation(homePlanetBO),  toLocation(targetBO)));
    }
    // put the home planet back into the list of planets.
    planets.add(1,homePlanetBO.getPlanet());
  }

  
  /**
   * Returns the end planets of the paths from home, ordered by each path's first-edge cost. A null
   * home throws at the log call.
   */
  public List findNearby( Planet home) {
    log.a(home.toString());
    final List nearby = new ArrayList();
    a_2 shortestPathAlgorithm=new a_2(graph);
    List paths=  shortestPathAlgorithm.a(home);
    List actualPaths = new ArrayList();
    
    for (d_2 path : (List<d_2>) paths) {
      actualPaths.add(new PlanetPath(path.a(), (Planet) path.b(),(Planet)path.c(),path.d(),path.e()));
    }
    // sort the actual paths
    Collections.sort(actualPaths);
    
    for ( d_2 path : (List<d_2>)actualPaths) {
      nearby.add((Planet) path.c());
    }
    
    return nearby;
  }

  private static final b_2 log = c.a("GalaxyGraph");
}
