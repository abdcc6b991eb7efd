package com.garlenex.lite.activity.taskforce;

import android.app.Activity;
import android.view.View;

import com.garlenex.b.taskforce.PlanetBO;

/**
 * Saves the move: the task force gets the number and id of the planet picked earlier.
 */
class TaskForceMoveSaveListener implements View.OnClickListener {

	final TaskForceMoveActivity activity;

	TaskForceMoveSaveListener(TaskForceMoveActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view) {
        // planetId must already hold the confirmed choice, because the planet number is read from
        // the record for that id.
        activity.planet = new PlanetBO(activity.planetRepository.getPlanet(activity.planetId));
        
        activity.planetValues.setPlanetNumber(activity.planet.getNumber());
        activity.planetValues.setPlanetId(activity.planetId);
        // Marks the task force as moved before the single database update writes all three values.
        activity.planetValues.setMoved(true);
        activity.database.update(activity.planetValues.getTaskForce());
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
	
}
