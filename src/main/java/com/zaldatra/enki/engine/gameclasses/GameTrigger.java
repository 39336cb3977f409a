package com.zaldatra.enki.engine.gameclasses;

import java.util.ArrayList;

/**
 * Class for a game trigger used to hold details of an action that can be triggered
 * by specific game parameters and cause a specific effect (or series of effects).
 */

public class GameTrigger {

  // CLASS VARIABLES

  // Object instance variables

  // Trigger ID
  private int id;
  // Trigger type (normal or random)
  // 0 = normal; 1 = random
  private int triggerType;
  // Trigger subtype
  // 0 = none; 1 = action; 2 = action & location (used if random = 1)
  private int triggerSubType;
  // Flag to track whether the trigger has already been executed
  // True = already performed; false = not yet performed
  private boolean beenTriggered;
  // Identity of the action required to fire the trigger
  private int actionId;
  // Identity of the desired location
  // ID of Location in Locations ArrayList
  private int locationId;
  // Identity of the target Item (if interacting with an Item)
  // Item ID in Items ArrayList
  private int itemId;
  // Identity of the target Character (if interacting with a Character)
  // Local Character ID in Characters ArrayList
  private int characterId;
  // Array containing any game effects expected to be caused by the trigger
  private ArrayList<GameEffect> effects;
  // Flag to determine if the trigger is currently enabled; true = enabled; false = disabled
  private boolean enabled;
    // List of conditional Flags that need to be in place for the trigger to be actioned
    private ArrayList<GameFlag> conditionalFlags;
    // List of conditional Flags that need an Item to be carried by the Player Character
    // using the Item is one of the other requirements for the trigger to be actioned
    private ArrayList<GameFlag> activeItemConditions;
    // List of conditional Flags that need an Item being carried in the Player Character's
    // inventory for the trigger to be actioned
    private ArrayList<GameFlag> passiveItemConditions;

  // Constructor
  public GameTrigger(int id, int triggerType, int triggerSubType, boolean beenTriggered, int actionId,
                     int locationId, int itemId, int characterId, boolean enabled,
                     ArrayList<GameEffect> effects, ArrayList<GameFlag> conditionalFlags,
                     ArrayList<GameFlag> activeItemConditions, ArrayList<GameFlag> passiveItemConditions) {
    // All fields are taken as given; the lists are stored by reference, not copied, so later
    // changes to the caller's lists show up in this trigger.
    this.id = id;
    this.triggerType = triggerType;
    this.triggerSubType = triggerSubType;
    // A trigger can be built already marked as fired, for example when state is restored.
    this.beenTriggered = beenTriggered;
    this.actionId = actionId;
    this.locationId = locationId;
    this.itemId = itemId;
    this.characterId = characterId;
    this.enabled = enabled;
    // Any of the four lists may be passed as null; code reading them must allow for that.
    this.effects = effects;
    this.conditionalFlags = conditionalFlags;
    this.activeItemConditions = activeItemConditions;
    this.passiveItemConditions = passiveItemConditions;
  }

  /**
   * Getters and Setters for Trigger details.
   */
  public int getId() {
    return id;
  }
  public void setId(int id) {
    this.id = id;
  }
  public int getTriggerType() {
    return triggerType;
  }
  public void setTriggerType(int triggerType) {
    this.triggerType = triggerType;
  }
  public int getTriggerSubType() {
    return triggerSubType;
  }
  public void setTriggerSubType(int triggerSubType) {
    this.triggerSubType = triggerSubType;
  }
  /**
   * Records whether the trigger has already been performed, as set by setBeenTriggered; this is
   * separate from the enabled flag.
   */
  public boolean isBeenTriggered() {
    return beenTriggered;
  }
  public void setBeenTriggered(boolean beenTriggered) {
    this.beenTriggered = beenTriggered;
  }
  public int getActionId() {
    return actionId;
  }
  public void setActionId(int actionId) {
    this.actionId = actionId;
  }
  public int getLocationId() {
    return locationId;
  }
  public void setLocationId(int locationId) {
    this.locationId = locationId;
  }
  public int getItemId() {
    return itemId;
  }
  public void setItemId(int itemId) {
    this.itemId = itemId;
  }
  public int getCharacterId() {
    return characterId;
  }
  public void setCharacterId(int characterId) {
    this.characterId = characterId;
  }
  /**
   * Returns the live list, not a copy.
   */
  public ArrayList<GameEffect> getEffects() {
    return effects;
  }
  public void setEffects(ArrayList<GameEffect> effects) {
    this.effects = effects;
  }
    /**
     * Whether the trigger is currently enabled; a trigger can be disabled independently of whether
     * it has already fired.
     */
    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ArrayList<GameFlag> getConditionalFlags() {
        return conditionalFlags;
    }

    public void setConditionalFlags(ArrayList<GameFlag> conditionalFlags) {
        this.conditionalFlags = conditionalFlags;
    }

    public ArrayList<GameFlag> getActiveItemConditions() {
        return activeItemConditions;
    }

    public void setActiveItemConditions(ArrayList<GameFlag> activeItemConditions) {
        this.activeItemConditions = activeItemConditions;
    }

    public ArrayList<GameFlag> getPassiveItemConditions() {
        return passiveItemConditions;
    }

    public void setPassiveItemConditions(ArrayList<GameFlag> passiveItemConditions) {
        this.passiveItemConditions = passiveItemConditions;
    }
}
