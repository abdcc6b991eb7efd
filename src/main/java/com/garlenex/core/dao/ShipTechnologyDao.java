/*
 * Seeds the ship technology table with four ship types, each with a cost, level, range, combat,
 * cargo and plural name, written one create at a time. Nothing checks for existing rows, so a
 * second call inserts them again.
 */
package com.garlenex.core.dao;

import com.garlenex.core.domain.ShipTechnology;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

public class ShipTechnologyDao extends RuntimeExceptionDao {

	public ShipTechnologyDao(Dao dao) {
		super(dao);
	}
	
	public void insertDefaults() {
		ShipTechnology scout = new ShipTechnology();
		scout.setName("Scout");
		scout.setCost(2);
		scout.setLevel(7);
		scout.setRange(6);
		scout.setCombat(1);
		scout.setCargo(0);
		scout.setPluralName("Scouts");
		create(scout);
		
		// Freighter is the only default with cargo (4) and no combat, and it has the lowest level,
		// 5.
		ShipTechnology freighter = new ShipTechnology();
		freighter.setName("Freighter");
		freighter.setCost(3);
		freighter.setLevel(5);
		freighter.setRange(4);
		freighter.setCombat(0);
		freighter.setCargo(4);
		freighter.setPluralName("Freighters");
		create(freighter);
		
		ShipTechnology cruiser = new ShipTechnology();
		cruiser.setName("Cruiser");
		cruiser.setCost(6);
		cruiser.setLevel(10);
		cruiser.setRange(5);
		cruiser.setCombat(5);
		cruiser.setCargo(0);
		cruiser.setPluralName("Cruisers");
		create(cruiser);
		
		ShipTechnology battleship = new ShipTechnology();
		battleship.setName("Battleship");
		battleship.setCost(8);
		battleship.setLevel(20);
		battleship.setRange(5);
		battleship.setCombat(8);
		battleship.setCargo(0);
		battleship.setPluralName("Battleships");
		create(battleship);
	}

}
