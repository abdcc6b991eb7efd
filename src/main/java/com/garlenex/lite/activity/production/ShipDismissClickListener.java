/*
 * Closes the ship purchase dialog without buying anything; the click never uses the stored
 * activity.
 */
package com.garlenex.lite.activity.production;

import android.app.Dialog;
import android.view.View;

class ShipDismissClickListener implements View.OnClickListener {
    final ShipConstructionActivity activity;
    private final Dialog dialog;

    ShipDismissClickListener(ShipConstructionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
