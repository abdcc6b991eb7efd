/*
 * Closes the technology purchase dialog without buying anything; the click only dismisses the
 * dialog and never touches the activity.
 */
package com.garlenex.lite.activity.production;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ProductionListActivity activity;
    private final Dialog dialog;

    DismissClickListener(ProductionListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
