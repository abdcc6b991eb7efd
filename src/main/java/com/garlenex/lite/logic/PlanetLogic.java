/*
 * Turns the colonize flag on planets into ownership at the start of a turn. Each flagged planet
 * has the flag cleared and, unless owned by 2, becomes owner 1's, with one message per planet
 * gained; the helper is closed once all planets are handled.
 */
package com.garlenex.lite.logic;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.content.Context;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.generator.AbstractGenerator;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class PlanetLogic extends AbstractGenerator {
    private static final Logger log = LoggerFactory
            .getLogger(PlanetLogic.class.getSimpleName());

    public PlanetLogic(Context context) {
        databaseHelper = new GameDatabaseHelper(context);
    }

    /**
     * Assign planets having the colonize status to the player, except those
     * owned by the AI player.
     */
    public List colonizePlanets() {
        List messages = new ArrayList();
        RuntimeExceptionDao planetDao = databaseHelper.getPlanetDao();
        List<Planet> planetRecords = planetDao.queryForAll();

        for (Planet planet : planetRecords) {
            PlanetBO planetBO = new PlanetBO(planet);
            // Unflagged planets are never written, so only flagged rows are updated.
            if (planetBO.isColonized()) {
                log.debug("Found {} to colonize", planetBO.getNameAndNumber());
                planetBO.setColonized(false);
                // A flagged planet owned by 2 keeps its owner and yields no message, but its
                // cleared flag is still saved below.
                if (planetBO.getOwner() != 2) {
                    planetBO.setOwner(1);
                    messages.add(String.format(
                            "Planet %1$s has been colonized.",
                            planetBO.getNameAndNumber()));
                }
                planetDao.update(planetBO.getPlanet());
            }
        }
        // Closes this instance's database helper after every update has been written.
        databaseHelper.close();

        return messages;
    }

}
