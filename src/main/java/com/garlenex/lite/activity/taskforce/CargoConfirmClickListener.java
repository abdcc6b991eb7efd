/*
 * Confirm handler for a cargo dialog that applies the pending transfer and calls onResume
 * directly, so the screen is rebuilt from the freshly saved forces, then dismisses the dialog.
 */
package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

class CargoConfirmClickListener implements View.OnClickListener {

    final TaskForceCargoTransferActivity activity;
    private final Dialog dialog;

    CargoConfirmClickListener(TaskForceCargoTransferActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.applyTransfer();
        activity.onResume();
        dialog.dismiss();
    }
}
