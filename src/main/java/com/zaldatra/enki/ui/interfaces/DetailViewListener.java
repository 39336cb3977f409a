package com.zaldatra.enki.ui.interfaces;

/**
 * The listener interface for items in a detail view
 */
public interface DetailViewListener {

    /**
     * Function for requesting a close detail view operation on its parent fragment.
     */
    void requestDetailViewClosing();
}
