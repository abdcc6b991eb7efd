package com.garlenex.ai;

import com.garlenex.ai.level.AiLevel;
import com.garlenex.core.domain.AIPlayer;

import java.util.List;

public class HardAiManager extends AbstractAiManager
{

    public HardAiManager(AIPlayer aiplayer, List list, List list1, List list2, int i)
    {
        super(aiplayer, list, list1, list2, i);
    }

    @Override
    public void execute()
    {
        // valueOf throws for an unknown level name. This method only logs the level and adds no
        // moves.
        AiLevel ailevel = AiLevel.valueOf(player.getLevelName());
        System.out.println((new StringBuilder("Executing AI ControlType ")).append(ailevel).toString());
    }
}
