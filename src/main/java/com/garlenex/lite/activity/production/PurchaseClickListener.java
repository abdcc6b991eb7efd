/*
 * Confirms a technology purchase. It charges quantity times unit cost against the activity's
 * remaining points, queues a purchase row, marks the activity changed and calls onResume so the
 * screen can rebuild, then closes the dialog. With quantity 3 at cost 40, 120 points are deducted.
 */
package com.garlenex.lite.activity.production;

import android.app.Dialog;
import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
    final ProductionListActivity activity;
    private final long techId;
    private final Dialog dialog;

    PurchaseClickListener(ProductionListActivity activity, long techId, Dialog dialog) {
        this.activity = activity;
        this.techId = techId;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.productionPoints -= (activity.selectedQuantity * activity.selectedTechnology.getCost());
        activity.addTechnologyPurchase(techId, activity.selectedTechnology.getName(), activity.selectedTechnology.getCost(), activity.selectedQuantity);
        activity.changed = true;
        activity.onResume();
        dialog.dismiss();
    }
}
