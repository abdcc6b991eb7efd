package com.garlenex.lite.activity.taskforce;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the chosen download amount for TaskForceDownloadActivity.
 */
class DownloadSpinnerListener implements AdapterView.OnItemSelectedListener {

    final TaskForceDownloadActivity activity;

    DownloadSpinnerListener(TaskForceDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Entries start at 0, so the spinner position is the amount.
        activity.amount = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
