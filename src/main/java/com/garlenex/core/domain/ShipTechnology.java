/*
 * Maps one row of the ship_technology table to a mutable bean holding a name, cost, level and the
 * integer range, combat and cargo values. ORMLite creates it through the no-argument constructor
 * and fills it through its annotated fields. equals, hashCode and toString read all eight columns
 * through the getters, so a subclass that overrides a getter changes all three consistently. Two
 * instances are equal only when their _id matches too, and an unsaved instance carries _id 0.
 */
package com.garlenex.core.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ship_technology")
public class ShipTechnology {
    /**
     * Generated primary key, which ORMLite writes back after insert.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private long _id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "cost")
    private int cost;
    @DatabaseField(columnName = "level")
    private int level;
    /**
     * Stored as a plain int with no bound checked here, so a negative value is kept as given.
     */
    @DatabaseField(columnName = "range")
    private int range;
    @DatabaseField(columnName = "combat")
    private int combat;
    @DatabaseField(columnName = "cargo")
    private int cargo;
    @DatabaseField(columnName = "plural_name")
    private String pluralName;

    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (o == (this))
            return true;
        if (!(o instanceof ShipTechnology))
            return false;
        final ShipTechnology other = (ShipTechnology) o;
        // The reverse canEqual check keeps equals symmetric if a subclass narrows what it can
        // equal.
        if (!other.canEqual((java.lang.Object) this))
            return false;
        if (!(this.get_id() == other.get_id()))
            return false;
        final java.lang.Object this$name = this.getName();
        final java.lang.Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name))
            return false;
        if (!(this.getCost() == other.getCost()))
            return false;
        if (!(this.getLevel() == other.getLevel()))
            return false;
        // range, combat and cargo are compared as primitive ints, so 0 on both sides matches and
        // there is no null case.
        if (!(this.getRange() == other.getRange()))
            return false;
        if (!(this.getCombat() == other.getCombat()))
            return false;
        if (!(this.getCargo() == other.getCargo()))
            return false;
        final java.lang.Object this$pluralName = this.getPluralName();
        final java.lang.Object other$pluralName = other.getPluralName();
        if (this$pluralName == null ? other$pluralName != null : !this$pluralName.equals(other$pluralName))
            return false;
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // Combines fields in the same order and set as equals, so equal instances hash alike, and
        // the hash changes whenever a setter runs. Each step is result * 277 + part, wrapping on
        // int overflow. An instance with every int at 0, null strings and _id 0 hashes to 277 to
        // the eighth power, modulo 2^32.
        final int PRIME = 277;
        int result = 1;
        final long $_id = this.get_id();
        // XOR of the upper and lower 32 bits of _id, so an id below 2^32 contributes just its own
        // low 32 bits.
        result = (result * PRIME) + (int) ($_id >>> 32 ^ $_id);
        final java.lang.Object $name = this.getName();
        result = (result * PRIME) + ($name == null ? 0 : $name.hashCode());
        result = (result * PRIME) + this.getCost();
        result = (result * PRIME) + this.getLevel();
        result = (result * PRIME) + this.getRange();
        result = (result * PRIME) + this.getCombat();
        result = (result * PRIME) + this.getCargo();
        final java.lang.Object $pluralName = this.getPluralName();
        result = (result * PRIME) + ($pluralName == null ? 0 : $pluralName.hashCode());
        return result;
    }

    public boolean canEqual(final java.lang.Object other) {
        return other instanceof ShipTechnology;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "ShipTechnology(_id=" + this.get_id() + ", name=" + this.getName() + ", cost=" + this.getCost() + ", level=" + this.getLevel() + ", range=" + this.getRange() + ", combat=" + this.getCombat() + ", cargo=" + this.getCargo() + ", pluralName=" + this.getPluralName() + ")";
    }

    public ShipTechnology() {
    }

    public long get_id() {
        return this._id;
    }

    public String getName() {
        return this.name;
    }

    public int getCost() {
        return this.cost;
    }

    public int getLevel() {
        return this.level;
    }

    public int getRange() {
        return this.range;
    }

    public int getCombat() {
        return this.combat;
    }

    public int getCargo() {
        return this.cargo;
    }

    public String getPluralName() {
        return this.pluralName;
    }

    public void set_id(final long _id) {
        this._id = _id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setCost(final int cost) {
        this.cost = cost;
    }

    public void setLevel(final int level) {
        this.level = level;
    }

    public void setRange(final int range) {
        this.range = range;
    }

    public void setCombat(final int combat) {
        this.combat = combat;
    }

    public void setCargo(final int cargo) {
        this.cargo = cargo;
    }

    public void setPluralName(final String pluralName) {
        this.pluralName = pluralName;
    }
}
