/*
 * Seven constants: three single-or-list pairs plus AI_PROCESS, returned by Game.getGameType.
 */
package com.garlenex.core.domain;

public enum GameType {

    PLANET,
    PLANET_LIST,
    TASKFORCE,
    TASKFORCE_LIST,
    AI_PLAYER_PLANET,
    AI_PLAYER_PLANET_LIST,
    AI_PROCESS;
}
