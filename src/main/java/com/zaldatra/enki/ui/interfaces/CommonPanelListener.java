package com.zaldatra.enki.ui.interfaces;

import com.zaldatra.enki.engine.gameclasses.GameItem;

import java.util.ArrayList;

/**
 * The listener interface for the common panel
 */
public interface CommonPanelListener {

    /**
     * Function for when an item has been chosen for examination from the location list.
     * @param gameItem The game item chosen
     */
    void onLocationItemExamined(GameItem gameItem);

    /**
     * Function for when a game item has been chosen for use from the location list.
     * @param gameItem The game item chosen
     */
    void onLocationItemChosen(GameItem gameItem);

    /**
     * Function for when a game item has been chosen for pick up from the location list.
     * @param gameItem The game item chosen
     */
    void onLocationItemPicked(GameItem gameItem);

    /**
     * Function for when an item has been pressed from the location list.
     * @param gameItem The game item chosen
     */
    void onItemPressed(GameItem gameItem);

    /**
     * Function for when a game item has been chosen for examination from the inventory list.
     * @param gameItem The game item chosen
     */
    void onInventoryItemExamined(GameItem gameItem);

    /**
     * Function for when an item has been chosen for use from the inventory list.
     * @param gameItem The game item chosen
     */
    void onInventoryItemChosen(GameItem gameItem);

    /**
     * Function for when an item has been chosen for dropping into the current location.
     * @param gameItem The game item chosen
     */
    void onInventoryItemDrop(GameItem gameItem);

    /**
     * Function for when an action is selected.
     * @param actionType The selected action's type
     */
    void onActionPanelSelected(int actionType);

    /**
     * Gets the player's inventory.
     * @return The player's inventory
     */
    ArrayList<GameItem> getInventory();

    /**
     * Gets the list of game items on the location.
     * @return The list of game items on the location
     */
    ArrayList<GameItem> getLocationItems();

    /**
     * Gets the list of game items on the location filtered by current light conditions.
     * @return The list of game items on the location filtered by light
     */
    ArrayList<GameItem> getLocationItemsFilteredByLight();

    /**
     * Gets the list of all of the game items.
     * @return The list of all of the game items
     */
    ArrayList<GameItem> getGameItems();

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
