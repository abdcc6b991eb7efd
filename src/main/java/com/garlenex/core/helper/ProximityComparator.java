/*
 * Compares two locations by Manhattan distance against a fixed threshold, not by their positions.
 */
package com.garlenex.core.helper;

import com.garlenex.core.domain.Location;

import java.util.Comparator;

public class ProximityComparator implements Comparator {

   @Override
   public int compare(Object o1, Object o2) {
      return compareProximity((Location) o1, (Location) o2);
   }

   /**
    * For example, (0,0) and (5,7) differ by 12, giving -1, while (0,0) and (6,7) differ by 13,
    * giving 0; no input yields a positive result.
    */
   public int compareProximity(Location location1, Location location2) {
      int difference = (Math.abs(location1.getxLocation() - location2.getxLocation()))
               + Math.abs((location1.getyLocation() - location2.getyLocation()));
      // locations closer than 13 units order before the other one
      return difference < 13 ? -1 : 0;
   }

}
