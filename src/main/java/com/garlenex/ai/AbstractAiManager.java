/*
 * Base class for the level-specific AI managers. The constructor stores the player, planet, ship
 * and target lists and the turn exactly as passed, and subclasses read them as protected fields.
 * Only execute is left for subclasses to supply.
 */
package com.garlenex.ai;

import com.garlenex.core.domain.AIPlayer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAiManager
    implements AiStrategy
{

    public AbstractAiManager(AIPlayer player, List planets, List ships, List targets, int turn)
    {
        this.player = player;
        this.planets = planets;
        this.ships = ships;
        this.targets = targets;
        this.turn = turn;
        // Each manager starts with its own empty move list, and getMoves returns that same list
        // object.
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
