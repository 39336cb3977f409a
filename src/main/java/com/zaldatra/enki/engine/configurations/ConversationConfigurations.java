package com.zaldatra.enki.engine.configurations;

/**
 * Class used to store configurations related to conversations.
 * Currently only defines default values.
 */
public class ConversationConfigurations {
	
	/* 
	 * Default values (used in case the conversation needs to exit
	 * (for whatever reason) and the branch list is empty)
	 */
	public static final int CONVERSATION_DEFAULT_EXIT = 0;
	
	/**
	 * Exit and default branch must stay distinct values so that a conversation can tell leaving
	 * apart from continuing.
	 */
	public static final int CONVERSATION_DEFAULT_BRANCH = 1;
}
