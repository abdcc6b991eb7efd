/*
 * Reads and writes the planet table through an ORMLite RuntimeExceptionDao. It can find a planet
 * by grid coordinates, owner or number, and can create or update a list of planets one row at a
 * time. Each method calls the wrapped DAO directly and keeps no state of its own.
 */
package com.garlenex.core.dao;

import com.garlenex.core.domain.Location;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.sql.DomainSQL;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class PlanetDao extends RuntimeExceptionDao {

	public PlanetDao(Dao innerDao) {
		super(innerDao);
	}

	/**
	 * Only the map columns are selected, so fields outside that set stay unset on the result.
	 * Returns the first row matching both coordinates, or null when none matches or a SQLException
	 * is thrown, which is only printed.
	 */
	public Planet findByLocation(Location location) {
		QueryBuilder qb = queryBuilder();
		qb.selectColumns(DomainSQL.getPlanetMapSelectColumns());
		Where where = qb.where();
		SelectArg xLocArg = new SelectArg();
		SelectArg yLocArg = new SelectArg();
		Planet result = null;
		try {
			where.eq("loc_x", xLocArg);
			where.and();
			where.eq("loc_y", yLocArg);	
			// The arguments are bound when prepare runs below, so setting their values after the
			// where clause is built still takes effect.
			xLocArg.setValue(location.getxLocation());
			yLocArg.setValue(location.getyLocation());
			qb.setWhere(where);
			result = (Planet) queryForFirst(qb.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	public List findByOwner(int ownerID) {
		return queryForEq("owner", ownerID);
	}

	// TODO Should be wrapped in a transaction
	public void createAll(List planets) {
		for (Iterator planetIt = planets.iterator(); planetIt.hasNext();) {
			create((Planet)planetIt.next());
		}
	}

	@SuppressWarnings("unchecked")
	public Planet findByNumber(int planetID) {
		// Expects at least one row with this number; an empty result makes get(0) throw
		// IndexOutOfBoundsException.
		return (Planet)queryForEq("number", planetID).get(0);
	}

	public void updateAll(List planets) {
		for (Iterator planetIt = planets.iterator(); planetIt.hasNext();) {
			update((Planet)planetIt.next());
		}
	}

}
