/*
 * Declares a single method reporting which GameType an implementation represents.
 */
package com.garlenex.core.domain;

public interface Game {

    GameType getGameType();
}
