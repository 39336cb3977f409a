/*
 * Seven distinct int ids, 1 to 7, one for each panel named by a constant, so code can tell panels
 * apart by number.
 */
package com.zaldatra.enki.ui.base;

public class Constants {

    public static final int PANEL_MOVEMENT_ID = 1;
    public static final int PANEL_INVENTORY_ID = 2;
    public static final int PANEL_ACTION_ID = 3;
    public static final int PANEL_CHARACTERS_ID = 4;
    public static final int PANEL_CONVERSATION_ID = 5;
    public static final int PANEL_ACTION_LIST_ID = 6;
    public static final int PANEL_COMMON_TABLET_ID = 7;


}
