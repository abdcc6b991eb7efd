/*
 * Holds a mutable pair of integer grid coordinates, and both equality and hash depend on the two
 * values, so instances with the same x and y act as one key in hash collections. Changing a
 * coordinate after storing the object in such a collection changes its hash.
 */
package com.garlenex.core.domain;

public class Location {

    private int xLocation;

    private int yLocation;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing getClass() instead of using instanceof means a subclass instance never equals
        // a plain Location, even with the same coordinates.
        if (getClass() != obj.getClass())
            return false;
        Location other = (Location) obj;
        if (xLocation != other.xLocation)
            return false;
        if (yLocation != other.yLocation)
            return false;
        return true;
    }

    public int getxLocation() {
        return xLocation;
    }

    public int getyLocation() {
        return yLocation;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: x=2, y=3 gives 31*1+2 = 33, then 33*31+3 = 1026.
        result = prime * result + xLocation;
        result = prime * result + yLocation;
        return result;
    }

    public void setxLocation(int xLocation) {
        this.xLocation = xLocation;
    }

    public void setyLocation(int yLocation) {
        this.yLocation = yLocation;
    }

    @Override
    public String toString() {
        return "[xLocation=" + xLocation + ", yLocation=" + yLocation + "]";
    }
}
