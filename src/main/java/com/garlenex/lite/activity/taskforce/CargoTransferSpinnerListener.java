/*
 * Keeps the cargo transfer amount in step with a spinner by writing the selected position into the
 * activity's transferAmount, where applyTransfer later reads it.
 */
package com.garlenex.lite.activity.taskforce;

import android.view.View;
import android.widget.AdapterView;

class CargoTransferSpinnerListener implements AdapterView.OnItemSelectedListener {

    final TaskForceCargoTransferActivity activity;

    CargoTransferSpinnerListener(TaskForceCargoTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is taken as the amount itself, which holds only while the spinner lists
        // amounts 0, 1, 2 and so on in order.
        activity.transferAmount = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
