/*
 * Grid-position helpers: the Manhattan distance between two locations, a uniformly random location
 * inside an inclusive rectangle, and a lookup of the task force standing on a given location.
 */
package com.garlenex.core.helper;

import com.garlenex.core.domain.Location;
import com.garlenex.core.domain.TaskForce;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class LocationUtils {

   public static int distance(Location from, Location to) {
      return Math.abs(Math.abs((from.getxLocation() - to.getxLocation()))
               + Math.abs((from.getyLocation() - to.getyLocation())));
   }

   /**
    * Bounds are inclusive, and the span is computed in long so xMax - xMin + 1 cannot overflow
    * int. For example, xMin 2 and xMax 5 give a span of 4; the scaled nextDouble runs from 0 to
    * under 4, truncates to 0..3, and adding 2 gives 2..5.
    */
   public static Location randomLocation(int xMin, int xMax, int yMin, int yMax, Random random) {
      Location location = new Location();
      location.setxLocation((int) (long) (((long) xMax - xMin + 1L) * random.nextDouble()) + xMin);
      location.setyLocation((int) (long) (((long) yMax - yMin + 1L) * random.nextDouble()) + yMin);
      return location;
   }

   /**
    * Returns the first task force whose coordinates make a Location equal to inLocation, or null
    * when nothing matches or the list is empty.
    */
   public static TaskForce findTaskForce(List taskForceList, Location inLocation) {
      for (Iterator i = taskForceList.iterator(); i.hasNext();) {
         TaskForce taskForce = (TaskForce) i.next();
         Location searchLocation = new Location();
         searchLocation.setxLocation(taskForce.getXLocation());
         searchLocation.setyLocation(taskForce.getYLocation());
         if (searchLocation.equals(inLocation)) {
            return taskForce;
         }
      }
      return null;
   }
}
