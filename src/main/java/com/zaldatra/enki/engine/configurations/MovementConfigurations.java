/*
 * Codes 1 to 12 for the twelve movement directions; PlayerActions adds 1000 to the same numbers,
 * and the EffectConfigurations alteration codes add 200.
 */
package com.zaldatra.enki.engine.configurations;

/**
 * Class used to store the available movements options
 */
public class MovementConfigurations {
	
	public static final int MOV_NORTH = 1;
	public static final int MOV_SOUTH = 2;
	public static final int MOV_EAST = 3;
	public static final int MOV_WEST = 4 ;
	public static final int MOV_NORTHEAST = 5;
	public static final int MOV_NORTHWEST = 6;
	public static final int MOV_SOUTHEAST = 7;
	public static final int MOV_SOUTHWEST = 8;
	public static final int MOV_ENTER = 9;
	public static final int MOV_EXIT = 10;
	public static final int MOV_UP = 11;
	public static final int MOV_DOWN = 12;
}
