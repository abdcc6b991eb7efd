/*
 * Applies the player's queued purchases to planets at turn end. For a planet flagged for
 * production, processPlanets applies its technology purchases to the planet's stats. For one
 * flagged for ship construction, it adds the purchased ships to owner 1's task force at that
 * planet, creating one if none exists. Each purchase reloads the planet by id, changes it through
 * PlanetBO and saves it with its flag cleared. Both kinds of purchase for every listed planet are
 * then deleted, whether applied or not.
 */
package com.garlenex.lite.logic;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.content.Context;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.dao.PurchaseDao;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.Purchase;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.generator.AbstractGenerator;
import com.garlenex.core.unit.ShipType;
import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PurchaseLogic extends AbstractGenerator {
    private static final Logger log = LoggerFactory
            .getLogger(PurchaseLogic.class.getSimpleName());

    private final PurchaseDao purchaseRepo;
    private final RuntimeExceptionDao taskForceDao;
    /**
     * Task force names from the application object; a new task force's number is used directly as
     * the index into this list.
     */
    private final List taskForceNames;

    /**
     * The application context must be a GarlenexApplication, or this cast throws
     * ClassCastException.
     */
    public PurchaseLogic(Context context) {
        databaseHelper = new GameDatabaseHelper(context);
        purchaseRepo = databaseHelper.getPurchaseDao();
        taskForceDao = databaseHelper.getTaskForceDao();
        GarlenexApplication app = (GarlenexApplication) context
                .getApplicationContext();
        this.taskForceNames = app.getTaskForceNames();
    }

    public void processPlanets(List<Planet> planets) {
        for (Planet planet : planets) {
            PlanetBO planetBO = new PlanetBO(planet);
            long planetId = planetBO.getPlanet().get_id();
            log.info("processing planet id {} and number {}", planetId,
                    planetBO.getNumber());
            if (planetBO.isProduction()) {
                this.applyImprovements(planetId);
            }
            if (planetBO.isShipConstruction()) {
                this.applyShipPurchases(planetId);
            }
            // Deletion runs for every planet in the list, even when neither flag was set, so
            // unapplied purchases are dropped rather than carried to a later turn.
            purchaseRepo.deleteTechnologyPurchases(planetId);
            purchaseRepo.deleteShipPurchases(planetId);
        }
    }

    /**
     * Finds purchases of technology at the provided planetId. Adjusts the
     * planet values based on the number of purchases (quantity) and
     * technologyId.
     */
    private void applyImprovements(long planetId) {
        log.debug("Planet improvements for Planet id {}", planetId);
        RuntimeExceptionDao planetDao = databaseHelper.getPlanetDao();

        List<Purchase> purchases = purchaseRepo
                .listTechnologyPurchases(planetId);

        // find purchases and modify planets
        for (Purchase purchase : purchases) {
            log.debug("inside production loop, check on planet id {}", planetId);
            // The planet is re-read for every purchase, so each one starts from the values the
            // previous purchase saved.
            Planet planet = (Planet) planetDao.queryForId((int) planetId);
            PlanetBO planetBO = new PlanetBO(planet);

            // Technology ids 1 to 7 map to the cases below; any other id changes nothing, yet the
            // production flag is still cleared and the planet saved.
            switch ((int) purchase.getTechnologyId()) {
                case 1: {
                    log.debug("Adding {} factories", purchase.getQuantity());
                    planetBO.addFactories(purchase.getQuantity());
                    break;
                }
                case 2: {
                    log.debug("Adding {} orbital fighters", purchase.getQuantity());
                    planetBO.addFighters(purchase.getQuantity());
                    break;
                }
                case 3: {
                    log.debug("Adding {} defense bases", purchase.getQuantity());
                    planetBO.addBases(purchase.getQuantity());
                    break;
                }
                case 4: {
                    log.debug("Terraforming planet {} times",
                            purchase.getQuantity());
                    // Each terraform adds one per unit of quantity to maximum population,
                    // agriculture and factories, so quantity 3 adds 3 to each.
                    planetBO.increaseMaximumPopulation(1
                            * purchase.getQuantity());
                    planetBO.increaseMaximumAgriculture(1
                            * purchase.getQuantity());
                    planetBO.increaseMaximumFactories(1
                            * purchase.getQuantity());
                    break;
                }
                case 5: {
                    Random generator = new Random();
                    // nextDouble gives a value in [0, 1), so tapModifier lies in [0, 10).
                    double tapModifier = generator.nextDouble() * 10;
                    // The multiplier is 20 unless the planet's maximum resources are lower, in
                    // which case that maximum is used.
                    int maxCoreTapValue = 20;
                    int currentMaxAllowed = planetBO.getMaximumResources();
                    if (maxCoreTapValue > currentMaxAllowed) {
                        maxCoreTapValue = currentMaxAllowed;
                    }
                    // The cast binds to tapModifier before the multiplication, so the factor is a
                    // whole number from 0 to 9. For tapModifier 6.8 and a cap of 20 the bonus is 6
                    // * 20 + 2 = 122, and the lowest possible bonus is 2. The purchase quantity
                    // plays no part here.
                    int bonusResources = (int) tapModifier * maxCoreTapValue + 2;
                    log.debug("Adding {} resources from CoreTap", bonusResources);
                    planetBO.increaseMaximumResources(bonusResources);
                    break;
                }
                case 6: {
                    log.debug("Adding {} robots", purchase.getQuantity());
                    planetBO.addRobots(purchase.getQuantity());
                    break;
                }
                case 7: {
                    log.debug("Adding {} technology level", purchase.getQuantity());
                    planetBO.addTechnologyLevel(purchase.getQuantity());
                    break;
                }
            }
            // Cleared inside the loop, so the flag is saved with each purchase's update.
            planetBO.setProduction(false);

            planetDao.update(planetBO.getPlanet());
        }
    }

    /**
     * Numbers a new task force as one more than the count of owner 1's task forces; with three
     * existing, it returns 4.
     */
    private int nextTaskForceNumber() {
        List<TaskForce> existing = taskForceDao.queryForEq("owner",
                1);
        return existing.size() + 1;
    }

    /**
     * Finds purchases of ships at the provided planetId.
     */
    private void applyShipPurchases(long planetId) {
        log.debug("Ship purchases for Planet id {}", planetId);

        if (taskForceNames == null) {
            log.info("taskForceNames is null");
        }
        RuntimeExceptionDao planetDao = databaseHelper.getPlanetDao();

        List<Purchase> purchases = purchaseRepo.listShipPurchases(planetId);

        // find purchases and modify planets
        for (Purchase purchase : purchases) {
            TaskForceBO taskForceBO = null;
            boolean newTaskForce = false;
            Planet planet = (Planet) planetDao.queryForId((int) planetId);
            PlanetBO planetBO = new PlanetBO(planet);

            log.debug("ship purchases for planetId {}", planetId);
            // Ships join owner 1's first task force at this planet number.
            Map<String, Object> ownForceHere = new HashMap<String, Object>();
            ownForceHere.put("planet_number", planetBO.getNumber());
            ownForceHere.put("owner", 1);
            // Matches both fields at once; an empty result means owner 1 has no task force at this
            // planet number.
            List taskForces = taskForceDao.queryForFieldValuesArgs(ownForceHere);
            if (taskForces.isEmpty()) {
                log.info("Creating a new taskforce");
                TaskForce taskForce = new TaskForce();
                taskForce.setOwner(1);
                // The new task force is placed at the planet's coordinates and planet number, so
                // the next purchase's query finds it once it is created.
                int nextTaskForceNumber = nextTaskForceNumber();
                log.debug("New taskforce number is {}", nextTaskForceNumber);
                taskForce.setNumber(nextTaskForceNumber);
                // The number is used as the list index, so the list needs an entry there or get
                // throws IndexOutOfBoundsException; a null list throws NullPointerException here.
                String tfName = (String)
                        taskForceNames.get(taskForce.getNumber());
                log.debug("New taskforce name is {}", tfName);
                taskForce.setName("TF " + tfName);
                taskForce.setXLocation(planetBO.getXLocation());
                taskForce.setYLocation(planetBO.getYLocation());
                taskForce.setPlanetNumber(planetBO.getNumber());
                taskForceBO = new TaskForceBO(taskForce);
                newTaskForce = true;

                log.debug("Adding taskforce {}", taskForceBO);
            } else {
                // taskForceBO is still null here
                log.debug("TaskForce {} exists", taskForceBO);
                // Wraps the existing task force so the purchased ships go onto its current counts.
                taskForceBO = new TaskForceBO((TaskForce) taskForces.get(0));
            }


            // Ship ids 1 to 4 select scout, freighter, cruiser and battleship; any other id adds
            // nothing, but the task force is still saved.
            switch ((int) purchase.getShipId()) {
                case 1: {
                    log.debug("Adding {} scouts", purchase.getQuantity());
                    taskForceBO.addShips(ShipType.SCOUT,
                            purchase.getQuantity());
                    break;
                }
                case 2: {
                    log.debug("Adding {} freighters", purchase.getQuantity());
                    taskForceBO.addShips(ShipType.FREIGHTER,
                            purchase.getQuantity());
                    break;
                }
                case 3: {
                    log.debug("Adding {} cruisers", purchase.getQuantity());
                    taskForceBO.addShips(ShipType.CRUISER,
                            purchase.getQuantity());
                    break;
                }
                case 4: {
                    log.debug("Adding {} battleships", purchase.getQuantity());
                    taskForceBO.addShips(ShipType.BATTLESHIP,
                            purchase.getQuantity());
                    break;
                }
            }

            // A newly built task force has no row yet, so it is inserted, while an existing one is
            // updated. A second ship purchase at the same planet then queries again and finds the
            // task force created by the first.
            if (newTaskForce) {
                taskForceDao.create(taskForceBO.getTaskForce());
            } else {
                taskForceDao.update(taskForceBO.getTaskForce());
            }
            planetBO.setShipConstruction(false);
            planetDao.update(planetBO.getPlanet());
        }
    }

}
