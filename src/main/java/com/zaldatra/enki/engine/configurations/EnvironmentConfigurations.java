/*
 * Integer scales for a location's environment: light 0 to 6, temperature -4 to 4 with 0 as
 * temperate, flood level 0 to 11 and wind 0 to 6.
 */
package com.zaldatra.enki.engine.configurations;

/**
 * Class used to store values related to environment attributes.
 * 
 */
public class EnvironmentConfigurations {
	
	/* Light values */
	public static final int LIGHT_DARKNESS = 0;
	public static final int LIGHT_MOONLIGHT = 1;
	public static final int LIGHT_ARTIFICIAL_FROM_SOURCE = 2;
	public static final int LIGHT_MAGICAL_FROM_SOURCE = 3;
	public static final int LIGHT_ARTIFICIAL_INTERIOR = 4;
	public static final int LIGHT_MAGICAL_INTERIOR = 5;
	public static final int LIGHT_DAYLIGHT = 6;
	
	/* Temperature Values */
	public static final int TEMPERATURE_FREEZING = -3;
	/**
	 * Declaration order differs from value order here; by value the cold side runs DEAD_COLD -4,
	 * FREEZING -3, CHILLING -2, COLD -1.
	 */
	public static final int TEMPERATURE_COLD = -1;
	public static final int TEMPERATURE_CHILLING = -2;
	public static final int TEMPERATURE_DEAD_COLD = -4; 
	public static final int TEMPERATURE_TEMPERATE = 0;
	public static final int TEMPERATURE_WARM = 1;
	public static final int TEMPERATURE_HOT = 2;
	public static final int TEMPERATURE_SUFFOCATING = 3;
	public static final int TEMPERATURE_LAVA_HOT = 4;
	
	/* Flood Values */
	public static final int FLOOD_LEVEL_DRY = 0;
	public static final int FLOOD_LEVEL_DAMP = 1;
	public static final int FLOOD_LEVEL_STREAM = 2;
	public static final int FLOOD_LEVEL_CREEK = 4;
	public static final int FLOOD_LEVEL_RIVER = 6;
	/**
	 * The flood values are also declared out of order; by value they run DRY, DAMP, STREAM, LOW,
	 * CREEK, MEDIUM, RIVER, HIGH, then the open waters from 8 and UNDERWATER at 11.
	 */
	public static final int FLOOD_LEVEL_LOW = 3;
	public static final int FLOOD_LEVEL_MEDIUM = 5;
	public static final int FLOOD_LEVEL_HIGH = 7;
	public static final int FLOOD_LEVEL_OPEN_WATERS_LAKE = 8;
	public static final int FLOOD_LEVEL_OPEN_WATERS_SEA = 9;
	public static final int FLOOD_LEVEL_OPEN_WATERS_OCEAN = 10;
	public static final int FLOOD_LEVEL_UNDERWATER = 11;
	
	/* Wind Values */
	public static final int WIND_NONE = 0;
	public static final int WIND_BREEZE = 1;
	public static final int WIND_LIGHT = 2;
	public static final int WIND_MEDIUM = 3;
	public static final int WIND_STRONG = 4;
	public static final int WIND_TEMPEST = 5;
	public static final int WIND_TORNADO = 6; 
}
