package com.zaldatra.enki.ui.interfaces;

/**
 * The listener interface for fragments containing action panels
 */
public interface ActionPanelListener {

    /**
     * Function for when an action is selected.
     * @param actionType The selected action's type
     */
    void onActionPanelSelected(int actionType);

    /**
     * Gets the current location's ID.
     * @return The location's ID
     */
    int getLocationId();
}
