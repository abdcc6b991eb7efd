/*
 * Handles the OK button of the cancel-production dialog by undoing the planet's queued production.
 * It reads the queued totals from the activity and deletes the queued purchase rows. It then
 * returns their total cost to the planet's credits, clears the planet's production flag, saves the
 * planet and closes the screen.
 */
package com.garlenex.lite.activity.production;

import android.content.DialogInterface;

class CancelProductionListener implements DialogInterface.OnClickListener {
    final ProductionActivity activity;

    CancelProductionListener(ProductionActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        System.out.println("ok to cancel clicked");
        // The refund is the summed cost of every queued purchase for the planet, technology and
        // ship together.
        int refund = activity.getProductionPoints();
        int currentTechQueue = activity.getTechnologyQueue();
        int currentShipQueue = activity.getShipQueue();

        System.out.println("production points to cancel:" + refund);
        System.out.println("currentPlanetId:" + activity.planetId);
        if (currentTechQueue > 0) {
            activity.purchaseDao.deleteTechnologyPurchases(activity.planetId);
        }

        if (currentShipQueue > 0) {
            activity.purchaseDao.deleteShipPurchases(activity.planetId);
        }
        activity.planetView.addProductionCredits(refund);
        activity.planetView.setProduction(false);
        activity.planetDao.update(activity.planetView.getPlanet());
        System.out.println("Updated planet in database");
        activity.finish();
    }
}
