/*
 * Hard-level AI whose execute only parses the player's level name and prints it. It adds no moves
 * and does not touch planets or ships.
 */
package com.garlenex.ai;

import com.garlenex.ai.level.AiLevel;
import com.garlenex.core.domain.AIPlayer;

import java.util.List;

public class HardAiManager extends AbstractAiManager
{

    public HardAiManager(AIPlayer player, List planets, List ships, List targets, int turn)
    {
        super(player, planets, ships, targets, turn);
    }

    @Override
    public void execute()
    {
        // Throws IllegalArgumentException if the stored level name is not an AiLevel constant.
        AiLevel level = AiLevel.valueOf(player.getLevelName());
        System.out.println("Executing AI ControlType " + level);
    }
}
