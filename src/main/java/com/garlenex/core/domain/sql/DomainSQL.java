/*
 * Central store of the SQL names used by the data layer: column-name constants, table-name
 * constants, and static methods that each return the column list for one kind of query, such as
 * planets for a list view or for the map, task forces, AI players, technologies and purchases. The
 * methods only gather constants into arrays, so each column string lives in one place and changing
 * a value here reaches every query built from that constant. Nothing holds state, and the class
 * can't be instantiated.
 */
package com.garlenex.core.domain.sql;

public final class DomainSQL {

	/**
	 * The private constructor, together with the final class, keeps this a holder of static
	 * members only; no instance or subclass can be made.
	 */
	private DomainSQL() {}
	
	/**
	 * Key column; every select list below except the AI player planet one starts with it.
	 */
	public static final String ID = "_id";
	
	/**
	 * Each value is the exact column string used in SQL, so the string, not the Java name, has to
	 * match the schema, and editing a value renames the column in every query built from the
	 * constant.
	 */
	public static final String PLANET_ID = "planet_id";
	public static final String NAME = "name";
	public static final String PLURAL_NAME = "plural_name";
	public static final String COST = "cost";
	public static final String CARGO = "cargo";
	public static final String RANGE = "range";
	public static final String COMBAT = "combat";
	public static final String QUANTITY = "quantity";
	public static final String TECHNOLOGY_ID = "technology_id";
	public static final String SHIP_ID = "ship_id";
	public static final String LEVEL = "level";
	public static final String TECH_LEVEL = "tech_level";
	public static final String NAME_NUMBER = "name_number";
	public static final String LOC_X = "loc_x";
	public static final String LOC_Y = "loc_y";
	public static final String PRODUCTION_CREDITS = "production_credits";
	public static final String POP_CURRENT = "pop_current";
	public static final String POP_MAX = "pop_max";
	public static final String RES_CURRENT = "res_current";
	public static final String RES_MAX = "res_max";
	public static final String AGRI_CURRENT = "agri_current";
	public static final String AGRI_MAX = "agri_max";
	public static final String IMAGE_ID = "images_id";
	public static final String OLD_IMAGE_ID = "old_image_id";
	public static final String FACTORY_CURRENT = "factory_current";
	public static final String FACTORY_MAX = "factory_max";
	public static final String FIGHTER_CURRENT = "fighter_current";
	public static final String BASES_CURRENT = "bases_current";
	public static final String ROBOT = "robot";
	public static final String ROBOT_MAX = "robot_max";
	public static final String SCOUT = "scout";
	public static final String CRUISER = "cruiser";
	public static final String BATTLESHIP = "battleship";
	public static final String FREIGHTER = "freighter";
	public static final String NUMBER = "number";
	public static final String RESOURCES = "resources";
	public static final String FACTORY = "factory";
	public static final String POPULATION = "population";
	public static final String AGRICULTURE = "agriculture";
	public static final String POPULATION_GROWTH = "population_growth";
	public static final String DEFENSE_BASE = "defense_base";
	public static final String OWNER = "owner";
	public static final String HAS_MOVED = "has_moved";
	public static final String CURRENT_CARGO = "current_cargo";
	public static final String MAX_CARGO = "max_cargo";
	public static final String IS_DESTROYED = "is_destroyed";
	public static final String IS_CARGO_EMPTY = "is_cargo_empty";
	public static final String IS_CARGO_FULL = "is_cargo_full";	
	public static final String X_DESTINATION = "x_destination";
	public static final String Y_DESTINATION = "y_destination";
	public static final String MOVES_TO_DESTINATION = "moves_to_destination";
	public static final String AT_DESTINATION = "at_destiantion";
	public static final String AT_HOME = "at_home";
	public static final String GAME_TURN = "game_turn";
	public static final String HOMEWORLD = "homeworld";
	public static final String COLONIZE = "colonize";
	public static final String IGNORE = "ignore";
	public static final String SUPPLY = "supply";
	public static final String EXPLORE = "explore";
	public static final String REGROUP = "regroup";
	public static final String DEFEND = "defend";
	public static final String ATTACK = "attack";
	public static final String IS_TASK_COLONIZE = "is_task_colonize";
	public static final String IS_TASK_SUPPLY = "is_task_supply";
	public static final String IS_TASK_MOVE_HOME = "is_task_move_home";
	public static final String IS_TASK_ATTACK = "is_task_attack";
	public static final String IS_AT_DESTINATION = "is_at_destination";
	public static final String TASK_FORCE_IN_ORBIT = "task_force_in_orbit";
	public static final String LEVEL_NAME = "level_name";
	public static final String BIRTH_CONTROL = "birth_control";
	public static final String COLONIZED = "colonized";
	public static final String PRODUCTION = "production";
	public static final String PRODUCTION_TO_TECHNOLOGY = "production_to_technology";
	public static final String SCANNED = "scanned";
	public static final String SHIP_CONSTRUCTION = "ship_construction";
	public static final String NOTE_TXT = "note_txt";
	public static final String NOTE_ID = "note_id";
	public static final String NOTES = "notes";
	public static final String NOTES_LONG = "notes_long";
	public static final String PLANET_NUMBER = "planet_number";
	
	
	/**
	 * VICTORY_POPULATION has the same value as POPULATION, and VICTORY_PLANETS the same as
	 * PLANET_TABLE, so code comparing the strings can't tell these pairs apart.
	 */
	public static final String VICTORY_POPULATION = "population";
	public static final String VICTORY_TECH_POINTS = "technology";
	public static final String VICTORY_PLANETS = "planets";
	/**
	 * Table names; the constants above name columns.
	 */
	public static final String PLANET_TABLE = "planets";
	public static final String TASK_FORCE_TABLE = "task_force";	
	public static final String AI_PLAYER_TABLE = "ai_player";
	public static final String AI_PLAYER_PLANET_TABLE = "ai_player_planet";
	public static final String VICTORY_CONDITIONS_TABLE = "victory_conditions";
	public static final String NOTE_TABLE = "note";
	public static final String PURCHASE_TABLE = "purchase";
	public static final String PLANET_TECHNOLOGY_TABLE = "planet_technology";
	public static final String SHIP_TECHNOLOGY_TABLE = "ship_technology";
	
