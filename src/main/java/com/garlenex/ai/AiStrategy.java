/*
 * Contract for one AI: execute runs it, and the getters read back its moves, planets and ships.
 */
package com.garlenex.ai;

import java.util.List;

public interface AiStrategy
{
    public abstract void execute();

    public abstract List getMoves();

    public abstract List getPlanets();

    public abstract List getShips();
}
