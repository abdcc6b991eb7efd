/*
 * Exercises the rules behind the planet screens without going through their activities. The first
 * tests check the planet figures and the amounts they clamp to, how many technology items the
 * credits buy, and how purchases are totalled per planet. Then the grid builder: the header window
 * shifts at the map edges, and the grid marks planets and fleets. The last tests cover Manhattan
 * distance and task force lookup by place, bounded random locations, and a generated universe's
 * planet layout, home planets and starting fleets.
 */
package com.garlenex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.b.taskforce.TechnologyCost;
import com.garlenex.core.dao.PurchaseDao;
import com.garlenex.core.domain.Location;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.PlanetTechnology;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.generator.UniverseGenerator;
import com.garlenex.core.helper.LocationUtils;
import com.garlenex.core.sector.SectorMap;
import com.garlenex.lite.widget.PlanetTableBuilder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the planet screens rest on.
 */
public class PlanetRulesTest extends GameTest {

    /**
     * Builds a bare Location for a grid cell. Coordinates are not checked here, so negative values
     * are allowed and the distance test uses -1.
     */
    private static Location at(int x, int y) {
        Location location = new Location();
        location.setxLocation(x);
        location.setyLocation(y);
        return location;
    }

    /**
     * Planet(true) supplies the starting figures these amounts are drawn from. Only the factory
     * count is set to 25, which leaves 23 spare factories.
     */
    @Test
    public void planetFiguresKeepTheirFloorsAndRoom() {
        Planet planet = new Planet(true);
        planet.setCurrentFactory(25);
        PlanetBO bo = new PlanetBO(planet);
        assertEquals(18, bo.getSpareResources());
        assertEquals(0, bo.getSurplusPopulation());
        assertEquals(23, bo.getSpareFactories());
        assertEquals(10, bo.getSurplusAgriculture());
        // A clamp returns the request when it fits and the room otherwise. Asking for 100
        // resources or agriculture gives 56, and 500 population gives 140.
        assertEquals(56, bo.clampToResourceRoom(100));
        assertEquals(56, bo.clampToAgricultureRoom(100));
        assertEquals(140, bo.clampToPopulationRoom(500));
        // Factory room is 5, so 9 is cut to 5 while 3 fits and is returned unchanged.
        assertEquals(5, bo.clampToFactoryRoom(9));
        assertEquals(3, bo.clampToFactoryRoom(3));
        planet.setMaximumRobots(4);
        planet.setCurrentRobots(5);
        // With 5 robots against a maximum of 4, no robots are free, so the clamp gives 0 or less.
        assertTrue(bo.clampToFreeRobots(3) <= 0);
        // Each remove of 50 exceeds what the planet holds, and the values stop at 0 instead of
        // going negative. Spare resources fall to 0 with them.
        bo.removeResources(50);
        bo.removePopulation(50);
        bo.removeFighters(50);
        assertEquals(0, planet.getCurrentResources());
        assertEquals(0, planet.getCurrentPopulation());
        assertEquals(0, planet.getFighters());
        assertEquals(0, bo.getSpareResources());
    }

    @Test
    public void technologyCostCountsWhatTheCreditsBuy() {
        PlanetTechnology technology = new PlanetTechnology();
        technology.setCost(4);
        // The count is whole items only: 10 credits at cost 4 buy 2, with 2 credits left over, and
        // 3 credits buy none.
        assertEquals(2, new TechnologyCost(technology, 10).affordableCount());
        assertEquals(0, new TechnologyCost(technology, 3).affordableCount());
    }

    @Test
    public void purchaseTotalsAndDeletesKeepToTheirPlanet() {
        PurchaseDao purchases = GameFlow.database().getPurchaseDao();
        // The arguments are planet, technology, ship, quantity and cost. A technology purchase has
        // ship 0, and a ship purchase has technology 0.
        purchases.create(GameFlow.purchase(1, 1, 0, 1, 5));
        purchases.create(GameFlow.purchase(1, 2, 0, 1, 6));
        purchases.create(GameFlow.purchase(1, 0, 3, 1, 12));
        purchases.create(GameFlow.purchase(2, 1, 0, 1, 100));
        // Planet 1 totals 5 + 6 + 12 = 23, split into 11 for technology and 12 for ships. Planet
        // 2's 100 is left out of every planet 1 figure.
        assertEquals(23, purchases.totalCostForPlanet(1));
        assertEquals(11, purchases.totalTechnologyCost(1));
        assertEquals(12, purchases.totalShipCost(1));
        assertEquals(2, purchases.listTechnologyPurchases(1).size());
        assertEquals(1, purchases.listShipPurchases(1).size());
        // Planet 2 also has a purchase for technology 1, yet its total stays 100, so the delete is
        // limited to planet 1.
        purchases.deleteTechnologyPurchases(1);
        assertEquals(0, purchases.totalTechnologyCost(1));
        assertEquals(100, purchases.totalCostForPlanet(2));
    }

    /**
     * The coordinates in the header row of a grid built around the given place.
     */
    private static List<String> header(SectorMap map, Location centre) {
        // A plain Activity is enough to supply the context for the grid's views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TableLayout grid = new PlanetTableBuilder(map, activity, centre).buildGrid(5);
        // The first table row holds the column headings, and texts reads them in layout order.
        return GameFlow.texts(grid.getChildAt(0));
    }

