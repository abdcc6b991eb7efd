/*
 * Seeds the planet technology table with a fixed set of seven items, each with a cost, level,
 * short and long notes and a plural name. Rows are written one by one through create. Nothing
 * checks for existing rows, so a second call creates every entry again.
 */
package com.garlenex.core.dao;

import com.garlenex.core.domain.PlanetTechnology;
import com.j256.ormlite.dao.RuntimeExceptionDao;

public class PlanetTechnologyDao extends RuntimeExceptionDao {

	public PlanetTechnologyDao(
			com.j256.ormlite.dao.Dao dao) {
		super(dao);
	}
	
	/**
	 * Level values run from 0 (Factory, PC to TECH) to 40 (Core Tap), and costs run from 1
	 * (Factory, PC to TECH) to 14 (Core Tap).
	 */
	public void insertDefaults() {
		PlanetTechnology factory = new PlanetTechnology();
		factory.setName("Factory");
		factory.setCost(1);
		factory.setLevel(0);
		factory.setNotes("1 RES = 1 PC");
		factory.setNotesLong("Consumes 1 Resource to produce 1 Production Credit"); 
		factory.setPluralName("factories");
		create(factory);

		PlanetTechnology fighters = new PlanetTechnology();
		fighters.setName("Fighter");
		fighters.setCost(3);
		fighters.setLevel(1);
		fighters.setNotes("Combat +1");
		fighters.setNotesLong("Combat +1"); 
		fighters.setPluralName("fighters");
		create(fighters);
		
		PlanetTechnology defenseBases = new PlanetTechnology();
		defenseBases.setName("Defense Base");
		defenseBases.setCost(4);
		defenseBases.setLevel(25);
		defenseBases.setNotes("Combat +5");
		defenseBases.setNotesLong("Combat +5"); 
		defenseBases.setPluralName("defense bases");
		create(defenseBases);
		
		PlanetTechnology terraform = new PlanetTechnology();
		terraform.setName("Terraform");
		terraform.setCost(6);
		terraform.setLevel(30);
		terraform.setNotes("MAX P/AG/F +1");
		terraform.setNotesLong("Increases MAX Population/Agriculture/Factories by 1"); 
		terraform.setPluralName("terraforms");
		create(terraform);
		
		PlanetTechnology coreTap = new PlanetTechnology();
		coreTap.setName("Core Tap");
		coreTap.setCost(14);
		coreTap.setLevel(40);
		coreTap.setNotes("MAX RES (var)");
		coreTap.setNotesLong("Increases MAX Resources by variable amount"); 
		coreTap.setPluralName("core taps");
		create(coreTap);
		
		PlanetTechnology robot = new PlanetTechnology();
		robot.setName("Robot");
		robot.setCost(2);
		robot.setLevel(9);
		robot.setNotes("F /or 1 RES/AG");
		robot.setNotesLong("Works in Factory or produces 1 Resource/Agriculture"); 
		robot.setPluralName("robots");
		create(robot);
		
		// PC to TECH has the same cost 1 and level 0 as Factory, but its notes describe turning
		// credits into technology rather than resources into credits.
		PlanetTechnology pcToTech = new PlanetTechnology();
		pcToTech.setName("PC to TECH");
		pcToTech.setCost(1);
		pcToTech.setLevel(0);
		pcToTech.setNotes("1 PC = 1 TECH"); 
		pcToTech.setNotesLong("Convert Production Credits into Technology"); 
		pcToTech.setPluralName("credits to technology");
		create(pcToTech);
	}

}
