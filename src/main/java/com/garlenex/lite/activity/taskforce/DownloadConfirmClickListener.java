/*
 * Confirm handler for a download dialog that applies the selected download and calls onResume
 * directly, so the screen is redrawn with the new values, then dismisses the dialog.
 */
package com.garlenex.lite.activity.taskforce;

import android.app.Dialog;
import android.view.View;

class DownloadConfirmClickListener implements View.OnClickListener {

    final TaskForceDownloadActivity activity;
    private final Dialog dialog;

    DownloadConfirmClickListener(TaskForceDownloadActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.applySelectedDownload();
        activity.onResume();
        dialog.dismiss();
    }
}
