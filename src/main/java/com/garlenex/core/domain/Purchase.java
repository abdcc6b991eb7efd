/*
 * Maps one row of the purchase table, recording a quantity and cost against planet, technology and
 * ship ids. Those ids are stored as plain long columns rather than as ORMLite foreign objects, so
 * loading a purchase never loads those rows. ORMLite builds instances through the no-argument
 * constructor and fills the annotated fields directly. equals and hashCode cover every column, the
 * generated _id included, so an unsaved purchase with id 0 and the same purchase after insert are
 * not equal.
 */
package com.garlenex.core.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "purchase")
public class Purchase {
    /**
     * Generated key; it stays 0 until ORMLite inserts the row and writes the assigned value back.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private long _id;
    /**
     * A reference that is never set stays 0. equals, hashCode and the stored column all carry that
     * 0 as an ordinary value, not as a missing one; the same holds for technologyId and shipId.
     */
    @DatabaseField(columnName = "planet_id")
    private long planetId;
    @DatabaseField(columnName = "technology_id")
    private long technologyId;
    @DatabaseField(columnName = "ship_id")
    private long shipId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "quantity")
    private int quantity;
    @DatabaseField(columnName = "cost")
    private int cost;

    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (o == (this))
            return true;
        if (!(o instanceof Purchase))
            return false;
        final Purchase other = (Purchase) o;
        // Lets the other side veto the match, so a subclass with its own canEqual cannot be equal
        // to a plain Purchase in one direction only.
        if (!other.canEqual((java.lang.Object) this))
            return false;
        if (!(this.get_id() == other.get_id()))
            return false;
        if (!(this.getPlanetId() == other.getPlanetId()))
            return false;
        if (!(this.getTechnologyId() == other.getTechnologyId()))
            return false;
        if (!(this.getShipId() == other.getShipId()))
            return false;
        final java.lang.Object this$name = this.getName();
        final java.lang.Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name))
            return false;
        if (!(this.getQuantity() == other.getQuantity()))
            return false;
        if (!(this.getCost() == other.getCost()))
            return false;
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // Uses the same fields as equals, each added as result * 277 + part, with int overflow
        // wrapping. _id and the three foreign ids are each folded from 64 to 32 bits by XOR of
        // their halves; for planetId 5 the part is (5 >>> 32) ^ 5 = 0 ^ 5 = 5.
        final int PRIME = 277;
        int result = 1;
        final long $_id = this.get_id();
        result = (result * PRIME) + (int) ($_id >>> 32 ^ $_id);
        final long $planetId = this.getPlanetId();
        result = (result * PRIME) + (int) ($planetId >>> 32 ^ $planetId);
        final long $technologyId = this.getTechnologyId();
        result = (result * PRIME) + (int) ($technologyId >>> 32 ^ $technologyId);
        final long $shipId = this.getShipId();
        result = (result * PRIME) + (int) ($shipId >>> 32 ^ $shipId);
        final java.lang.Object $name = this.getName();
        result = (result * PRIME) + ($name == null ? 0 : $name.hashCode());
        result = (result * PRIME) + this.getQuantity();
        result = (result * PRIME) + this.getCost();
        return result;
    }

    public boolean canEqual(final java.lang.Object other) {
        return other instanceof Purchase;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "Purchase(_id=" + this.get_id() + ", planetId=" + this.getPlanetId() + ", technologyId=" + this.getTechnologyId() + ", shipId=" + this.getShipId() + ", name=" + this.getName() + ", quantity=" + this.getQuantity() + ", cost=" + this.getCost() + ")";
    }

    public Purchase() {
    }

    public long get_id() {
        return this._id;
    }

    public long getPlanetId() {
        return this.planetId;
    }

    public long getTechnologyId() {
        return this.technologyId;
    }

    public long getShipId() {
        return this.shipId;
    }

    public String getName() {
        return this.name;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public int getCost() {
        return this.cost;
    }

    public void set_id(final long _id) {
        this._id = _id;
    }

    public void setPlanetId(final long planetId) {
        this.planetId = planetId;
    }

    public void setTechnologyId(final long technologyId) {
        this.technologyId = technologyId;
    }

    public void setShipId(final long shipId) {
        this.shipId = shipId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setQuantity(final int quantity) {
        this.quantity = quantity;
    }

    public void setCost(final int cost) {
        this.cost = cost;
    }
}
