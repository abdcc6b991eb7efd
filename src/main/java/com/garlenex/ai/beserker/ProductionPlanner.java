/*
 * Spends one planet's production credits for a turn, choosing by technology level among factories,
 * defense bases, orbital fighters and technology. It then adds new credits and one robot. Each
 * purchase reads the credits left by the purchase before it. Bases, fighters and factories are
 * all-or-nothing through affordableAmount. A random draw decides between factories and technology
 * at the lower levels.
 */
package com.garlenex.ai.beserker;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import com.garlenex.b.taskforce.PlanetBO;

import java.util.Random;

public class ProductionPlanner {

  private static final Logger log = LoggerFactory.getLogger("BeserkerEasyManager");

  /**
   * Returns the total cost of the desired amount if it can be paid, otherwise 0.
   */
  private int affordableAmount(int desiredAmount,int availablePC,  int costPerUnit) {
    int amountWeCanSpend=0;
    // The purchase is all-or-nothing. For example, 5 units at 4 each cost 20: with 19 credits this
    // returns 0, and with 25 it returns 20.
    if ((desiredAmount*costPerUnit) <= availablePC) {
      amountWeCanSpend=desiredAmount*costPerUnit;
    }
    return amountWeCanSpend;
  }

  private void buyDefenseBases(final PlanetBO planet, final int desiredAmount) {
    System.out.println("buying " + desiredAmount + " defense bases");
    System.out.println(planet.getProductionCredits() + " credits to spend");
    int costOfDefenseBases= 4;
    int affordableAmount=affordableAmount(desiredAmount, planet.getProductionCredits(), costOfDefenseBases);
    // Dividing the total cost by 4 gives either every desired base or none. For example, 2 bases
    // need 8 credits.
    planet.addBases(affordableAmount/costOfDefenseBases);
    planet.subtractProductionCredits(affordableAmount);
    System.out.println("buying " + desiredAmount + " defense bases!!");
  }


  private void buyOrbitalFighters(final PlanetBO planet, final int desiredAmount) {
    System.out.println("buying " + desiredAmount + " orbital fighters");
    System.out.println(planet.getProductionCredits() + " credits to spend");
    int costOfOrbitalFighters= 3;
    int affordableAmount=affordableAmount(desiredAmount, planet.getProductionCredits(), costOfOrbitalFighters);
    // Fighters follow the same all-or-nothing rule at 3 credits each, so 2 fighters need 6
    // credits.
    planet.addFighters(affordableAmount/costOfOrbitalFighters);
    planet.subtractProductionCredits(affordableAmount);
    System.out.println("buying " + desiredAmount + " orbital fighters!!");
  }


  private void buyFactories(final PlanetBO planet, final int desiredAmount) {
      System.out.println("buying " + desiredAmount + " factories");
      System.out.println(planet.getProductionCredits() + " credits to spend");
      int costOfFactories= 1;
      // Factories cost 1 each, so the cost equals desiredAmount whenever credits cover it. A
      // desired amount of 0 skips the purchase.
      int affordableAmount=affordableAmount(desiredAmount, planet.getProductionCredits(), costOfFactories);
      if (affordableAmount > 0) {
          // make sure we don't produce over the maximum amount
          int maxAmount=planet.getMaximumFactories();
          // If the purchase would pass the planet's maximum, nothing is bought or charged; it is
          // not capped. For example, with 8 current, a maximum of 10 and 3 desired, no factories
          // are bought.
          if ((planet.getCurrentFactories()+desiredAmount) <=maxAmount) {
              planet.addFactories(desiredAmount);
              System.out.println("buying " + desiredAmount + " factories!!");

              // paying for factories here
              planet.subtractProductionCredits(affordableAmount);
          }
      }


  }


  /**
   * one production credit will be subtracted from total productionAmount for every level added to technology percent.
   */
  private void convertToTechnology(final PlanetBO planet, final int desiredAmount) {
      System.out.println("converting " + desiredAmount + " remaining to technology");
      // There is no affordability check: credits drop by exactly desiredAmount, one credit per
      // technology level added.
      planet.addTechnologyLevel(desiredAmount);
      planet.subtractProductionCredits(desiredAmount);
  }

	/**
	 * production is all done here.
	 * produce technology, defense,
	 */
	public void produce(final PlanetBO planet) {
		// determine range of technology percentage
	    final int technologyLevel = planet.getTechnologyLevel();

	    // A fresh unseeded Random is created on each call, so each planet's draw is independent.
	    final Random randomGenerator = new Random();

	    // Below 25, a draw above 50 spends up to half the credits on factories; otherwise all
	    // credits go to technology.
	    if (technologyLevel<25) {
	    	System.out.println("under 25 technology");
	      if ((randomGenerator.nextDouble()*100.0f)>50.0f) {
	    	  // For example, 9 credits asks for 4 factories costing 4, bought only if they stay
	    	  // within the maximum.
	    	  buyFactories(planet,planet.getProductionCredits()/2);
	      }
	      else {
	        // This guard stops zero or negative credits from being converted.
	        if (planet.getProductionCredits() > 0) {
	            convertToTechnology(planet,planet.getProductionCredits());
	        }

	      }
	    }

	    else if (technologyLevel>=25 && technologyLevel<40  ) {
	          // From 25 to 39, the planet first buys 2 bases (8 credits) and 2 fighters (6
	          // credits), each only if fully affordable. Half of whatever remains then goes to
	          // factories or technology.
	          buyDefenseBases(planet,2);
	          buyOrbitalFighters(planet,2);
	      if ((randomGenerator.nextDouble()*100.0f)>50.0f) {
	    	  buyFactories(planet,planet.getProductionCredits()/2);
	        }
	      else {
	          // For example, 11 credits remaining gives 5 technology levels and leaves 6 credits.
	          convertToTechnology(planet,planet.getProductionCredits()/2);

	      }
	    }


	    else if (technologyLevel>=40 && technologyLevel<=115) {
	          // From 40 to 115, order matters because each amount reads the credits left by the
	          // step before. With 96 credits: 3 bases cost 12 (84 left), 4 fighters cost 12 (72
	          // left), 12 factories cost 12 (60 left), then 5 technology levels (55 left).
	          buyDefenseBases(planet,(planet.getProductionCredits()/4)/8);
	          buyOrbitalFighters(planet,(planet.getProductionCredits()/3)/6);
          buyFactories(planet,(planet.getProductionCredits()/6));
	          convertToTechnology(planet,(planet.getProductionCredits()/12));
	    }
	    else {
		// technology level above 115
	          buyDefenseBases(planet,(planet.getProductionCredits()/4)/12);
	          // Above 115 the shares are smaller and there is no technology conversion. The bases
	          // bought just before have already reduced the credits read here.
	          buyOrbitalFighters(planet,(planet.getProductionCredits()/3)/10);
	          buyFactories(planet,(planet.getProductionCredits()/12));
	    }

	    System.out.println("Factories:"+planet.getCurrentFactories());
	    System.out.println("TechnologyLevel:"+planet.getTechnologyLevel());
	    System.out.println("production credits after all production:"+planet.getProductionCredits());


	    // add production credits for next turn
	    int newProfitToIncrementProductionCredits = Math.min(planet.getCurrentFactories(), planet.getCurrentRobots());
	    planet.addProductionCredits(newProfitToIncrementProductionCredits);

	    System.out.println("production credits after new production is added:"+planet.getProductionCredits());

	    // add a new robot; it costs no production credits.
	    planet.addRobots(1);

	    System.out.println("ending robot population:"+planet.getCurrentRobots());

	}

}
