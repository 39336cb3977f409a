/*
 * Integer codes that identify effect kinds, grouped by number range: 1 to 12 create, destroy or
 * teleport the player, items, inventory items, locations and NPCs; 101 to 115 change NPCs; 131 to
 * 135 items; 151 to 166 locations; 201 to 212 alter movement actions; 301 to 304 triggers; 401 to
 * 402 flags; 501 to 502 conversations; 601 sequences; 701 to 711 counters; and 1001 to 1006
 * messages, death, toasts and turn skipping. Every code is distinct, so one value picks exactly
 * one effect.
 */
package com.zaldatra.enki.engine.configurations;

public class EffectConfigurations {
	
	/* Object creation*/
	public static final int EFFECT_CREATE_ITEM = 1;
	public static final int EFFECT_CREATE_INVENTORY_ITEM = 2;
	public static final int EFFECT_CREATE_LOCATION = 3;
	public static final int EFFECT_CREATE_NPC = 4;
	
	/* Object destruction */
	public static final int EFFECT_DESTROY_ITEM = 5;
	public static final int EFFECT_DESTROY_INVENTORY_ITEM = 6;
	public static final int EFFECT_DESTROY_LOCATION = 7;
	public static final int EFFECT_DESTROY_NPC = 8;
	
	/* Player Location Movement */
	public static final int EFFECT_TELEPORT = 9;
	public static final int EFFECT_TELEPORT_ITEM = 10;
	public static final int EFFECT_TELEPORT_INVENTORY_ITEM = 11;
	/**
	 * The teleport group ends at 12 and the NPC codes start again at 101, so 13 to 100 are
	 * unassigned.
	 */
	public static final int EFFECT_TELEPORT_NPC = 12;
	
	/* NPC	Behavior */
	public static final int EFFECT_CHANGE_NPC_ONE_LINE_CONVERSATION = 101;
	public static final int EFFECT_CHANGE_NPC_VISIBILITY = 102;
	public static final int EFFECT_CHANGE_NPC_MOOD = 104;
	public static final int EFFECT_CHANGE_NPC_SPEED = 105;
	public static final int EFFECT_CHANGE_NPC_BEHAVIOR = 106;
	public static final int EFFECT_ADD_NPC_MOVEMENT_LOCATION = 108;
	/**
	 * REMOVE is 107 and ADD is 108, the reverse of their declaration order, and no NPC code uses
	 * 103, so rely on each value rather than on its position in the list.
	 */
	public static final int EFFECT_REMOVE_NPC_MOVEMENT_LOCATION = 107;
	public static final int EFFECT_ADD_NPC_CONVERSATION_TREE = 109;
	public static final int EFFECT_DELETE_NPC_CONVERSATION_TREE = 110;
	
	/* Description and Reference changes */
	public static final int EFFECT_CHANGE_NPC_IS_SHOWN_ON_SCENE = 111;
	public static final int EFFECT_CHANGE_NPC_DESCRIPTION = 112;
	public static final int EFFECT_CHANGE_NPC_ON_LOCATION_DESCRIPTION = 113;
	public static final int EFFECT_CHANGE_NPC_LIST_DESCRIPTION = 114;
	public static final int EFFECT_CLEAN_NPC_MOVEMENT_LOCATIONS = 115;
	
	/* Item Behavior */
	public static final int EFFECT_CHANGE_ITEM_LIGHT_SOURCE = 131;
	public static final int EFFECT_CHANGE_ITEM_VISIBILITY = 132;
	public static final int EFFECT_CHANGE_ITEM_DESCRIPTION = 133;
	public static final int EFFECT_CHANGE_ITEM_ON_LOCATION_DESCRIPTION = 134;
	public static final int EFFECT_CHANGE_ITEM_LIST_DESCRIPTION = 135;
	
