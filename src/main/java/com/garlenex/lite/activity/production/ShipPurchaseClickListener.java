/*
 * Confirms a ship purchase the same way as for technologies. Quantity times the selected ship's
 * unit cost comes off the activity's remaining points, a ship purchase row is queued, and the
 * activity is marked changed and resumed before the dialog closes.
 */
package com.garlenex.lite.activity.production;

import android.app.Dialog;
import android.view.View;

class ShipPurchaseClickListener implements View.OnClickListener {
    final ShipConstructionActivity activity;
    private final long shipId;
    private final Dialog dialog;

    ShipPurchaseClickListener(ShipConstructionActivity activity, long shipId, Dialog dialog) {
        this.activity = activity;
        this.shipId = shipId;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.productionPoints -= (activity.selectedQuantity * activity.selectedShip.getCost());
        activity.addShipPurchase(shipId, activity.selectedShip.getName(), activity.selectedShip.getCost(), activity.selectedQuantity);
        activity.changed = true;
        activity.onResume();
        dialog.dismiss();
    }
}
