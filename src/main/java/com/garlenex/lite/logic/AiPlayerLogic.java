/*
 * Runs one AI turn against the game database. It loads the AI player record, every planet, the
 * task forces of owner 2 and the AI's known planets, then hands them to a strategy built by
 * AiFactory. After executing the strategy it writes the strategy's planets and ships back.
 * savePlayer inserts the AI player record that runTurn reads, and both methods share the helper
 * created in the constructor.
 */
package com.garlenex.lite.logic;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.content.Context;

import com.garlenex.ai.AiFactory;
import com.garlenex.ai.AiStrategy;
import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.domain.AIPlayer;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.generator.AbstractGenerator;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

public class AiPlayerLogic extends AbstractGenerator {
    private static final Logger log = LoggerFactory
            .getLogger(AiPlayerLogic.class.getSimpleName());

    /**
     * Owner number whose task forces are handed to the strategy as the AI's ships.
     */
    private static int aiOwnerNumber = 2;

    public AiPlayerLogic(Context context) {
        databaseHelper = new GameDatabaseHelper(context);
    }

    public AiStrategy runTurn(Context context, int tfNumber) {
        RuntimeExceptionDao aiDao = databaseHelper.getAIPlayerDao();
        PlanetDao planetRepo = databaseHelper.getPlanetDao();

        // Only the first AI player row is used; with no row, get(0) throws
        // IndexOutOfBoundsException.
        AIPlayer player = (AIPlayer) aiDao.queryForAll().get(0);

        TaskForceDao taskForceRepo = databaseHelper.getTaskForceDao();

        List<Planet> galaxy = planetRepo.queryForAll();
        log.debug("size of planets is {}", galaxy.size());
        List<TaskForce> taskForces = taskForceRepo.findByOwner(aiOwnerNumber);

        List knownPlanets = databaseHelper.getAIPlayerPlanetDao().queryForAll();

        AiStrategy strategy = AiFactory.create(player, galaxy, taskForces, knownPlanets, tfNumber);
        strategy.execute();
        // Writing back after execute persists whatever the strategy changed; planets and ships
        // live behind separate DAOs, so both updates are needed.
        planetRepo.updateAll(strategy.getPlanets());
        taskForceRepo.updateAll(strategy.getShips());
        return strategy;
    }

    public void savePlayer(Context context, AIPlayer player) {
        RuntimeExceptionDao aiDao = databaseHelper.getAIPlayerDao();
        aiDao.create(player);
    }

}
