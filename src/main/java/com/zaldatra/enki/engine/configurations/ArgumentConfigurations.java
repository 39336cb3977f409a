package com.zaldatra.enki.engine.configurations;

/**
 * Class used to store ids and keys used for packaging arguments for the Intent class.
 */
public class ArgumentConfigurations {
	
	/* Item/People/Location info */
	public static final String ARG_ID_DETAIL_ITEM = "detailItem";
	/**
	 * These keys must match on both the sending and receiving side of an Intent, so renaming one
	 * breaks the hand-off.
	 */
	public static final String ARG_ID_DETAIL_NPC = "detailNPC";
	
	/* Conversations */
	public static final String ARG_ID_CONVERSATION_TREE = "conversationTree";
	public static final String ARG_ID_CONVERSATION_TITLE = "conversationTitle";
	
	/* Travel info */
	public static final String ARG_ID_MOVEMENT_OPTIONS = "movementOptions";
	
	/* Death info */
	public static final String ARG_ID_DEATH_INFO = "deathInfoBundle";
	public static final String ARG_ID_DEATH_ID = "deathId";
}
