package com.garlenex.lite.activity.taskforce;

import android.app.Activity;
import android.view.View;

import com.garlenex.b.taskforce.PlanetBO;

/**
 * Saves the move: the task force takes the number and place of the planet picked earlier.
 */
class TaskForceMoveSaveListener implements View.OnClickListener {

	final TaskForceMoveActivity activity;

	TaskForceMoveSaveListener(TaskForceMoveActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view) {
        // planetNumber must already hold the confirmed choice.
        activity.planet = new PlanetBO(activity.planetDao.findByNumber(activity.planetNumber));
        
        activity.taskForce.setPlanetNumber(activity.planet.getNumber());
        activity.taskForce.setLocation(activity.planet.getLocation());
        // Marks the task force as moved before the single database update writes all three values.
        activity.taskForce.markMoved(true);
        activity.taskForceDao.update(activity.taskForce.getTaskForce());
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
	
}
