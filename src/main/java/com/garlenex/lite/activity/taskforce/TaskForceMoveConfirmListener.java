package com.garlenex.lite.activity.taskforce;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Accepts the planet chosen in the move dialog; nothing is written to the database until the save
 * button is pressed.
 */
class TaskForceMoveConfirmListener implements View.OnClickListener {

	final TaskForceMoveActivity activity;

	private final int planetNumber;
	
	private final Dialog dialog;
	
	TaskForceMoveConfirmListener(
			TaskForceMoveActivity activity, 
			int planetNumber, 
			Dialog dialog
	) {
		this.activity = activity;
		this.planetNumber = planetNumber;
		this.dialog = dialog;
	}
	
    @Override
    public void onClick(View view) {
        activity.planetNumber = planetNumber;
        // Returns the caller's own intent with RESULT_OK, so the caller gets back any extras it
        // sent.
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        // The flag is set before the redraw below, so the OK and cancel buttons appear under the
        // grid.
        activity.withButtons = true;
        activity.supportInvalidateOptionsMenu();
        dialog.dismiss();
        // Runs after the dialog closes so the screen redraws for the newly chosen planet.
        activity.onResume();
    }
	
}
