/*
 * Maps rows of the ai_player table through ORMLite annotations, holding a generated id, a level
 * name and a technology level with plain getters and setters.
 */
package com.garlenex.core.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ai_player")
public class AIPlayer {

    /**
     * With generatedId, the database assigns this value when the row is created, so a new instance
     * holds 0 until then.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private long _id;

    @DatabaseField(columnName = "level_name")
    private String levelName;

    @DatabaseField(columnName = "tech_level")
    private int technologyLevel;

    public String getLevelName() {
        return levelName;
    }

    public int getTechnologyLevel() {
        return technologyLevel;
    }

    public long get_id() {
        return _id;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setTechnologyLevel(int technologyLevel) {
        this.technologyLevel = technologyLevel;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
