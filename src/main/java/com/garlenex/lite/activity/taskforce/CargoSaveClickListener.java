/*
 * Save handler that writes the new task force's in-memory state through the activity's DAO and
 * closes the screen; the current task force is not written here.
 */
package com.garlenex.lite.activity.taskforce;

import android.view.View;

class CargoSaveClickListener implements View.OnClickListener {
    final TaskForceCargoTransferActivity activity;

    CargoSaveClickListener(TaskForceCargoTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.taskForceDao.update(activity.newTaskForce.getTaskForce());
        activity.finish();
    }
}
