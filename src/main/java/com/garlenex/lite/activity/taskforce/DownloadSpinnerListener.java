/*
 * Keeps the download amount in step with a spinner by writing the selected position into the
 * activity's amount field.
 */
package com.garlenex.lite.activity.taskforce;

import android.view.View;
import android.widget.AdapterView;

class DownloadSpinnerListener implements AdapterView.OnItemSelectedListener {

    final TaskForceDownloadActivity activity;

    DownloadSpinnerListener(TaskForceDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is used as the amount, so the spinner's entries must start at zero and rise
        // by one.
        activity.amount = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
