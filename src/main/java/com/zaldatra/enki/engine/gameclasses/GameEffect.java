/*
 * Holds one game effect as plain data: an id, a type code, up to six lists of target ids grouped
 * by kind of game element, a new integer, boolean or string value and an optional message. The
 * mode-based constructors store the caller's target list in one of the six lists, chosen by a
 * PASSIVE_* constant, and leave the other five null, while the last constructor fills every field
 * at once. Nothing here interprets the type code or applies the effect; callers read the targets
 * and the new value through the getters. Lists are kept by reference, so changes made through a
 * getter or by the list's original owner show up in the effect.
 */
package com.zaldatra.enki.engine.gameclasses;

import java.util.ArrayList;

public class GameEffect {

    /**
     * Mode codes passed to the mode parameter of the constructors to pick which target list
     * receives the ids; they must stay distinct because they are used as switch case labels.
     * PASSIVE_NONE matches no case, so it leaves every list null.
     */
    public static final int PASSIVE_NONE = 0;
    public static final int PASSIVE_ITEMS = 1;
    public static final int PASSIVE_LOCATIONS = 2;
    public static final int PASSIVE_NPCS = 3;
    public static final int PASSIVE_TRIGGERS = 4;
    public static final int PASSIVE_FLAGS = 5;
    public static final int PASSIVE_COUNTERS = 6;

    // Identifier of the effect
    private int id;
    // Code defining the effect type
    private int type;
    // Array of ID's of  passive game items affected by the effect
    private ArrayList<Integer> passiveGameItems;
    // Array of ID's of  passive game locations affected by the effect
    private ArrayList<Integer> passiveGameLocations;
    // Array of ID's of  passive game NPCs affected by the effect
    private ArrayList<Integer> passiveGameNPCs;
    // Array of ID's of  passive game triggers affected by the effect
    private ArrayList<Integer> passiveGameTriggers;
    // Array of ID's of  passive game flags affected by the effect
    private ArrayList<Integer> passiveGameFlags;
    // Array of ID's of  passive game counters affected by the effect
    private ArrayList<Integer> passiveGameCounters;

    // New integer value set by the effect
    private int newIntegerValue;
    // New boolean value set by the effect
    private boolean newBooleanValue;
    // New string value set by the effect
    private String newStringValue;

    // Some effects can have an additional text
    private String message;

    /**
     * With this constructor the six target lists, the new string value and the message stay null,
     * the integer stays 0 and the boolean false until setters fill them.
     */
    public GameEffect(int id, int type) {
        this.id = id;
        this.type = type;
    }


    /**
     * Stores passiveElements in the list selected by mode and records newIntegerValue, while the
     * boolean and string values keep their defaults. For example, mode PASSIVE_FLAGS with ids [4,
     * 7] and value 1 gives getPassiveGameFlags() returning [4, 7], getNewIntegerValue() returning
     * 1, and null from the other five list getters.
     */
    public GameEffect(int id, int type, ArrayList<Integer> passiveElements, int newIntegerValue, int mode) {
        this.id = id;
        this.type = type;
        // A mode outside PASSIVE_ITEMS to PASSIVE_COUNTERS, PASSIVE_NONE included, matches no
        // case, so passiveElements is not stored anywhere and all six lists stay null.
        switch (mode) {
            case PASSIVE_ITEMS:
                // The list is assigned, not copied, so later changes the caller makes to it also
                // change this effect's targets.
                this.passiveGameItems = passiveElements;
                break;
            case PASSIVE_LOCATIONS:
                this.passiveGameLocations = passiveElements;
                break;
            case PASSIVE_NPCS:
                this.passiveGameNPCs = passiveElements;
                break;
            case PASSIVE_TRIGGERS:
                this.passiveGameTriggers = passiveElements;
                break;
            case PASSIVE_FLAGS:
                this.passiveGameFlags = passiveElements;
                break;
            case PASSIVE_COUNTERS:
                this.passiveGameCounters = passiveElements;
                break;
        }
        this.newIntegerValue = newIntegerValue;
        // Set explicitly so the effect carries no message; the six-argument variants take one
        // instead.
        this.message = null;
    }

