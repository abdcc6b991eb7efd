/*
 * Maps one row of the task_force table to a fleet through ORMLite annotations, and Lombok
 * generates getters, setters, equals, hashCode and toString over every field. Each row holds the
 * fleet's ship counts and cargo, its grid position and destination, and int-coded status and task
 * flags. Rows are told apart by the generated _id. Because equality compares all fields, including
 * _id, two objects match only when every stored value agrees.
 */
package com.garlenex.core.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A fleet of ships and its cargo. The int flags hold 1 for true and 0 for false.
 */
@Data
@DatabaseTable(tableName = "task_force")
@EqualsAndHashCode
@ToString
public class TaskForce {

    /**
     * ORMLite assigns _id when the row is created, so a new TaskForce holds 0 until it is saved.
     * An unsaved fleet therefore never equals its saved copy, since equals includes this field.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private long _id;

    /**
     * Player number. The generated universe gives the first fleet owner 1 and the second owner 2.
     */
    @DatabaseField(columnName = "owner")
    private int owner;

    @DatabaseField(columnName = "number")
    private int number;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "scout")
    private int scout;

    @DatabaseField(columnName = "cruiser")
    private int cruiser;

    @DatabaseField(columnName = "battleship")
    private int battleship;

    @DatabaseField(columnName = "freighter")
    private int freighter;

    @DatabaseField(columnName = "agriculture")
    private int agriculture;

    @DatabaseField(columnName = "population")
    private int population;

    @DatabaseField(columnName = "resources")
    private int resources;

    @DatabaseField(columnName = "factory")
    private int factory;

    /**
     * The column is named robot while the field is robots, so queries written against columns must
     * use robot.
     */
    @DatabaseField(columnName = "robot")
    private int robots;

    /**
     * The grid column, with yLocation below as the grid row. LocationUtils.findTaskForce matches a
     * fleet to a place by these two values.
     */
    @DatabaseField(columnName = "loc_x")
    private int xLocation;

    @DatabaseField(columnName = "loc_y")
    private int yLocation;

    @DatabaseField(columnName = "defense_base")
    private int defenseBase;

    @DatabaseField(columnName = "planet_number")
    private int planetNumber;

    /**
     * Cargo now carried, stored next to the limit in max_cargo. The isCargoEmpty and isCargoFull
     * flags are separate columns, and nothing in this class keeps them in step with these counts.
     */
    @DatabaseField(columnName = "current_cargo")
    private int cargoCurrentCapacity;

    @DatabaseField(columnName = "max_cargo")
    private int cargoMaxCapacity;

    @DatabaseField(columnName = "has_moved")
    private int hasMoved;

    @DatabaseField(columnName = "is_destroyed")
    private int isDestroyed;

    @DatabaseField(columnName = "is_cargo_empty")
    private int isCargoEmpty;

    @DatabaseField(columnName = "is_cargo_full")
    private int isCargoFull;

    @DatabaseField(columnName = "x_destination")
    private int xDestination;

    @DatabaseField(columnName = "y_destination")
    private int yDestination;

    @DatabaseField(columnName = "moves_to_destination")
    private int movesToDestination;

    /**
     * The column name is spelled at_destiantion, and any SQL written by hand must use that exact
     * spelling. This column is stored apart from is_at_destination further down.
     */
    @DatabaseField(columnName = "at_destiantion")
    private int atDestination;

    @DatabaseField(columnName = "at_home")
    private int atHome;

    @DatabaseField(columnName = "is_task_move_home")
    private int isTaskMoveHome;

    @DatabaseField(columnName = "is_task_colonize")
    private int isTaskColonize;

    @DatabaseField(columnName = "is_task_supply")
    private int isTaskSupply;

    @DatabaseField(columnName = "is_task_attack")
    private int isTaskAttack;

    @DatabaseField(columnName = "is_at_destination")
    private int isAtDestination;

    /**
     * Unlike the int fields, this is a long, matching the long _id type used for generated keys.
     */
    @DatabaseField(columnName = "note_id")
    private long noteId;
}
