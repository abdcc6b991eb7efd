/*
 * Records the spinner choice as the purchase quantity. The selected position itself is the
 * quantity, so position 0 means 0 units; clearing the selection keeps the previous value.
 */
package com.garlenex.lite.activity.production;

import android.view.View;
import android.widget.AdapterView;

class QuantitySelectedListener implements AdapterView.OnItemSelectedListener {
    final ProductionListActivity activity;

    QuantitySelectedListener(ProductionListActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView parent, View v, int pos, long id) {
        activity.selectedQuantity = pos;
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
