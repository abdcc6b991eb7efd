package com.garlenex.lite.activity;

import a.b.b_2;
import a.b.c;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;

/**
 * Builds on ORMLite's OrmLiteBaseActivity, not on BaseActivity in this package.
 */
public abstract class AbstractGarlenexActivity extends OrmLiteBaseActivity {
	 private static final b_2 logger = c.a("AbstractGarlenexActivity");
}