	/* Location Behavior */
	public static final int EFFECT_CHANGE_LOCATION_LIGHT_SOURCE = 151;
	/**
	 * Description codes are 152 plus the light level in the suffix, for levels 0 to 6, the same
	 * span as the light values in EnvironmentConfigurations; for example level 6 gives 158.
	 */
	public static final int EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_0 = 152;
	public static final int EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_1 = 153;
	public static final int EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_2 = 154;
	public static final int EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_3 = 155;
	public static final int EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_4 = 156;
	public static final int EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_5 = 157;
	public static final int EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_6 = 158;
	/**
	 * Image codes follow the same pattern from 159, so level 3 gives 162 and level 6 gives 165.
	 */
	public static final int EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_0 = 159;
	public static final int EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_1 = 160;
	public static final int EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_2 = 161;
	public static final int EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_3 = 162;
	public static final int EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_4 = 163;
	public static final int EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_5 = 164;
	public static final int EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_6 = 165;
	public static final int EFFECT_CHANGE_EXTERIOR_VALUE = 166;
	
	/* Alteration of character action */
	public static final int EFFECT_ALT_NORTH = 201;
	/**
	 * Each alteration code in this group, starting with EFFECT_ALT_NORTH above, is 200 plus the
	 * matching MovementConfigurations direction; for example EFFECT_ALT_WEST is 200 + 4 = 204.
	 */
	public static final int EFFECT_ALT_SOUTH = 202;
	public static final int EFFECT_ALT_EAST = 203;
	public static final int EFFECT_ALT_WEST = 204;
	public static final int EFFECT_ALT_NORTHEAST = 205;
	public static final int EFFECT_ALT_NORTHWEST = 206;
	public static final int EFFECT_ALT_SOUTHEAST = 207;
	public static final int EFFECT_ALT_SOUTHWEST = 208;
	public static final int EFFECT_ALT_ENTER = 209;
	public static final int EFFECT_ALT_EXIT = 210;
	public static final int EFFECT_ALT_UP = 211;
	public static final int EFFECT_ALT_DOWN = 212;
	
	/* Triggers */
	public static final int EFFECT_ENABLE_TRIGGER = 301;
	public static final int EFFECT_DISABLE_TRIGGER = 302;
	public static final int EFFECT_RESET_TRIGGER = 303;
	public static final int EFFECT_ACTIVATE_TRIGGER = 304;
	
	/* Counters */
	public static final int EFFECT_START_COUNTER = 701;
	/**
	 * Counter codes 701 to 711 are declared before the flag codes 401 to 402, so declaration order
	 * is not numeric order.
	 */
	public static final int EFFECT_STOP_COUNTER = 702;
	public static final int EFFECT_RESET_COUNTER = 703;
	public static final int EFFECT_STOP_RESET_COUNTER = 704;
	public static final int EFFECT_INCREASE_COUNTER = 705;
	public static final int EFFECT_DECREASE_COUNTER = 706;
	public static final int EFFECT_SET_COUNTER_VALUE = 707;
	public static final int EFFECT_SET_COUNTER_LIMIT = 708;
	public static final int EFFECT_SET_COUNTER_INITIAL_VALUE = 709;
	public static final int EFFECT_SET_COUNTER_TYPE = 710;
	public static final int EFFECT_SET_COUNTER_AUTOMATION = 711;
	
	/* Global flags */
	public static final int EFFECT_SET_BOOLEAN_FLAG = 401;
	public static final int EFFECT_SET_INTEGER_FLAG = 402;
	
	/* Conversations */
	public static final int EFFECT_SET_INITIAL_BRANCH = 501;
	public static final int EFFECT_START_CONVERSATION = 502;
	
	/* Sequences */
	public static final int EFFECT_START_SEQUENCE = 601;
	
	/* Messages */
	public static final int EFFECT_DISPLAY_MESSAGE = 1001;
	/**
	 * Message, death, toast and turn codes form one series from 1001 to 1006 across the groups
	 * below.
	 */
	public static final int EFFECT_ADD_MESSAGE = 1002;
	
	/* Dead end */
	public static final int EFFECT_DEATH = 1003;
	
	/* Toasts */
	public static final int EFFECT_DISPLAY_TOAST_SHORT = 1004;
	public static final int EFFECT_DISPLAY_TOAST_LONG = 1005;
	
	/* Turns and time */
	public static final int EFFECT_SKIP_TURN = 1006;
}
