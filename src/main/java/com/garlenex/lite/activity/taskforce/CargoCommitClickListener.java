/*
 * Click handler that moves all cargo on the new task force back to the current one through
 * unloadCargo, saves both forces, then closes the activity.
 */
package com.garlenex.lite.activity.taskforce;

import android.view.View;

class CargoCommitClickListener implements View.OnClickListener {
    final TaskForceCargoTransferActivity activity;

    CargoCommitClickListener(TaskForceCargoTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.unloadCargo();
        activity.finish();
    }
}
