/*
 * A raw ArrayList that also reports itself as a Game of the task force list type.
 */
package com.garlenex.b.game;

import com.garlenex.core.domain.Game;
import com.garlenex.core.domain.GameType;

import java.util.ArrayList;

public class TaskForceList extends ArrayList implements Game {

	@Override
	public GameType getGameType() {
		return GameType.TASKFORCE_LIST;
	}

}
