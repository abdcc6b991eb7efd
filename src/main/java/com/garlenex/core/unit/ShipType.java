/*
 * Ship classes used by the game.
 */
package com.garlenex.core.unit;

public enum ShipType {
   BATTLESHIP, CRUISER, FREIGHTER, SCOUT
}
