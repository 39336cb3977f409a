/*
 * Tracks a numeric counter that moves one step per ping toward a limit value, and carries trigger
 * lists for start, cancel and limit-reached events plus automatic and enabled flags. pingCounter
 * applies the step rule chosen by counterType and reports whether the limit was hit, disabling the
 * counter when it reports true. reset and disableAndReset restore the initial value. The class
 * only holds the trigger lists and flags; it never fires triggers itself.
 */
package com.zaldatra.enki.engine.gameclasses;

import com.zaldatra.enki.engine.configurations.CounterConfigurations;

import java.util.ArrayList;

/**
 * Counter data class
 */
public class Counter {

    private int                 id;
    private String              name;
    private int                 counterType;
    private int                 initialValue;
    private int                 currentValue;
    private int                 limitValue;

    private ArrayList<GameTrigger>  onStartTriggers;
    private ArrayList<GameTrigger>  onCancelTriggers;
    private ArrayList<GameTrigger>  onLimitReachedTriggers;

    private boolean             automaticCounter;
    private boolean             enabled;

    /**
     * Values are stored as given, and nothing checks that currentValue lies between initialValue
     * and limitValue or that counterType is a known type.
     */
    public Counter(int id, String name, int counterType, int initialValue, int currentValue, int limitValue,
                   ArrayList<GameTrigger> onStartTriggers, ArrayList<GameTrigger> onCancelTriggers,
                   ArrayList<GameTrigger> onLimitReachedTriggers, boolean automaticCounter, boolean enabled) {
        this.id = id;
        this.name = name;
        this.counterType = counterType;
        this.initialValue = initialValue;
        this.currentValue = currentValue;

        this.onStartTriggers = onStartTriggers;
        this.onCancelTriggers = onCancelTriggers;
        this.onLimitReachedTriggers = onLimitReachedTriggers;

        this.limitValue = limitValue;
        this.automaticCounter = automaticCounter;
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCounterType() {
        return counterType;
    }

    public void setCounterType(int counterType) {
        this.counterType = counterType;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public int getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(int initialValue) {
        this.initialValue = initialValue;
    }

    public int getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(int limitValue) {
        this.limitValue = limitValue;
    }

    public ArrayList<GameTrigger> getOnStartTriggers() {
        return onStartTriggers;
    }

    public void setOnStartTriggers(ArrayList<GameTrigger> onStartTriggers) {
        this.onStartTriggers = onStartTriggers;
    }

    public ArrayList<GameTrigger> getOnCancelTriggers() {
        return onCancelTriggers;
    }

    public void setOnCancelTriggers(ArrayList<GameTrigger> onCancelTriggers) {
        this.onCancelTriggers = onCancelTriggers;
    }

    public ArrayList<GameTrigger> getOnLimitReachedTriggers() {
        return onLimitReachedTriggers;
    }

    public void setOnLimitReachedTriggers(ArrayList<GameTrigger> onLimitReachedTriggers) {
        this.onLimitReachedTriggers = onLimitReachedTriggers;
    }

    public boolean isAutomaticCounter() {
        return automaticCounter;
    }

    public void setAutomaticCounter(boolean automaticCounter) {
        this.automaticCounter = automaticCounter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    //
    // Resets the counter value to the initial value
    //
    public void reset() {
        // Leaves enabled unchanged, unlike disableAndReset.
        currentValue = initialValue;
    }

    //
    // Updates the counter by one unit, depending on the counter type; returns true when the limit
    // has been reached (the counter is then disabled)
    //
    public boolean pingCounter() {
        // pingCounter does not read enabled, so a counter already at its limit can still be
        // pinged; a regular counter then stays put and reports true again.
        boolean finalReached = false;

        switch (counterType) {
            // Example: with current 3 and limit 5, the first ping gives 4 and returns false. The
            // second ping gives 5, returns true and sets enabled false. Later pings leave 5 and
            // return true.
            case CounterConfigurations.COUNTER_REGULAR_INCREASE: // counting up, stops at limit
                // A value already above the limit is left as it is and, never being equal to the
                // limit, never reports it.
                if (currentValue < limitValue) { currentValue++; }
                if (currentValue == limitValue) {
                    finalReached = true;
                    enabled = false;
                }
                break;
            case CounterConfigurations.COUNTER_REGULAR_DECREASE: // counting down, stops at limit
                // Mirrors the increase case: with current 2 and limit 0, pings give 1 (false),
                // then 0 (true, disabled).
                if (currentValue > limitValue) { currentValue--; }
                if (currentValue == limitValue) {
                    finalReached = true;
                    enabled = false;
                }
                break;
            // The value is still capped at the limit, but this case always returns false and never
            // changes enabled.
            case CounterConfigurations.COUNTER_INDEFINITE_INCREASE: // counting up, never reports the limit
                if (currentValue < limitValue) { currentValue++; }
                finalReached = false;
                break;
            case CounterConfigurations.COUNTER_INDEFINITE_DECREASE: // counting down, never reports the limit
                if (currentValue > limitValue) { currentValue--; }
                finalReached = false;
                break;
            // An unknown counterType behaves like COUNTER_REGULAR_INCREASE.
            default:
                if (currentValue < limitValue) { currentValue++; }
                if (currentValue == limitValue) {
                    finalReached = true;
                    enabled = false;
                }
                break;
        }

        return finalReached;
    }

    //
    // Turns off the counter and resets the current value to the initial value
    //
    public void disableAndReset() {
        // Unlike reset, this also turns the counter off, so a caller that wants it active again
        // must call setEnabled(true).
        enabled = false;
        currentValue = initialValue;
    }
}
