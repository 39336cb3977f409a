/*
 * Integer codes for NPC moods, 0 to 4, and behavior modes, 0 to 7.
 */
package com.zaldatra.enki.engine.configurations;

/**
 * Class with available NPC behavior types and moods
 */
public class NPCConfigurations {
	
	// NPC Moods
	public static final int NPC_MOOD_NEUTRAL = 0;
	public static final int NPC_MOOD_FRIENDLY = 1;
	public static final int NPC_MOOD_UNFRIENDLY = 2;
	public static final int NPC_MOOD_HOSTILE = 3;
	public static final int NPC_MOOD_HATRED = 4;
	
	// NPC behavior modes
	public static final int NPC_BEHAVIOR_STATIC = 0;
	/**
	 * Moods and behaviors both start at 0 and share 0 to 4, so a value alone does not show which
	 * set it belongs to.
	 */
	public static final int NPC_BEHAVIOR_PATROL = 1;
	public static final int NPC_BEHAVIOR_ROAMER = 2;
	public static final int NPC_BEHAVIOR_RANDOM_ENCOUNTER = 3;
	public static final int NPC_BEHAVIOR_FOLLOWER = 4;
	public static final int NPC_BEHAVIOR_CHASER = 5;
	public static final int NPC_BEHAVIOR_ROUTE_REGULAR = 6;
	public static final int NPC_BEHAVIOR_ROUTE_TELEPORT = 7;
}
