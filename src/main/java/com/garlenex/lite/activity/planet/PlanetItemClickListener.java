/*
 * Opens PlanetActivity for a tapped planet-list row, passing the row's id as the "_id" extra that
 * PlanetActivity reads in onStart.
 */
package com.garlenex.lite.activity.planet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PlanetItemClickListener implements AdapterView.OnItemClickListener {
    final PlanetListActivity activity;

    PlanetItemClickListener(PlanetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("_id", id);
        intent.setClass(activity, PlanetActivity.class);
        activity.startActivity(intent);
    }
}
