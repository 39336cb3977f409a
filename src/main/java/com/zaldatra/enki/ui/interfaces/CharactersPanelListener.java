package com.zaldatra.enki.ui.interfaces;

import com.zaldatra.enki.engine.gameclasses.GameNPC;

import java.util.ArrayList;

/**
 * The listener interface for the character panel
 */
public interface CharactersPanelListener {

    /**
     * Function for when a Game NPC has been chosen for examination.
     * @param gameNPC The game NPC chosen
     */
    void onNPCExamined(GameNPC gameNPC);

    /**
     * Function for when a Game NPC has been pressed.
     * @param gameNPC The game NPC pressed;
     */
    void onNPCPressed(GameNPC gameNPC);

    /**
     * Function for when a Game NPC has been chosen for talk.
     * @param gameNPC The game NPC chosen
     */
    void onNPCTalked(GameNPC gameNPC);

    /**
     * Function for when a Game NPC has been chosen for talk from the NPC list.
     * @param gameNPC The game NPC chosen
     */
    void onNPCChosen(GameNPC gameNPC);

    /**
     * Gets the list of game NPCs on the location.
     * @return The list of game NPCs on the location
     */
    ArrayList<GameNPC> getOnLocationNPCs();

    /**
     * Gets the list of game NPCs on the location filtered by current light conditions.
     * @return The list of game NPCs on the location filtered by light
     */
    ArrayList<GameNPC> getOnLocationNPCsFilteredByLight();

    /**
     * Gets the list of game NPCs met by the PC.
     * @return The list of game NPCs met by the PC
     */
    ArrayList<GameNPC> getMetGameNPCs();

    /**
     * Gets the list of all of the game NPCs.
     * @return The list of all of the game NPCs
     */
    ArrayList<GameNPC> getGameNPCs();

    /**
     * Gets the current location's ID.
     * @return The location's ID
     */
    int getLocationId();

    /**
     * Gets the location's current lighting conditions.
     * @return The location's current lighting conditions
     */
    int getCurrentLightingValue();
}