    /**
     * Same selection of the target list as the integer variant, but records a new boolean value,
     * leaving newIntegerValue at 0 and newStringValue null.
     */
    public GameEffect(int id, int type, ArrayList<Integer> passiveElements, boolean newBooleanValue, int mode) {
        this.id = id;
        this.type = type;
        switch (mode) {
            case PASSIVE_ITEMS:
                this.passiveGameItems = passiveElements;
                break;
            case PASSIVE_LOCATIONS:
                this.passiveGameLocations = passiveElements;
                break;
            case PASSIVE_NPCS:
                this.passiveGameNPCs = passiveElements;
                break;
            case PASSIVE_TRIGGERS:
                this.passiveGameTriggers = passiveElements;
                break;
            case PASSIVE_FLAGS:
                this.passiveGameFlags = passiveElements;
                break;
            case PASSIVE_COUNTERS:
                this.passiveGameCounters = passiveElements;
                break;
        }
        this.newBooleanValue = newBooleanValue;
        this.message = null;
    }

    /**
     * String variant: only newStringValue is recorded, so the integer stays 0 and the boolean
     * false.
     */
    public GameEffect(int id, int type, ArrayList<Integer> passiveElements, String newStringValue, int mode) {
        this.id = id;
        this.type = type;
        switch (mode) {
            case PASSIVE_ITEMS:
                this.passiveGameItems = passiveElements;
                break;
            case PASSIVE_LOCATIONS:
                this.passiveGameLocations = passiveElements;
                break;
            case PASSIVE_NPCS:
                this.passiveGameNPCs = passiveElements;
                break;
            case PASSIVE_TRIGGERS:
                this.passiveGameTriggers = passiveElements;
                break;
            case PASSIVE_FLAGS:
                this.passiveGameFlags = passiveElements;
                break;
            case PASSIVE_COUNTERS:
                this.passiveGameCounters = passiveElements;
                break;
        }
        this.newStringValue = newStringValue;
        this.message = null;
    }

    /**
     * Like the five-argument integer constructor, plus a message that travels with the effect.
     */
    public GameEffect(int id, int type, ArrayList<Integer> passiveElements, int newIntegerValue, int mode, String message) {
        this.id = id;
        this.type = type;
        switch (mode) {
            case PASSIVE_ITEMS:
                this.passiveGameItems = passiveElements;
                break;
            case PASSIVE_LOCATIONS:
                this.passiveGameLocations = passiveElements;
                break;
            case PASSIVE_NPCS:
                this.passiveGameNPCs = passiveElements;
                break;
            case PASSIVE_TRIGGERS:
                this.passiveGameTriggers = passiveElements;
                break;
            case PASSIVE_FLAGS:
                this.passiveGameFlags = passiveElements;
                break;
            case PASSIVE_COUNTERS:
                this.passiveGameCounters = passiveElements;
                break;
        }
        this.newIntegerValue = newIntegerValue;
        this.message = message;
    }

    /**
     * Boolean variant that also records a message.
     */
    public GameEffect(int id, int type, ArrayList<Integer> passiveElements, boolean newBooleanValue, int mode, String message) {
        this.id = id;
        this.type = type;
        switch (mode) {
            case PASSIVE_ITEMS:
                this.passiveGameItems = passiveElements;
                break;
            case PASSIVE_LOCATIONS:
                this.passiveGameLocations = passiveElements;
                break;
            case PASSIVE_NPCS:
                this.passiveGameNPCs = passiveElements;
                break;
            case PASSIVE_TRIGGERS:
                this.passiveGameTriggers = passiveElements;
                break;
            case PASSIVE_FLAGS:
                this.passiveGameFlags = passiveElements;
                break;
            case PASSIVE_COUNTERS:
                this.passiveGameCounters = passiveElements;
                break;
        }
        this.newBooleanValue = newBooleanValue;
        this.message = message;
    }

