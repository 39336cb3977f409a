/*
 * Integer codes for player actions: basic actions 0 to 15, ACTION_ERROR at -1, movements 1001 to
 * 1012, and debug and cheat codes 2000 to 2002. Every code is distinct.
 */
package com.zaldatra.enki.engine.configurations;

/**
 * Class used to store the key values relative to the different actions a player can perform in the action panel.
 */
public class PlayerActions {
	
	/**
	 * A movement action is MOV_OFFSET plus the MovementConfigurations direction, so subtracting
	 * 1000 recovers the direction; for example MOV_WEST is 1000 + 4 = 1004.
	 */
	public static final int MOV_OFFSET = 1000;
	
	// Supported actions
	public static final int ACTION_NONE = 0;
	/**
	 * ACTION_MOVE (1) is a single generic code, separate from the twelve direction codes below.
	 */
	public static final int ACTION_MOVE = 1;
	public static final int ACTION_USE = 2;
	public static final int ACTION_EXAMINE = 3;
	public static final int ACTION_LOOK = 4;
	public static final int ACTION_PICK = 5;
	public static final int ACTION_DROP = 6;
	public static final int ACTION_INVENTORY = 7;
	public static final int ACTION_EXITS = 8;
	public static final int ACTION_TALK = 9;
	// Available options
	public static final int ACTION_SETTINGS = 10;
	// Others
	public static final int ACTION_WAIT = 11;
	public static final int ACTION_PUSH = 12;
	public static final int ACTION_PULL = 13;
	public static final int ACTION_SAVE = 14;
	public static final int ACTION_LOAD = 15;
	// Others (not really though!)
	public static final int ACTION_ERROR = -1;
	
	// Movement actions
	public static final int MOV_NORTH = MOV_OFFSET + 1;
	public static final int MOV_SOUTH = MOV_OFFSET + 2;
	public static final int MOV_EAST = MOV_OFFSET + 3;
	public static final int MOV_WEST = MOV_OFFSET + 4;
	public static final int MOV_NORTHEAST = MOV_OFFSET + 5;
	public static final int MOV_NORTHWEST = MOV_OFFSET + 6;
	public static final int MOV_SOUTHEAST = MOV_OFFSET + 7;
	public static final int MOV_SOUTHWEST = MOV_OFFSET + 8;
	public static final int MOV_ENTER = MOV_OFFSET + 9;
	public static final int MOV_EXIT = MOV_OFFSET + 10;
	public static final int MOV_UP = MOV_OFFSET + 11;
	public static final int MOV_DOWN = MOV_OFFSET + 12;
	
	/* Debug Actions */
	public static final int ACTION_DEBUG_TELEPORT = 2001;
	/**
	 * ACTION_ABANDON is 2000, just below the debug codes, though it is declared after them.
	 */
	public static final int ACTION_DEBUG_DUMP_FLAGS = 2002;
	
	/* Cheats */
	public static final int ACTION_ABANDON = 2000;
}
