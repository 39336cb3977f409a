package com.zaldatra.enki.engine.configurations;

/**
 * Class used to store global configuration settings, whether default values or settings,
 * as well as shared storage configuration.
 */
public class GlobalConfigurations {
	
	/* Folder paths */
	public static final String FILES_FOLDER = "files/";
	public static final String INTRO_IMAGE_FOLDER = "intro/";
	public static final String LOCATION_IMAGE_FOLDER = "locations/";
	public static final String ITEM_IMAGE_FOLDER = "items/";
	public static final String NPC_IMAGE_FOLDER = "npcs/";
	public static final String DEATH_IMAGE_FOLDER = "deaths/";
	
	public static final String DARK_ROOM_DEFAULT_IMAGE = "room_dark.png";
	
	/* Decoration */
	public static boolean DECOR_ON = true;
	
	/* Movement rules */
	public static int DEADLY_DARKNESS_STEP = 0;
	
	/**
	 * Unlike the folder constants, these settings are mutable statics, so any caller can change
	 * them at runtime.
	 */
	public static boolean ACTION_PANEL_AS_LIST = true;
	
	/* Item pressed? */
	public static boolean ON_INVENTORY_ITEM_PRESSED_ENABLED = false;
	
	/* Trigger behaviour */
	public static boolean INTERIOR_TRIGGERS_ON = true;
	/**
	 * Interior and exterior triggers are switched separately for normal turns and for movement
	 * actions.
	 */
	public static boolean EXTERIOR_TRIGGERS_ON = true;
	public static boolean INTERIOR_TRIGGERS_ON_MOVE = false;
	public static boolean EXTERIOR_TRIGGERS_ON_MOVE = false;
	
	/* App data */
	public static final String SHARED_PREFERENCES_FILE = "shared_file";
	public static final String PREF_HAS_SAVED_GAME = "saved_game";
	
	/* Debug mode */
	public static boolean DEBUG_ACTIONS_ON = false;
	
	/* Step by step order to process the actions when using a movement action */
	// 1 - Parsing action results / 2 - Counters / 3 - NPC (only movements) / 4 - Location Affectations (light, location by action) / 5 - NPC Affectations (Check NPC dialogs) 6 - Location Effects // 7 - NPC / 8 - Action execution
	public static final int STEP_1_PARSING = 1;
	/**
	 * Step numbers give the processing order for a movement action; renumbering them changes that
	 * order.
	 */
	public static final int STEP_2_AUTO_COUNTERS = 2;
	public static final int STEP_3_FAST_NPC = 3;
	public static final int STEP_4_LOC_AFF_ACTION = 4;
	public static final int STEP_5_NPC_AFF_ACTION = 5;
	public static final int STEP_6_LOCATION_EFFECT = 6;
	public static final int STEP_7_NPC = 7;
	public static final int STEP_8_ACTION = 8;
	 
	
}
