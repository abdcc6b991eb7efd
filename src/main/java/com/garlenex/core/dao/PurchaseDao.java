/*
 * Reads, totals and clears the purchase rows of one planet, split into technology purchases
 * (technology_id) and ship purchases (ship_id). For listing, private cursor builders run an
 * ORMLite query and take the raw Android Cursor from the iterator's results. PurchaseCursorMapper
 * then turns that cursor into Purchase objects row by row, and the list methods close the cursor
 * when done. Totals are raw SQL sums, and deletes use a DeleteBuilder keyed on planet_id plus a
 * non-null column.
 */
package com.garlenex.core.dao;

import android.database.Cursor;
import android.util.Log;

import com.garlenex.core.cursor.PurchaseCursorMapper;
import com.garlenex.core.domain.Purchase;
import com.garlenex.core.domain.sql.DomainSQL;
import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PurchaseDao extends RuntimeExceptionDao {

	public PurchaseDao(Dao dao) {
		super(dao);
	}
	
	/**
	 * Deletes every row of the planet whose named column is not null, so technology and ship
	 * deletes differ only by column name. A SQLException is logged and the delete is skipped, so
	 * callers get no error.
	 */
	private void deletePurchasesWithColumn(long planetID, String columnName) {
		DeleteBuilder deleteBuilder = deleteBuilder();
		Where where = deleteBuilder.where();
		SelectArg planetIDArg = new SelectArg();
		try {
			planetIDArg.setValue(planetID);
			where.eq("planet_id", planetIDArg);
			where.and();
			where.isNotNull(columnName);
			deleteBuilder.setWhere(where);
			deleteBuilder.delete();
		} catch (SQLException e) {
			Log.e(getClass().getName(), "delete purchase where", e);
		}
	}

	@SuppressWarnings("unchecked")
	private Cursor cursorForTechnologies(int planetID) {
		QueryBuilder qb = queryBuilder();
		qb.selectColumns(DomainSQL.getPurchaseSelectedColumns());
		Where where = qb.where();
		SelectArg planetIDArg = new SelectArg();
		SelectArg techIDArg = new SelectArg();
		try {
			where.eq("planet_id", planetIDArg);
			where.and();
			where.gt("technology_id", techIDArg);
		} catch (SQLException e) {
			Log.e(getClass().getName(), "setting purchase where", e);
		}
		planetIDArg.setValue(planetID);
		techIDArg.setValue(0);
		qb.setWhere(where);
		
		Cursor cursor=null;
		try {
			CloseableIterator iterator = iterator(qb.prepare());
			AndroidDatabaseResults rawResults = (AndroidDatabaseResults) iterator.getRawResults();
			// The returned cursor belongs to the caller, who must close it.
			cursor = rawResults.getRawCursor();
		} catch (SQLException e) {
			throw new RuntimeException("get purchase cursor", e);
		}
		return cursor;
	}

	@SuppressWarnings("unchecked")
	private Cursor cursorForShips(int planetID) {
		QueryBuilder qb = queryBuilder();
		qb.selectColumns(DomainSQL.getPurchaseSelectedColumns());
		Where where = qb.where();
		SelectArg planetIDArg = new SelectArg();
		SelectArg shipIDArg = new SelectArg();
		try {
			where.eq("planet_id", planetIDArg);
			where.and();
			where.gt("ship_id", shipIDArg);
		} catch (SQLException e) {
			Log.e(getClass().getName(), "setting purchase where", e);
		}
		planetIDArg.setValue(planetID);
		shipIDArg.setValue(0);
		qb.setWhere(where);
		
		Cursor cursor=null;
		try {
			CloseableIterator iterator = iterator(qb.prepare());
			AndroidDatabaseResults rawResults = (AndroidDatabaseResults) iterator.getRawResults();
			cursor = rawResults.getRawCursor();
		} catch (SQLException e) {
			throw new RuntimeException("get purchase cursor", e);
		}
		return cursor;
	}
	
	public int totalCostForPlanet(int planetID) {
		// queryRawValue yields a long, which is cast to int here. The sum covers both technology
		// and ship rows of the planet.
		return (int)queryRawValue("select sum(cost) from purchase where planet_id = " + planetID);
	}

	public void deleteTechnologyPurchases(long planetID) {
		deletePurchasesWithColumn(planetID, "technology_id");
	}

	public int totalTechnologyCost(int planetID) {
		return (int)queryRawValue("select sum(cost) from purchase where planet_id = " + planetID 
				+ " and technology_id > 0");
	}

	public void deleteShipPurchases(long planetID) {
		deletePurchasesWithColumn(planetID, "ship_id");
	}

	public int totalShipCost(int planetID) {
		return (int)queryRawValue("select sum(cost) from purchase where planet_id = " + planetID 
				+ " and ship_id > 0");
	}

	public List listTechnologyPurchases(long planetID) {
		List<Purchase> purchases = new ArrayList<Purchase>();
		// The long ID is narrowed to int for the cursor builder. On an empty result, isAfterLast
		// is already true after moveToFirst, so the loop adds nothing and an empty list is
		// returned.
		Cursor cursor = cursorForTechnologies((int)planetID);
		try {
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				Purchase purchase = PurchaseCursorMapper.fromCursor(cursor);
				purchases.add(purchase);
				cursor.moveToNext();
			}
		} finally {
			// Closing in finally releases the cursor even when mapping a row throws.
			if(cursor!=null)
				cursor.close();
		}
		return purchases;
	}
	
	@SuppressWarnings("unchecked") 
	public Cursor cursorForPlanet(int planetID) {
		QueryBuilder qb = queryBuilder();
		qb.selectColumns(DomainSQL.getPurchaseSelectedColumns());
		Where where = qb.where();
		SelectArg id = new SelectArg();
		try {
			where.eq("planet_id", id);
		} catch (SQLException e) {
			Log.e(getClass().getName(), "setting purchase where", e);
		}
		id.setValue(planetID);
		qb.setWhere(where);
		
		Cursor cursor=null;
		try {
			CloseableIterator iterator = iterator(qb.prepare());
			AndroidDatabaseResults rawResults = (AndroidDatabaseResults) iterator.getRawResults();
			cursor = rawResults.getRawCursor();
		} catch (SQLException e) {
			throw new RuntimeException("get purchase cursor", e);
		}
		return cursor;
	}

	public List listShipPurchases(long planetID) {
		List<Purchase> purchases = new ArrayList<Purchase>();
		Cursor cursor = cursorForShips((int)planetID);
		try {
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				Purchase purchase = PurchaseCursorMapper.fromCursor(cursor);
				purchases.add(purchase);
				cursor.moveToNext();
			}
		} finally {
			if(cursor!=null)
				cursor.close();
		}
		return purchases;
	}
	
}
