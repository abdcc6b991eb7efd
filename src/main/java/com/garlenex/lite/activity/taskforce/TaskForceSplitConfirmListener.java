package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Confirms a split, then handles the cargo the source task force still carries.
 */
class TaskForceSplitConfirmListener implements View.OnClickListener {

	final TaskForceSplitActivity activity;

	private final Dialog dialog;
	
	TaskForceSplitConfirmListener(TaskForceSplitActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
    @Override
	public void onClick(View view) {
        // The split is saved before cargo is checked, so the new task force exists when it is
        // deleted or handed to the transfer screen.
        activity.transferShips();
        activity.onResume();
        dialog.dismiss();
        //if the taskforce has some cargo, there is still some 
        //thing to do to complete the split by either splitting
        //the cargo or deleting the new TaskForce
	    if (activity.currentTaskForce.getCargoCurrentCapacity() > 0 ) {
	    	// if no freighters moved to the new taskforce, a new task force
	    	// left with no ships is deleted as it's empty
	    	if (activity.newTaskForce.getCargoMaxCapacity() == 0) {
	            activity.deleteEmptySplit();
	    	} else if ( activity.newTaskForce.getCargoCurrentCapacity() < activity.newTaskForce.getCargoMaxCapacity() ) {
	    		// The new task force holds some cargo but is not full. The transfer screen needs
	    		// both task force ids and the image set to finish the split. A full new task force
	    		// needs no further step.
	    		Intent i = new Intent(activity, TaskForceCargoTransferActivity.class);
	        	i.putExtra("_id", activity.currentTaskForceId);
	        	i.putExtra("NEW_TASK_FORCE_ID", activity.newTaskForceId);
	        	i.putExtra("images_id", activity.imageId);
	        	activity.startActivity(i);
	    	}
	    }
    }
	
}
