/*
 * Abstract base over ORMLite's OrmLiteBaseActivity that adds only a private static logger named by
 * a fixed string.
 */
package com.garlenex.lite.activity;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;

public abstract class AbstractGarlenexActivity extends OrmLiteBaseActivity {
	 private static final Logger logger = LoggerFactory.getLogger("AbstractGarlenexActivity");
}
