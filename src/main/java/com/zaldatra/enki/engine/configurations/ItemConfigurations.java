/*
 * Item codes: -1 for no game location, and visibility values 1 to 7.
 */
package com.zaldatra.enki.engine.configurations;

public class ItemConfigurations {
	
	/* Constants */
	public static final int NOT_IN_GAME_LOCATION_ID = -1;
	
	/* Visibility values */
	public static final int VISIBILITY_VISIBLE = 1;
	/**
	 * Codes 2 to 6 are one above the EnvironmentConfigurations light value of the same name; for
	 * example moonlight 1 gives 2.
	 */
	public static final int VISIBILITY_INVISIBLE_MOONLIGHT = 2;
	public static final int VISIBILITY_INVISIBLE_ARTIFICIAL_SOURCE = 3;
	public static final int VISIBILITY_INVISIBLE_MAGICAL_SOURCE = 4;
	public static final int VISIBILITY_INVISIBLE_ARTIFICIAL_INTERIOR = 5;
	public static final int VISIBILITY_INVISIBLE_MAGICAL_INTERIOR = 6;
	public static final int VISIBILITY_INVISIBLE = 7;
}