	/**
	 * Each call runs the array initializer again and returns a new array, so a caller may reorder
	 * or overwrite the result without changing later calls. Used as a projection, the entry order
	 * is the column order of the result, so code reading columns by position depends on it; this
	 * set has 18 columns, from key and location through the current and maximum value of each
	 * planet attribute.
	 */
	public static String[] getPlanetListSelectColumns() {
		
		final String[] columns = {
			ID,
			NAME_NUMBER,
			LOC_X,
			LOC_Y,
			PRODUCTION_CREDITS,
			TECH_LEVEL,
			POP_CURRENT,
			POP_MAX,
			AGRI_CURRENT,
			AGRI_MAX,
			RES_CURRENT,
			RES_MAX,
			ROBOT,
			ROBOT_MAX,
			FACTORY_CURRENT,
			FACTORY_MAX,
			FIGHTER_CURRENT,
			BASES_CURRENT
		};
		
		return columns;
	}
	
	/**
	 * The first four columns of the planet list set, enough to number, name and place a planet on
	 * the map.
	 */
	public static String[] getPlanetMapSelectColumns() {
		
		final String[] columns = {
				ID,
				NAME_NUMBER,
				LOC_X,
				LOC_Y
		};
		
		return columns;
		
	}
	
	/**
	 * All 14 columns also appear in getTaskForceSelectColumns, but in a different order, so
	 * positional indexes can't be shared between the two sets.
	 */
	public static String[] getTaskForceListSelectColumns() {
		
		final String[] columns = {
				ID,
				NAME,
				LOC_X,
				LOC_Y,
				SCOUT,
				FREIGHTER,
				CRUISER,
				BATTLESHIP,
				POPULATION,
				AGRICULTURE,
				RESOURCES,
				FACTORY,
				ROBOT,
				DEFENSE_BASE
		};
		
		return columns;
	}
	
	/**
	 * Same four-column shape as the planet map set, with NAME in place of NAME_NUMBER.
	 */
	public static String[] getTaskForceMapSelectColumns() {
		
		final String[] columns = {
				ID,
				NAME,
				LOC_X,
				LOC_Y
		};
		
		return columns;
	}
	
	/**
	 * The full task force set of 34 columns: owner, ship and cargo counts, location, destination
	 * and the task flags, ending with ROBOT and NOTE_ID.
	 */
	public static String[] getTaskForceSelectColumns() {
	
		final String[] columns = {
				ID,
				OWNER,
				NUMBER,
				NAME,
				SCOUT,
				CRUISER,
				BATTLESHIP,
				FREIGHTER,
				AGRICULTURE,
				POPULATION,
				RESOURCES,
				FACTORY,
				LOC_X,
				LOC_Y,
				DEFENSE_BASE,
				PLANET_NUMBER,
				CURRENT_CARGO,
				MAX_CARGO,
				HAS_MOVED,
				IS_DESTROYED,
				IS_CARGO_EMPTY,
				IS_CARGO_FULL,
				X_DESTINATION,
				Y_DESTINATION,
				MOVES_TO_DESTINATION,
				AT_DESTINATION,
				AT_HOME,
				IS_TASK_MOVE_HOME,
				IS_TASK_COLONIZE,
				IS_TASK_SUPPLY,
				IS_TASK_ATTACK,
				IS_AT_DESTINATION,
				ROBOT,
				NOTE_ID
		};
		
		return columns;		
	}	

	/**
	 * The only set without ID; its 10 columns start with OWNER.
	 */
	public static String[] getAiPlayerPlanetSelectedColumns() {
		
		final String[] columns = {
				OWNER,
				HOMEWORLD,
				NUMBER,
				COLONIZE,
				IGNORE,
				SUPPLY,
				EXPLORE,
				REGROUP,
				DEFEND,
				ATTACK
		};
		
		return columns;
	}
	
	public static String[] getAiPlayerSelectedColumns() {
		
		final String[] columns = {
					ID,
					LEVEL_NAME,
					TECH_LEVEL
		};
		
		return columns;
	}
	
	/**
	 * Shares ID, NAME, COST, LEVEL and PLURAL_NAME with the ship technology set and has the two
	 * note columns where that set has RANGE, COMBAT and CARGO.
	 */
	public static String[] getPlanetTechnologySelectColumns() {
		
		final String[] columns = {
					ID,
					NAME,
					COST,
					LEVEL,
					NOTES,
					NOTES_LONG,
					PLURAL_NAME
		};
		
		return columns;		
	}
	
	public static String[] getShipTechnologySelectColumns() {
		
		final String[] columns = {
					ID,
					NAME,
					COST,
					LEVEL,
					RANGE,
					COMBAT,
					CARGO,
					PLURAL_NAME
		};
		
		return columns;		
	
	}
	
	/**
	 * Besides its own key, each purchase row is read with three id columns, PLANET_ID,
	 * TECHNOLOGY_ID and SHIP_ID, then name, quantity and cost.
	 */
	public static String[] getPurchaseSelectedColumns() {
		
		final String[] columns = {
					ID,
					PLANET_ID,
					TECHNOLOGY_ID,
					SHIP_ID,
					NAME,
					QUANTITY,
					COST
		};
		
		return columns;		
	}
	
}
