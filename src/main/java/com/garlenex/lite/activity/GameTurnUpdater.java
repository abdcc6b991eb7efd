package com.garlenex.lite.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.garlenex.core.domain.VictoryConditions;
import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.logic.AiPlayerLogic;
import com.garlenex.lite.turn.TurnProcessor;
import com.garlenex.lite.widget.NotificationHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

/**
 * Advances the turn, runs the AI and then player 1, shows notifications, and finally posts the
 * title update through runOnUiThread.
 */
class GameTurnUpdater implements Runnable {
	
    final DashboardActivity activity;
    private final View view;
    private final ProgressDialog dialog;

  
    GameTurnUpdater(final DashboardActivity activity, final View view, final ProgressDialog dialog) {
    	this.activity = activity;
    	this.view = view;
    	this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // database access
        GameDatabaseHelper gameDatabaseHelper = (GameDatabaseHelper) activity.getHelper();
        RuntimeExceptionDao<VictoryConditions, Long> gameDao 
            = gameDatabaseHelper.getVictoryConditionsDao();
    	// Only the first stored VictoryConditions row is used. An empty table throws
    	// IndexOutOfBoundsException here.
    	VictoryConditions victory = gameDao.queryForAll().get(0);
    	
    	// update turn in the database
        victory.updateGameTurn();
        // The advanced turn is saved before the AI runs.
        gameDao.update(victory);
        
        // run the AI turn and collect its notifications
        AiPlayerLogic aiLogic = new AiPlayerLogic(view.getContext());
		// The turn has already moved on, so subtracting one gives the turn just ended: after 5
		// becomes 6, the AI runs turn 5.
		List notifications = aiLogic.runTurn(view.getContext(), victory.getGameTurn() - 1).getMoves();
		
        // process the game turn for player 1
        notifications.addAll(TurnProcessor.processTurn(view.getContext(), 1));
        
        // turn summary display
        GarlenexApplication application = (GarlenexApplication) activity.getApplicationContext();
        // Without a notification file, the collected notifications are not shown.
        if (application.hasNotificationFile())
        {
	        NotificationHelper.showNotifications(view.getContext(), notifications);
        }
        
        dialog.dismiss();
        
        // on the GUI thread display the turn update on the action bar
		activity.runOnUiThread(new GameTurnDisplayRunnable(this));
    }

}
