/*
 * Describes a player action: an action code, an optional error description, and lists of location,
 * item and NPC IDs grouped as simple passive, complex active and complex passive. The constructors
 * leave lists null unless they are given. The add methods create a list on first use and append to
 * it, so callers can build an action one ID at a time. Getters return the stored lists themselves,
 * which may be null for any group never set or added to.
 */
package com.zaldatra.enki.engine.gameclasses;

import com.zaldatra.enki.engine.configurations.PlayerActions;

import java.util.ArrayList;

/**
 * Game action class
 *
 * Includes the action code and the linked location, item and NPC IDs
 *
 */
public class GameAction {

    /**
     * Set to PlayerActions.ACTION_NONE by the no-argument constructor; the other constructors
     * accept any int.
     */
    private int actionCode;
    private String errorDescription;

    // Simple linked location, item and npc ID's
    private ArrayList<Integer>  simplePassiveLocations;
    private ArrayList<Integer>  simplePassiveItems;
    private ArrayList<Integer>  simplePassiveNPCs;

    // Complex linked location, item and npc ID's
    private ArrayList<Integer>  complexActiveLocations;
    private ArrayList<Integer>  complexActiveItems;
    private ArrayList<Integer>  complexActiveNPCs;
    private ArrayList<Integer>  complexPassiveLocations;
    private ArrayList<Integer>  complexPassiveItems;
    private ArrayList<Integer>  complexPassiveNPCs;

    //
    // Constructors for different usages
    //

    public GameAction() {
        // Builds an action with the none code, no error text, and every ID list null until an add
        // method or setter fills it.
        this.actionCode = PlayerActions.ACTION_NONE;
        this.errorDescription = null;
    }

    /**
     * Only the code is set; errorDescription and all nine lists keep their default null.
     */
    public GameAction(int actionCode) {
        this.actionCode = actionCode;
    }

    /**
     * Stores each argument as given, so null lists stay null and passed lists are kept by
     * reference.
     */
    public GameAction(int actionCode, String errorDescription,
                      ArrayList<Integer> simplePassiveLocations, ArrayList<Integer> simplePassiveItems,
                      ArrayList<Integer> simplePassiveNPCs, ArrayList<Integer> complexActiveLocations,
                      ArrayList<Integer> complexActiveItems, ArrayList<Integer> complexActiveNPCs,
                      ArrayList<Integer> complexPassiveLocations, ArrayList<Integer> complexPassiveItems,
                      ArrayList<Integer> complexPassiveNPCs) {
        this.actionCode = actionCode;
        this.errorDescription = errorDescription;

        this.simplePassiveLocations = simplePassiveLocations;
        this.simplePassiveItems = simplePassiveItems;
        this.simplePassiveNPCs = simplePassiveNPCs;

        this.complexActiveLocations = complexActiveLocations;
        this.complexActiveItems = complexActiveItems;
        this.complexActiveNPCs = complexActiveNPCs;

        this.complexPassiveLocations = complexPassiveLocations;
        this.complexPassiveItems = complexPassiveItems;
        this.complexPassiveNPCs = complexPassiveNPCs;
    }

    public int getActionCode() {
        return actionCode;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public ArrayList<Integer> getSimplePassiveLocations() {
        return simplePassiveLocations;
    }

    public void setSimplePassiveLocations(ArrayList<Integer> simplePassiveLocations) {
        this.simplePassiveLocations = simplePassiveLocations;
    }

    public ArrayList<Integer> getSimplePassiveItems() {
        return simplePassiveItems;
    }

    /**
     * Passing null here clears the group, and the next addSimplePassiveItem starts a fresh list.
     */
    public void setSimplePassiveItems(ArrayList<Integer> simplePassiveItems) {
        this.simplePassiveItems = simplePassiveItems;
    }

    public ArrayList<Integer> getSimplePassiveNPCs() {
        return simplePassiveNPCs;
    }

    public void setSimplePassiveNPCs(ArrayList<Integer> simplePassiveNPCs) {
        this.simplePassiveNPCs = simplePassiveNPCs;
    }

    /**
     * Creates the list on the first add; on an action from new GameAction(code), the first call
     * makes a one-element list. Duplicate IDs are appended again, not merged.
     */
    public void addSimplePassiveItem(Integer itemId) {
        if (simplePassiveItems == null) { simplePassiveItems = new ArrayList<>(); }
        simplePassiveItems.add(itemId);
    }

    /**
     * Uses the same lazy creation as addSimplePassiveItem, for NPC IDs.
     */
    public void addSimplePassiveNPC(Integer characterId) {
        if (simplePassiveNPCs == null) { simplePassiveNPCs = new ArrayList<>(); }
        simplePassiveNPCs.add(characterId);
    }

    public ArrayList<Integer> getComplexActiveLocations() {
        return complexActiveLocations;
    }

    public void setComplexActiveLocations(ArrayList<Integer> complexActiveLocations) {
        this.complexActiveLocations = complexActiveLocations;
    }

    public ArrayList<Integer> getComplexActiveItems() {
        return complexActiveItems;
    }

    /**
     * Replacing this list drops IDs added earlier through addComplexActiveItem; passing null makes
     * the next add start a new list.
     */
    public void setComplexActiveItems(ArrayList<Integer> complexActiveItems) {
        this.complexActiveItems = complexActiveItems;
    }

    public ArrayList<Integer> getComplexActiveNPCs() {
        return complexActiveNPCs;
    }

    public void setComplexActiveNPCs(ArrayList<Integer> complexActiveNPCs) {
        this.complexActiveNPCs = complexActiveNPCs;
    }

    public ArrayList<Integer> getComplexPassiveLocations() {
        return complexPassiveLocations;
    }

    public void setComplexPassiveLocations(ArrayList<Integer> complexPassiveLocations) {
        this.complexPassiveLocations = complexPassiveLocations;
    }

    public ArrayList<Integer> getComplexPassiveItems() {
        return complexPassiveItems;
    }

    public void setComplexPassiveItems(ArrayList<Integer> complexPassiveItems) {
        this.complexPassiveItems = complexPassiveItems;
    }

    public ArrayList<Integer> getComplexPassiveNPCs() {
        return complexPassiveNPCs;
    }

    public void setComplexPassiveNPCs(ArrayList<Integer> complexPassiveNPCs) {
        this.complexPassiveNPCs = complexPassiveNPCs;
    }

    /**
     * Uses the same lazy creation as the simple adders. Location lists have no adder and are
     * filled only through the full constructor or their setters.
     */
    public void addComplexActiveItem(Integer itemId) {
        if (complexActiveItems == null) { complexActiveItems = new ArrayList<>(); }
        complexActiveItems.add(itemId);
    }

    public void addComplexActiveNPC(Integer characterId) {
        if (complexActiveNPCs == null) { complexActiveNPCs = new ArrayList<>(); }
        complexActiveNPCs.add(characterId);
    }

    /**
     * Appends without checking for duplicate or null IDs; the Integer argument is stored as
     * passed.
     */
    public void addComplexPassiveItem(Integer itemId) {
        if (complexPassiveItems == null) { complexPassiveItems = new ArrayList<>(); }
        complexPassiveItems.add(itemId);
    }

    public void addComplexPassiveNPC(Integer characterId) {
        if (complexPassiveNPCs == null) { complexPassiveNPCs = new ArrayList<>(); }
        complexPassiveNPCs.add(characterId);
    }
}
