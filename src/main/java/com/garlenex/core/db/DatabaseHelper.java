/*
 * Hands out the ORMLite DAOs for an Android SQLite database. Notes, victory conditions and AI
 * players get plain RuntimeExceptionDao wrappers. Planets, both technology tables, purchases and
 * task forces get the custom DAO subclasses. The custom getters fetch the inner Dao through getDao
 * and wrap it in a new subclass instance on each call, turning a checked SQLException into a
 * RuntimeException. The class is abstract, so a subclass supplies table creation and upgrade.
 */
package com.garlenex.core.db;

import android.content.Context;

import com.garlenex.core.dao.PlanetDao;
import com.garlenex.core.dao.PlanetTechnologyDao;
import com.garlenex.core.dao.PurchaseDao;
import com.garlenex.core.dao.ShipTechnologyDao;
import com.garlenex.core.dao.TaskForceDao;
import com.garlenex.core.domain.AIPlayer;
import com.garlenex.core.domain.AIPlayerPlanet;
import com.garlenex.core.domain.Note;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.PlanetTechnology;
import com.garlenex.core.domain.Purchase;
import com.garlenex.core.domain.ShipTechnology;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.domain.VictoryConditions;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;

public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Null is passed as the cursor factory, so the default one is used. The name and version
	 * choose the database file and the schema version that drives onCreate and onUpgrade.
	 */
	public DatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	public RuntimeExceptionDao getNoteDao() {
		return getRuntimeExceptionDao(Note.class);
	}
	
	public RuntimeExceptionDao getVictoryConditionsDao() {
		return getRuntimeExceptionDao(VictoryConditions.class);
	}
	
	/**
	 * Each call builds a new wrapper around the inner DAO. If getDao fails, the error is thrown as
	 * a RuntimeException, as getRuntimeExceptionDao does.
	 */
	public PlanetTechnologyDao getPlanetTechnologyDao() {
		Dao innerDao = null;
		try {
			innerDao = getDao(PlanetTechnology.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return new PlanetTechnologyDao(innerDao);
	}
	
	/**
	 * Like getPlanetTechnologyDao, each call returns a new PurchaseDao over the Purchase inner
	 * DAO.
	 */
	public PurchaseDao getPurchaseDao() {
		Dao innerDao = null;
		try {
			innerDao = getDao(Purchase.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return new PurchaseDao(innerDao);
	}
	
	public ShipTechnologyDao getShipTechnologyDao() {
		Dao innerDao = null;
		try {
			innerDao = getDao(ShipTechnology.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return new ShipTechnologyDao(innerDao);
	}
	
	public PlanetDao getPlanetDao() {
		Dao innerDao = null;
		try {
			innerDao = getDao(Planet.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return new PlanetDao(innerDao);
	}
	
	public TaskForceDao getTaskForceDao() {
		Dao innerDao = null;
		try {
			innerDao = getDao(TaskForce.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return new TaskForceDao(innerDao);	
	}
	
	/**
	 * The AI player DAOs get only the stock wrapper, so only ORMLite's generic methods are
	 * available on them.
	 */
	public RuntimeExceptionDao getAIPlayerDao() {
		return getRuntimeExceptionDao(AIPlayer.class);
	}
	
	public RuntimeExceptionDao getAIPlayerPlanetDao() {
		return getRuntimeExceptionDao(AIPlayerPlanet.class);
	}
}