    /**
     * String variant that also records a message.
     */
    public GameEffect(int id, int type, ArrayList<Integer> passiveElements, String newStringValue, int mode, String message) {
        this.id = id;
        this.type = type;
        switch (mode) {
            case PASSIVE_ITEMS:
                this.passiveGameItems = passiveElements;
                break;
            case PASSIVE_LOCATIONS:
                this.passiveGameLocations = passiveElements;
                break;
            case PASSIVE_NPCS:
                this.passiveGameNPCs = passiveElements;
                break;
            case PASSIVE_TRIGGERS:
                this.passiveGameTriggers = passiveElements;
                break;
            case PASSIVE_FLAGS:
                this.passiveGameFlags = passiveElements;
                break;
            case PASSIVE_COUNTERS:
                this.passiveGameCounters = passiveElements;
                break;
        }
        this.newStringValue = newStringValue;
        this.message = message;
    }

    /**
     * Assigns every field directly, so several target lists can be filled at once, unlike the
     * mode-based constructors that fill at most one; null arguments are stored as they are.
     */
    public GameEffect(int id, int type, ArrayList<Integer> passiveGameItems, ArrayList<Integer> passiveGameLocations, ArrayList<Integer> passiveGameNPCs, ArrayList<Integer> passiveGameTriggers, ArrayList<Integer> passiveGameFlags, ArrayList<Integer> passiveGameCounters, int newIntegerValue, boolean newBooleanValue, String newStringValue, String message) {
        this.id = id;
        this.type = type;
        this.passiveGameItems = passiveGameItems;
        this.passiveGameLocations = passiveGameLocations;
        this.passiveGameNPCs = passiveGameNPCs;
        this.passiveGameTriggers = passiveGameTriggers;
        this.passiveGameFlags = passiveGameFlags;
        this.passiveGameCounters = passiveGameCounters;
        this.newIntegerValue = newIntegerValue;
        this.newBooleanValue = newBooleanValue;
        this.newStringValue = newStringValue;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing ids through it changes the
     * effect; it is null when no constructor or setter assigned it.
     */
    public ArrayList<Integer> getPassiveGameItems() {
        return passiveGameItems;
    }

    public void setPassiveGameItems(ArrayList<Integer> passiveGameItems) {
        this.passiveGameItems = passiveGameItems;
    }

    public ArrayList<Integer> getPassiveGameLocations() {
        return passiveGameLocations;
    }

    public void setPassiveGameLocations(ArrayList<Integer> passiveGameLocations) {
        this.passiveGameLocations = passiveGameLocations;
    }

    public ArrayList<Integer> getPassiveGameNPCs() {
        return passiveGameNPCs;
    }

    public void setPassiveGameNPCs(ArrayList<Integer> passiveGameNPCs) {
        this.passiveGameNPCs = passiveGameNPCs;
    }

    public ArrayList<Integer> getPassiveGameTriggers() {
        return passiveGameTriggers;
    }

    public void setPassiveGameTriggers(ArrayList<Integer> passiveGameTriggers) {
        this.passiveGameTriggers = passiveGameTriggers;
    }

    /**
     * Reads the same field as getNewBooleanValue.
     */
    public boolean isNewBooleanValue() {
        return newBooleanValue;
    }

    public ArrayList<Integer> getPassiveGameFlags() {
        return passiveGameFlags;
    }

    public void setPassiveGameFlags(ArrayList<Integer> passiveGameFlags) {
        this.passiveGameFlags = passiveGameFlags;
    }

    public ArrayList<Integer> getPassiveGameCounters() {
        return passiveGameCounters;
    }

    public void setPassiveGameCounters(ArrayList<Integer> passiveGameCounters) {
        this.passiveGameCounters = passiveGameCounters;
    }

    /**
     * Returns 0 when the effect was built with a boolean or string value and the integer was never
     * set.
     */
    public int getNewIntegerValue() {
        return newIntegerValue;
    }

    public void setNewIntegerValue(int newIntegerValue) {
        this.newIntegerValue = newIntegerValue;
    }

    public boolean getNewBooleanValue() {
        return newBooleanValue;
    }

    public void setNewBooleanValue(boolean newBooleanValue) {
        this.newBooleanValue = newBooleanValue;
    }

    /**
     * Null unless a string constructor, the full constructor or setNewStringValue supplied a
     * value.
     */
    public String getNewStringValue() {
        return newStringValue;
    }

    public void setNewStringValue(String newStringValue) {
        this.newStringValue = newStringValue;
    }

    /**
     * Null unless a six-argument constructor, the full constructor or setMessage supplied one.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
