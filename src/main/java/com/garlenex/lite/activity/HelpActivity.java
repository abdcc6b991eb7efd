/*
 * Shows one bundled HTML help page in a WebView, chosen by the HELP_CODE extra. 9000, or no extra
 * at all, gives help.htm; 9010 to 9040 give the game, planet, task force and dashboard pages. Back
 * steps through the WebView's history before leaving the screen.
 */
package com.garlenex.lite.activity;

import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

public class HelpActivity extends ActionBarActivity {

	private WebView webView;

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String place = null;
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle("Garlenex Lite Help");
		// A code outside the five cases leaves place null, and it is passed to loadUrl unchanged.
		int code = getIntent().getIntExtra("HELP_CODE", 9000);
		switch (code) {
		case 9000:
			place = "file:///android_asset/help.htm";
			break;
		case 9010:
			place = "file:///android_asset/play_game.html";
			break;
		case 9020:
			place = "file:///android_asset/help_planet.html";
			break;
		case 9030:
			place = "file:///android_asset/help_task_force.html";
			break;
		case 9040:
			place = "file:///android_asset/dashboard.html";
			break;

		}
		webView = new WebView(this);
		webView.loadUrl(place);
		setContentView(webView);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu is empty.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

}
