/*
 * Builds the starting victory targets for a new game, beginning at turn 1.
 */
package com.garlenex.core.helper;

import com.garlenex.core.domain.VictoryConditions;

public final class VictoryConditionsFactory {

   public static VictoryConditions create(int playerCount, int gridSize, int gamePlanetCount, boolean planetNumbersFixed) {
      VictoryConditions conditions = new VictoryConditions();
      conditions.setGameTurn(1);
      if (planetNumbersFixed) {
         conditions.setVictoryPlanets(gamePlanetCount);
      } else {
         // For example, 4 players, grid size 10 and no fixed count give 80/4 = 20 planets,
         // population 20*9+100+100 = 380 and tech 20*12+100+90 = 430; a playerCount of 0 throws
         // ArithmeticException here.
         conditions.setVictoryPlanets(80 / playerCount);
      }

      conditions.setVictoryPopulation(conditions.getVictoryPlanets() * 9 + gridSize * 10 + 100);
      conditions.setVictoryTechPoints(conditions.getVictoryPlanets() * 12 + gridSize * 10 + 90);
      return conditions;
   }

}