    @Test
    public void gridWindowShiftsAtTheEdgesAndMarksPlanetsAndFleets() {
        Planet planet = new Planet();
        planet.setNumber(7);
        planet.setOwner(1);
        planet.setXLocation(3);
        planet.setYLocation(4);
        TaskForce fleet = new TaskForce();
        fleet.setNumber(2);
        fleet.setOwner(2);
        fleet.setXLocation(5);
        fleet.setYLocation(5);
        SectorMap map = new SectorMap();
        // The sector map records the planet and the fleet by their cells, and returns 0 for a cell
        // with no fleet, as at (3, 4).
        map.loadLocations(Arrays.asList(planet), Arrays.asList(fleet));
        assertEquals(7, map.getPlanetNumber(3, 4));
        assertEquals(1, map.getPlanetOwner(3, 4));
        assertEquals(0, map.getFleetNumber(3, 4));
        assertEquals(2, map.getFleetNumber(5, 5));
        assertEquals(2, map.getFleetOwner(5, 5));

        // Centred at column 2, the window cannot reach below 1, so it is shifted to run from 01 to
        // 10. get(1) is the first column number shown.
        List<String> low = header(map, at(2, 2));
        assertEquals("01", low.get(1));
        assertEquals("10", low.get(low.size() - 1));
        // Centred at column 38, the window would pass 40, so it is shifted back to run from 31 to
        // 40.
        List<String> high = header(map, at(38, 38));
        assertEquals("31", high.get(1));
        assertEquals("40", high.get(high.size() - 1));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A window around (4, 4) covers the planet at (3, 4) and the fleet at (5, 5).
        PlanetTableBuilder builder = new PlanetTableBuilder(map, activity, at(4, 4));
        TableLayout grid = builder.buildGrid(5);
        assertEquals(Arrays.asList(7), builder.getPlanetNumbers());
        assertTrue(GameFlow.texts(grid).contains("TF"));
        // The planet's cell uses the planet number as its view id and as its text, so it can be
        // found with findViewById(7).
        assertEquals("7", ((TextView) grid.findViewById(7)).getText().toString());
    }

    @Test
    public void locationsMeasureManhattanDistanceAndFindTheirTaskForce() {
        // Manhattan distance: |5 - 2| + |-1 - 3| = 3 + 4 = 7.
        assertEquals(7, LocationUtils.distance(at(2, 3), at(5, -1)));
        TaskForce here = new TaskForce();
        here.setXLocation(5);
        here.setYLocation(6);
        // A default TaskForce sits at (0, 0) and is skipped, so the fleet at (5, 6) is returned.
        // Swapping the coordinates to (6, 5) matches nothing and gives null.
        assertSame(here, LocationUtils.findTaskForce(Arrays.asList(new TaskForce(), here), at(5, 6)));
        assertNull(LocationUtils.findTaskForce(Arrays.asList(here), at(6, 5)));
        for (int i = 0; i < 50; i++) {
            // The bounds are inclusive on both ends: x in 1 to 10 and y in 20 to 30. Fifty draws
            // test this repeatedly.
            Location random = LocationUtils.randomLocation(1, 10, 20, 30, new java.util.Random());
            assertTrue(random.getxLocation() >= 1 && random.getxLocation() <= 10);
            assertTrue(random.getyLocation() >= 20 && random.getyLocation() <= 30);
        }
    }

    @Test
    public void universeHasEightyPlanetsOnDistinctCellsAndAHomeForEachPlayer() {
        UniverseGenerator generator = new UniverseGenerator();
        generator.setPlanetNames(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.planets_1));
        generator.setFleetNames(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.taskforce_1));
        // Two players are generated, which is why two home planets and two fleets are expected.
        generator.generate(2, 9);
        List<Planet> planets = generator.getPlanets();
        assertEquals(80, planets.size());
        Set<Integer> cells = new HashSet<>();
        for (int i = 0; i < planets.size(); i++) {
            Planet planet = planets.get(i);
            assertEquals(i + 1, planet.getNumber());
            assertTrue(planet.getXLocation() >= 1 && planet.getXLocation() <= 40);
            assertTrue(planet.getYLocation() >= 1 && planet.getYLocation() <= 40);
            // x * 100 + y gives a unique key for each cell because y never exceeds 40, so a failed
            // add would mean two planets share a cell.
            assertTrue(cells.add(planet.getXLocation() * 100 + planet.getYLocation()));
            // The sector map must agree with the planet list, which shows the generator records
            // each planet in it.
            assertEquals(planet.getNumber(), generator.getSectorMap().getPlanetNumber(planet.getXLocation(), planet.getYLocation()));
        }
        assertEquals(1, planets.get(0).getOwner());
        assertEquals(2, planets.get(1).getOwner());
        List<TaskForce> fleets = generator.getTaskForces();
        assertEquals(2, fleets.size());
        assertEquals(1, fleets.get(0).getOwner());
        // The first fleet starts on its owner's home planet column and carries 4 freighters. The
        // second fleet has 1 scout.
        assertEquals(planets.get(0).getXLocation(), fleets.get(0).getXLocation());
        assertEquals(4, fleets.get(0).getFreighter());
        assertEquals(1, fleets.get(1).getScout());

        // Each home lies in its player's band of ten columns, 13 or more steps from the other.
        Set<Integer> homeColumns = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            generator.generate(2, 9);
            Planet first = (Planet) generator.getPlanets().get(0);
            Planet second = (Planet) generator.getPlanets().get(1);
            assertTrue(first.getXLocation() <= 10 && second.getXLocation() > 10 && second.getXLocation() <= 20);
            assertTrue(LocationUtils.distance(at(first.getXLocation(), first.getYLocation()),
                    at(second.getXLocation(), second.getYLocation())) >= 13);
            homeColumns.add(first.getXLocation());
        }
        // Across 50 games, at least one first home is expected in column 1 or 2, which shows the
        // low end of the band is reached.
        assertTrue(homeColumns.contains(1) || homeColumns.contains(2));
    }
}
