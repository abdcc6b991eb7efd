package com.garlenex.ai.galaxy;

import org.jgrapht.alg.FloydWarshallShortestPaths;
import org.jgrapht.graph.SimpleWeightedGraph;
import org.jgrapht.GraphPath;
import org.jgrapht.WeightedGraph;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.core.domain.Location;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.helper.LocationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalaxyGraph {

  private final WeightedGraph graph;
  private final List planets;
  
  /**
   * Builds the galaxy graph from the given planets.
   * @param stateOfTheGalaxy the planets of the galaxy
   */
  public GalaxyGraph(final List stateOfTheGalaxy) {
    this.planets = stateOfTheGalaxy;
    // A null list is only logged here; buildGraph then throws on it.
    if (this.planets == null) {
      log.info("planets are null");
    }
    graph=new SimpleWeightedGraph(EdgeCost.class);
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
    log.info("initializing the galaxy graph");
    
    // get the home planet
    PlanetBO homePlanetBO=new PlanetBO((Planet) planets.remove(1));
    Planet homePlanet= homePlanetBO.getPlanet();
    graph.addVertex(homePlanet);
    for (final Planet planet : (List<Planet>) planets) {
      graph.addVertex(planet);

      // find the edge
      EdgeCost edgeCost= (EdgeCost) graph.addEdge(homePlanet, planet);
      // set edge weight
      PlanetBO targetBO=new PlanetBO(planet);
      // The edge weight is the distance between the two planets' x and y locations.
      graph.setEdgeWeight(edgeCost, LocationUtils.distance(toLocation(homePlanetBO),  toLocation(targetBO)));
    }
    // put the home planet back into the list of planets.
    planets.add(1,homePlanetBO.getPlanet());
  }

  
  /**
   * Returns the end planets of the paths from home, ordered by each path's first-edge cost. A null
   * home throws at the log call.
   */
  public List findNearby( Planet home) {
    log.info(home.toString());
    final List nearby = new ArrayList();
    FloydWarshallShortestPaths shortestPathAlgorithm=new FloydWarshallShortestPaths(graph);
    List paths=  shortestPathAlgorithm.getShortestPaths(home);
    List actualPaths = new ArrayList();
    
    for (GraphPath path : (List<GraphPath>) paths) {
      actualPaths.add(new PlanetPath(path.getGraph(), (Planet) path.getStartVertex(),(Planet)path.getEndVertex(),path.getEdgeList(),path.getWeight()));
    }
    // sort the actual paths
    Collections.sort(actualPaths);
    
    for ( GraphPath path : (List<GraphPath>)actualPaths) {
      nearby.add((Planet) path.getEndVertex());
    }
    
    return nearby;
  }

  private static final Logger log = LoggerFactory.getLogger("GalaxyGraph");
}
