package com.garlenex.ai;

import com.garlenex.core.domain.AIPlayer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAiManager
    implements AiStrategy
{

    /**
     * The lists are kept by reference, so later changes by the caller show through the getters.
     * Each instance starts with its own empty moves list.
     */
    public AbstractAiManager(AIPlayer aiplayer, List list, List list1, List list2, int i)
    {
        player = aiplayer;
        planets = list;
        ships = list1;
        targets = list2;
        turn = i;
        moves = new ArrayList();
    }

    @Override
    public List getMoves()
    {
        return moves;
    }

    @Override
    public List getPlanets()
    {
        return planets;
    }

    @Override
    public List getShips()
    {
        return ships;
    }

    protected AIPlayer player;
    protected List planets;
    protected List ships;
    protected List targets;
    protected int turn;
    protected List moves;
}
