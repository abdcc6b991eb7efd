/*
 * Opens the task force detail screen when a row of the task force list is tapped, passing that
 * row's id along.
 */
package com.garlenex.lite.activity.taskforce;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TaskForceListItemClickListener implements AdapterView.OnItemClickListener {
	
	final TaskForceListActivity activity;

	TaskForceListItemClickListener(TaskForceListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Show detail screen for a taskforce in a
	 * list.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent i = new Intent();
		
		// The adapter's row id travels as a long under "_id", so the detail screen must read it
		// with that key and type.
		i.putExtra("_id", id);
		i.setClass(activity, TaskForceActivity.class);
		activity.startActivity(i);
	}
    
}
