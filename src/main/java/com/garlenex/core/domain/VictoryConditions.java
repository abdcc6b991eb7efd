package com.garlenex.core.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * The targets a player must exceed to win, and the current game turn.
 */
@Data
@DatabaseTable(tableName = "victory_conditions")
public class VictoryConditions {

    @DatabaseField(columnName = "_id", generatedId = true)
    private long _id;

    @DatabaseField(columnName = "game_turn")
    private int gameTurn;

    @DatabaseField(columnName = "planets")
    private int victoryPlanets;

    @DatabaseField(columnName = "population")
    private int victoryPopulation;

    @DatabaseField(columnName = "technology")
    private int victoryTechPoints;

    /**
     * Advances the game by one turn.
     */
    public void updateGameTurn() {
        gameTurn++;
    }
}
