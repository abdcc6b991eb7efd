/*
 * Maps one row of the planets table through ORMLite, and Lombok's @Data generates getters,
 * setters, equals, hashCode and toString for every field. Most columns are integer counters kept
 * as current and maximum pairs, such as population, factories, agriculture, resources and robots.
 * The no-argument constructor leaves numbers at zero and strings null, which is the state ORMLite
 * fills when loading rows. The boolean constructor can seed starting values for a new planet.
 */
package com.garlenex.core.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@DatabaseTable(tableName = "planets")
@EqualsAndHashCode
@ToString
public class Planet {

    @DatabaseField(columnName = "_id", generatedId = true)
    private long _id;

    @DatabaseField(columnName = "number")
    private int number;

    @DatabaseField(columnName = "owner")
    private int owner;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * Column names differ from field names, so renaming a field leaves the schema unchanged while
     * renaming a columnName does not.
     */
    @DatabaseField(columnName = "bases_current")
    private int bases;

    @DatabaseField(columnName = "pop_current")
    private int currentPopulation;

    @DatabaseField(columnName = "pop_max")
    private int maximumPopulation;

    @DatabaseField(columnName = "factory_current")
    private int currentFactory;

    @DatabaseField(columnName = "factory_max")
    private int maximumFactory;

    @DatabaseField(columnName = "agri_current")
    private int currentAgriculture;

    @DatabaseField(columnName = "agri_max")
    private int maximumAgriculture;

    @DatabaseField(columnName = "res_current")
    private int currentResources;

    @DatabaseField(columnName = "res_max")
    private int maximumResources;

    @DatabaseField(columnName = "robot")
    private int currentRobots;

    @DatabaseField(columnName = "robot_max")
    private int maximumRobots;

    @DatabaseField(columnName = "fighter_current")
    private int fighters;

    @DatabaseField(columnName = "loc_x")
    private int xLocation;

    @DatabaseField(columnName = "loc_y")
    private int yLocation;

    @DatabaseField(columnName = "tech_level")
    private int technologyLevel;

    @DatabaseField(columnName = "production_credits")
    private int productionCredits;

    /**
     * Stored in its own column, and nothing in this class keeps it in step with name or number.
     */
    @DatabaseField(columnName = "name_number")
    private String nameAndNumber;

    @DatabaseField(columnName = "scanned")
    private int scanned;

    @DatabaseField(columnName = "population_growth")
    private int populationGrowth;

    @DatabaseField(columnName = "images_id")
    private int imageId;

    @DatabaseField(columnName = "old_image_id")
    private int oldImageId;

    @DatabaseField(columnName = "production_to_technology")
    private int productionToTechnology;

    @DatabaseField(columnName = "birth_control")
    private int implementedBirthControl;

    @DatabaseField(columnName = "colonized")
    private int colonized;

    @DatabaseField(columnName = "production")
    private int production;

    @DatabaseField(columnName = "ship_construction")
    private int shipConstruction;

    @DatabaseField(columnName = "task_force_in_orbit")
    private int taskForceInOrbit;

    @DatabaseField(columnName = "note_id")
    private long noteId;

    public Planet() {
    }

    public Planet(boolean withDefaults) {
        // Runs the no-argument constructor first, so with false every field keeps its Java
        // default.
        this();
        if (withDefaults) {
            currentPopulation = 10;
            maximumPopulation = 150;
            maximumFactory = 30;
            currentAgriculture = 20;
            maximumAgriculture = 75;
            currentResources = 20;
            maximumResources = 75;
            currentRobots = 0;
            // Derived after currentPopulation is set, so it becomes 10 * 2 = 20; moved above the
            // population assignment it would give 0.
            maximumRobots = currentPopulation * 2;
            fighters = 10;
            // currentFactory is never assigned in this constructor, so this copies its default of
            // 0, and production credits start at 0 unless currentFactory gets a starting value
            // before this line.
            productionCredits = currentFactory;
        }
    }
}
