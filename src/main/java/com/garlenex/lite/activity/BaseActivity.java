/*
 * Base activity that ties an ORMLite database helper to the activity lifecycle and adds shared
 * screen-size checks, a planet background setter and the common action bar menu. onCreate gets the
 * helper, getHelper hands it out while it is live, and onDestroy releases it and clears the field.
 * The two volatile flags let getHelper tell a call made before onCreate from one made after
 * onDestroy.
 */
package com.garlenex.lite.activity;

import android.support.v7.app.ActionBarActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.garlenex.lite.R;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.garlenex.lite.widget.DisplayUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

public abstract class BaseActivity extends ActionBarActivity {
	private static Logger logger = LoggerFactory.getLogger(BaseActivity.class);
	private volatile OrmLiteSqliteOpenHelper ormHelper;
	/*
	 * Set once onCreate has obtained the helper.
	 */
	private volatile boolean helperCreated = false;
	/*
	 * need this in case someone calls getHelper after onDestroy
	 */
	private volatile boolean helperDestroyed = false;

	/**
	 * Overridable factory: the manager is asked for a GameDatabaseHelper, typed here as the
	 * ORMLite base class, so callers cast to reach the game DAOs.
	 */
	protected OrmLiteSqliteOpenHelper createHelper(final Context context) {
		final OrmLiteSqliteOpenHelper orm = OpenHelperManager.getHelper(context,
				GameDatabaseHelper.class);
		logger.trace("{}: got new helper {} from OpenHelperManager", this, orm);
		return orm;
	}

    /**
     * Sets the drawable for the given planet image as the background of a view.
     */
    protected void setViewBackground(int planetImageId, int viewId) 
    {
        // The view must exist in the current content view, or findViewById returns null and the
        // next call throws.
        int planetId = DisplayUtils.getPlanetDrawableId(this, planetImageId);
        View view = findViewById(viewId);
        // deprecated but still supported
        view.setBackgroundDrawable(this.getResources().getDrawable(planetId));
    }
	
	/**
	 * The helper is passed only for the log, and the manager releases without it; the field is
	 * then nulled so later getHelper calls throw.
	 */
	protected void releaseHelper(final OrmLiteSqliteOpenHelper orm) {
		OpenHelperManager.releaseHelper();
		logger.trace("{}: helper {} was released, set to null", this, orm);
		this.ormHelper = null;
	}
	
	 /**
	 * Returns the database helper instance.
	 */
	public OrmLiteSqliteOpenHelper getHelper() {
		// Never returns null: when the field is empty the flags pick the message, e.g. after
		// onDestroy both flags are true and the second message is thrown.
		if (ormHelper == null) {
			if (!helperCreated) {
				throw new IllegalStateException("A call has not been made to "
						+ "onCreate() yet so the helper is null");
			} else if (helperDestroyed) {
				throw new IllegalStateException("A call to onDestroy has already"
						+ " been made and the helper cannot be used after that point");
			} else {
				throw new IllegalStateException("Helper is null for some unknown reason");
			}
		} else {
			return ormHelper;
		}
	}

    protected boolean isLargeScreen()
    {
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(this);
        
        logger.debug("display height={}", displayMetrics.heightPixels);
        logger.debug("display width={}", displayMetrics.widthPixels);

        // minimum display width of 1280 pixels
        if (displayMetrics.widthPixels >= 1280)
        {
            // Width alone decides: 1280x720 returns true and 1024x768 returns false; height is
            // only logged.
            return true;
        }
        
        return false;
    }

    protected boolean isNetbookScreen()
    {
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(this);
        
        logger.debug("display height={}", displayMetrics.heightPixels);
        logger.debug("display width={}", displayMetrics.widthPixels);

        // 1024 wide and at most 600 high (WSVGA)        
        if (displayMetrics.widthPixels == 1024 &&
                displayMetrics.heightPixels <= 600)
        {
            // Both bounds must hold: 1024x600 and 1024x552 match, while 1024x768 and 1280x600 do
            // not.
            return true;
        }
        
        return false;
    }
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The helper is set before super.onCreate, so it is ready for anything run from then on;
		// the null check keeps an existing helper.
		if (ormHelper == null) {
			ormHelper = createHelper(this);
			helperCreated = true;
		}
		super.onCreate(savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_game_turn, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy; the flag is set last, so a later getHelper reports a
		// post-destroy call.
		releaseHelper(ormHelper);
		helperDestroyed = true;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case android.R.id.home:
				// ActionBar Back Arrow
				finish();
				break;
			case R.id.action_help:
				// Show Help
				Intent intent = new Intent(this, HelpActivity.class);
				intent.putExtra("HELP_CODE", 9000);
				startActivity(intent);
				break;
		}
		return true;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "@" + Integer.toHexString(super.hashCode());
	}
}
