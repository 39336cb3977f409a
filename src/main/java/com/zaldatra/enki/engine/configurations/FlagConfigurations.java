/*
 * Integer codes for flag types and checks: types 1 to 6 cover boolean and integer flags and four
 * integer comparisons, checks 101 to 105 compare light, 201 to 203 test locations, and 110 to 140
 * in steps of ten each test one property.
 */
package com.zaldatra.enki.engine.configurations;

public class FlagConfigurations {
	
	/* Default Values */
	public static final boolean DEFAULT_BOOLEAN_VALUE = false;
	/**
	 * Default values: false for boolean flags and 0 for integer flags.
	 */
	public static final int DEFAULT_INTEGER_VALUE = 0;
	
	/* Flag Types */
	public static final int FLAG_TYPE_BOOLEAN = 1;
	public static final int FLAG_TYPE_INTEGER = 2;
	public static final int FLAG_TYPE_INTEGER_MINOR = 3;
	public static final int FLAG_TYPE_INTEGER_MINOR_EQUAL = 4;
	public static final int FLAG_TYPE_INTEGER_GREATER = 5;
	public static final int FLAG_TYPE_INTEGER_GREATER_EQUAL = 6;
	
	/* Check Location */
	public static final int FLAG_CHECK_LOCATION_EQUAL = 201;
	public static final int FLAG_CHECK_LOCATION_EXISTS = 202;
	public static final int FLAG_CHECK_LOCATION_NOT_EXISTS = 203;
	
	/* Check Light */
	public static final int FLAG_CHECK_LIGHT_EQUAL = 101;
	/**
	 * Light checks 101 to 105 are numbered below the location checks declared above them.
	 */
	public static final int FLAG_CHECK_LIGHT_MINOR = 102;
	public static final int FLAG_CHECK_LIGHT_MINOR_EQUAL = 103;
	public static final int FLAG_CHECK_LIGHT_GREATER = 104;
	public static final int FLAG_CHECK_LIGHT_GREATER_EQUAL = 105;
	
	/* Check Inventariable */
	public static final int FLAG_CHECK_INVENTARIABLE = 110;
	
	/* Check Movable */
	public static final int FLAG_CHECK_MOVABLE = 120;
	
	/* Check Pushable */
	public static final int FLAG_CHECK_PUSHABLE = 130;
	
	/* Check Pullable */
	public static final int FLAG_CHECK_PULLABLE = 140;
}
