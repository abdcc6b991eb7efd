/*
 * Stores a list of planets as the AI player's known planets by converting each with
 * AiPlayerPlanetMapper and inserting one row per planet; nothing is updated or removed.
 */
package com.garlenex.lite.logic;

import android.content.Context;

import com.garlenex.core.domain.Planet;
import com.garlenex.core.generator.AbstractGenerator;
import com.garlenex.lite.util.AiPlayerPlanetMapper;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

public class PlanetWriter extends AbstractGenerator {

    public PlanetWriter(Context context) {
        databaseHelper = new GameDatabaseHelper(context);
    }

    public void savePlanets(Context context, List<Planet> planets) {
        RuntimeExceptionDao knownPlanetRepo = databaseHelper
                .getAIPlayerPlanetDao();

        for (Planet planet : planets) {
            // Each planet is inserted with create, so an empty list stores nothing.
            knownPlanetRepo.create(AiPlayerPlanetMapper.convert(planet));
        }
    }

}
