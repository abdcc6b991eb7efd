/*
 * Stores the spinner position directly as the ship quantity, so position 0 means 0 ships. When
 * nothing is selected the previous quantity stays in place.
 */
package com.garlenex.lite.activity.production;

import android.view.View;
import android.widget.AdapterView;

class ShipQuantitySelectedListener implements AdapterView.OnItemSelectedListener {
    final ShipConstructionActivity activity;

    ShipQuantitySelectedListener(ShipConstructionActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView parent, View v, int pos, long id) {
        activity.selectedQuantity = pos;
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
