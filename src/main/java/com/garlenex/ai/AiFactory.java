package com.garlenex.ai;

import com.garlenex.ai.level.AiLevel;
import com.garlenex.core.domain.AIPlayer;

import java.util.List;

public final class AiFactory
{

    public static AiStrategy create(AIPlayer aiplayer, List list, List list1, List list2, int i)
    {
        Object obj = null;
        // valueOf throws IllegalArgumentException for a level name that matches no AiLevel
        // constant, and NullPointerException for a null name.
        switch(AiLevel.valueOf(aiplayer.getLevelName()))
        {
        // NONE gives no strategy, so callers must handle a null result.
        case NONE: 
        default:
            return null;

        case EASY:
            obj = new EasyAiManager(aiplayer, list, list1, list2, i);
            break;

        case NORMAL:
            obj = new NormalAiManager(aiplayer, list, list1, list2, i);
            break;

        case HARD:
            obj = new HardAiManager(aiplayer, list, list1, list2, i);
            break;
        }
        return ((AiStrategy) (obj));
    }
}
