package com.zaldatra.enki.ui.interfaces;

/**
 * Interface for loading data on a Task
 */
public interface DataLoadListener {

    /**
     * Function for showing the progress dialog
     */
    void showProgressDialog();

    /**
     * Function for hiding the progress dialog
     */
    void hideProgressDialog();

    /**
     * Function for checking whether locations are loaded
     * @return If locations are loaded
     */
    boolean locationsLoaded();

    /**
     * Function for checking whether game items are loaded
     * @return If game items are loaded
     */
    boolean gameItemsLoaded();

    /**
     * Function for checking whether NPCs are loaded
     * @return If NPCs are loaded
     */
    boolean npcsLoaded();
}
