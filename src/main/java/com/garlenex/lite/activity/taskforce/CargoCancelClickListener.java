/*
 * Click handler that only dismisses the dialog it was built with, leaving every task force value
 * and the activity's screen as they are.
 */
package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

class CargoCancelClickListener implements View.OnClickListener {

    final TaskForceCargoTransferActivity activity;
    private final Dialog dialog;

    CargoCancelClickListener(TaskForceCargoTransferActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
