/*
 * Chooses the AI manager for a player from the player's level name and passes the same game state
 * to each manager.
 */
package com.garlenex.ai;

import com.garlenex.ai.level.AiLevel;
import com.garlenex.core.domain.AIPlayer;

import java.util.List;

public final class AiFactory
{

    public static AiStrategy create(AIPlayer player, List planets, List ships, List targets, int turn)
    {
        // valueOf is case-sensitive and throws IllegalArgumentException for a name that is not an
        // AiLevel constant. NONE returns null, so callers must check the result.
        switch(AiLevel.valueOf(player.getLevelName()))
        {
        case NONE: 
        default:
            return null;

        case EASY:
            return new EasyAiManager(player, planets, ships, targets, turn);

        case NORMAL:
            return new NormalAiManager(player, planets, ships, targets, turn);

        case HARD:
            return new HardAiManager(player, planets, ships, targets, turn);
        }
    }
}
