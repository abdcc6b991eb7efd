/*
 * Easy-level AI. The constructor gives its planet and ship lists to an EasyBeserkerManager, and
 * execute has that manager run production on the planets.
 */
package com.garlenex.ai;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import com.garlenex.ai.beserker.BeserkerManager;
import com.garlenex.ai.beserker.EasyBeserkerManager;
import com.garlenex.ai.level.AiLevel;
import com.garlenex.core.domain.AIPlayer;

import java.util.List;

public class EasyAiManager extends AbstractAiManager
{

    public EasyAiManager(AIPlayer player, List planets, List ships, List targets, int turn)
    {
        super(player, planets, ships, targets, turn);
        beserkerManager = new EasyBeserkerManager();
        log.debug("1st size of planets is {}", planets.size());
        // The beserker manager stores this same list object, so getPlanets here and the beserker's
        // getPlanets return the same list.
        beserkerManager.setPlanets(planets);
        log.debug("2nd size of planets is {}", beserkerManager.getPlanets().size());
        beserkerManager.setShips(ships);
    }

    @Override
    public void execute()
    {
        // The parsed level is used only for the log line, but valueOf still throws if the stored
        // level name is not an AiLevel constant.
        AiLevel level = AiLevel.valueOf(player.getLevelName());
        log.debug("Executing AI ControlType {}", level);
        beserkerManager.grow();
    }

    private static final Logger log = LoggerFactory.getLogger("EasyAIManager");
    private final BeserkerManager beserkerManager;

}
