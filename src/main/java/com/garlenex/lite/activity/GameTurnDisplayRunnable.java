/*
 * GameTurnUpdater runs this on the UI thread once a turn is processed; it sets the action bar
 * title, e.g. "Game Turn: 7".
 */
package com.garlenex.lite.activity;

class GameTurnDisplayRunnable implements Runnable {
    final GameTurnUpdater updater;
    GameTurnDisplayRunnable(final GameTurnUpdater updater) {
    	this.updater = updater;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
		updater.activity.getSupportActionBar().setTitle("Game Turn: " + String.valueOf(updater.activity.getVictoryConditions().getGameTurn()));
    }

}
