package com.garlenex.core.generator;

import com.garlenex.core.db.DatabaseHelper;

/**
 * Subclasses reach the database through the protected databaseHelper field.
 */
public abstract class AbstractGenerator {

	protected DatabaseHelper databaseHelper;
}
