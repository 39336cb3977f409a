package com.zaldatra.enki.ui.interfaces;

import com.zaldatra.enki.engine.gameclasses.GameTrigger;

import java.util.ArrayList;

/**
 * The listener interface for the conversation panel
 */
public interface ConversationPanelListener {

    /**
     * Function for when a conversation is started.
     * @param triggersToHide The GameTriggers to hide that may be associated with the
     *                       conversation starting
     */
    void onConversationStarted(ArrayList<GameTrigger> triggersToHide);

    /**
     * Function for when a conversation option is selected.
     * @param optionId The chosen conversation option ID
     * @param instanceFlow The specific conversation instance
     */
    void onConversationOptionSelected(int optionId, int instanceFlow);

    /**
     * Function for when a conversation is ended.
     * @param triggersToShow The GameTriggers to show associated with the conversation ending
     */
    void onConversationEnded(ArrayList<GameTrigger> triggersToShow);

    /**
     * Call for activating a conversation's GameTrigger.
     * @param trigger The GameTrigger to activate
     */
    void activateConversationTrigger(GameTrigger trigger);

    /**
     * Gets the current location's ID.
     * @return The location's ID
     */
    int getLocationId();
}
