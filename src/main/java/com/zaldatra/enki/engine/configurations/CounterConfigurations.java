/*
 * Integer codes 1 to 4 for counter types: regular or indefinite, each counting up or down.
 */
package com.zaldatra.enki.engine.configurations;

public class CounterConfigurations {
	/* Counter Types */
	public static final int COUNTER_REGULAR_INCREASE = 1;
	public static final int COUNTER_REGULAR_DECREASE = 2;
	public static final int COUNTER_INDEFINITE_INCREASE = 3;
	public static final int COUNTER_INDEFINITE_DECREASE = 4;
}
