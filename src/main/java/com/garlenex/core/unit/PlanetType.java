/*
 * Kinds of specialisation a planet can have.
 */
package com.garlenex.core.unit;

public enum PlanetType {
   AGRICULTURE, DEFENSE_BASE, FACTORY, POPULATION, RESOURCE, ROBOT
}
