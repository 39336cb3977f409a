/*
 * Integer codes for triggers: event triggers 1 to 14, place triggers 101 and 102, and trigger
 * types 0 to 2.
 */
package com.zaldatra.enki.engine.configurations;

public class TriggerConfigurations {
	
	/* Triggers */
	public static final int ON_ACTION_TRIGGER = 1;
	public static final int ON_ENTER_TRIGGER = 2;
	public static final int ON_LEAVE_TRIGGER = 3;
	public static final int ON_EXAMINE_TRIGGER = 4;
	public static final int ON_TALK_TRIGGER = 5;
	public static final int ON_CONVERSATION_FINISH_TRIGGER = 6;
	// Altered actions
	public static final int ON_PICK_TRIGGER = 7;
	public static final int ON_DROP_TRIGGER = 8;
	public static final int ON_USE_TRIGGER = 9;
	/**
	 * Mood triggers are 10 plus the NPCConfigurations mood value; for example hostile 3 gives 13.
	 */
	public static final int NPC_NEUTRAL_TRIGGER = 10;
	public static final int NPC_FRIENDLY_TRIGGER = 11;
	public static final int NPC_UNFRIENDLY_TRIGGER = 12;
	public static final int NPC_HOSTILE_TRIGGER = 13;
	public static final int NPC_HATRED_TRIGGER = 14;
	
	// Place triggers
	public static final int INTERIOR_LOCATION_TRIGGER = 101;
	public static final int EXTERIOR_LOCATION_TRIGGER = 102;
	
	/* Trigger types */
	public static final int UNDEFINED_TRIGGER_TYPE = 0;
	/**
	 * UNDEFINED_TRIGGER_TYPE and SUBTYPE_REGULAR are both 0, so the value cannot tell them apart.
	 */
	public static final int SUBTYPE_REGULAR = 0;
	public static final int SUBTYPE_ONE_SHOT = 1;
	public static final int SUBTYPE_EXECUTE_AND_BREAK = 2;
}
