package com.zaldatra.enki.ui.interfaces;

/**
 * The listener interface for the configuration Screen
 */
public interface ConfigurationScreenListener {

    /**
     * Function for when the configuration screen closes.
     */
    void onCloseConfiguration();
}
