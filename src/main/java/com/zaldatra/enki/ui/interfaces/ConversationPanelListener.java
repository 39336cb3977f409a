package com.zaldatra.enki.ui.interfaces;

import com.zaldatra.enki.engine.gameclasses.GameTrigger;

import java.util.ArrayList;

/**
 * The listener interface for the conversation panel
 */
public interface ConversationPanelListener {

    /**
     * Function for when a conversation is started.
     * @param conversationTriggers The GameTriggers of the conversation, those for its start among them
     */
    void onConversationStarted(ArrayList<GameTrigger> conversationTriggers);

    /**
     * Function for when a conversation option is selected.
     * @param optionId The chosen conversation option ID
     * @param destinationBranch The branch the option leads to
     */
    void onConversationOptionSelected(int optionId, int destinationBranch);

    /**
     * Function for when a conversation is ended.
     * @param conversationTriggers The GameTriggers of the conversation, those for its end among them
     */
    void onConversationEnded(ArrayList<GameTrigger> conversationTriggers);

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
