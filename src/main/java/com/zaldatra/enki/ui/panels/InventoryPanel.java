package com.zaldatra.enki.ui.panels;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.gameclasses.GameItem;
import com.zaldatra.enki.ui.adapters.InventoryListAdapter;
import com.zaldatra.enki.ui.adapters.LocationItemListAdapter;
import com.zaldatra.enki.ui.base.BaseFragment;
import com.zaldatra.enki.ui.base.Constants;
import com.zaldatra.enki.ui.interfaces.InventoryPanelListener;
import com.zaldatra.enki.ui.widgets.CustomTextView;

import java.util.ArrayList;

/**
 * The Inventory Panel. It will list the items owned by player and items present on the location
 */

public class InventoryPanel extends BaseFragment {

    // to keep the reference to the listener
    private InventoryPanelListener listener;

    /**
     * The list and label fields are assigned in initializeUI, which has to run before refreshUI
     * uses them.
     */
    private ListView lvInventoryList;
    private ListView lvLocationItemsList;

    private CustomTextView tvNoInventory;
    private CustomTextView tvNoLocationItems;

    private InventoryListAdapter inventoryListAdapter;
    private LocationItemListAdapter locationItemListAdapter;

    /**
     * Stores a reference to the listener
     *
     * @param activity The parent where the listener is placed
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The activity must implement InventoryPanelListener; otherwise attaching fails with a
            // ClassCastException that names the activity.
            listener = (InventoryPanelListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement InventoryPanelListener");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.panel_inventory;
    }

    @Override
    protected void initializeUI() {
        // We get references to the list elements
        lvInventoryList = (ListView) fragmentView.findViewById(R.id.lv_inventory_list);
        lvLocationItemsList = (ListView) fragmentView.findViewById(R.id.lv_location_items_list);
        tvNoInventory = (CustomTextView) fragmentView.findViewById(R.id.tv_no_inventory);
        tvNoLocationItems = (CustomTextView) fragmentView.findViewById(R.id.tv_no_items_location);

        // We get the inventory and the location items
        ArrayList<GameItem> inventoryItems = listener.getInventory();
        ArrayList<GameItem> locationItems = listener.getLocationItemsFilteredByLight();

        // If the inventory list is not null...
        if (inventoryItems != null) {
            // If the list is not empty...
            if (inventoryItems.size() != 0) {
                tvNoInventory.setVisibility(View.INVISIBLE);
                // An adapter is only set when there are items, so an empty list leaves the
                // ListView with no adapter until the next refresh.
                inventoryListAdapter = new InventoryListAdapter(inventoryItems, getContext(), this);
                lvInventoryList.setAdapter(inventoryListAdapter);
            } // If it's empty, we display the label
            else {
                tvNoInventory.setVisibility(View.VISIBLE);
            }
        } else {
            tvNoInventory.setVisibility(View.VISIBLE);
        }

        // If the list is not null...
        if (locationItems != null) {
            // If the list is not empty...
            if (locationItems.size() != 0) {
                tvNoLocationItems.setVisibility(View.INVISIBLE);
                locationItemListAdapter = new LocationItemListAdapter(locationItems, getContext(), this);
                lvLocationItemsList.setAdapter(locationItemListAdapter);
            } // If it's empty, we display the label
            else {
                tvNoLocationItems.setVisibility(View.VISIBLE);
            }
        } else {
            tvNoLocationItems.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshUI(Bundle newData) {
        // We get the inventory and the location items
        ArrayList<GameItem> inventoryItems = listener.getInventory();
        ArrayList<GameItem> locationItems = listener.getLocationItemsFilteredByLight();

        // If the inventory list is not null...
        if (inventoryItems != null) {
            // Adapters are recreated every refresh, so removed items disappear even when the list
            // becomes empty.
            inventoryListAdapter = new InventoryListAdapter(inventoryItems, getContext(), this);
            lvInventoryList.setAdapter(inventoryListAdapter);
            // Asks for a new layout pass, because the number of rows may have changed.
            lvInventoryList.requestLayout();

            // If the list is not empty...
            if (inventoryItems.size() != 0) {
                tvNoInventory.setVisibility(View.INVISIBLE);
                lvInventoryList.setVisibility(View.VISIBLE);
            } // If it's empty, we display the label
            else {
                tvNoInventory.setVisibility(View.VISIBLE);
                lvInventoryList.setVisibility(View.INVISIBLE);
            }
        } else {
            tvNoInventory.setVisibility(View.VISIBLE);
            lvInventoryList.setVisibility(View.INVISIBLE);
        }

        // If the list is not null...
        if (locationItems != null) {
            locationItemListAdapter = new LocationItemListAdapter(locationItems, getContext(), this);
            lvLocationItemsList.setAdapter(locationItemListAdapter);
            lvLocationItemsList.requestLayout();

            // If the list is not empty...
            if (locationItems.size() != 0) {
                // Only the label is switched for location items. The ListView's visibility is left
                // as it was, and with an empty adapter it shows no rows.
                tvNoLocationItems.setVisibility(View.INVISIBLE);
            } // If it's empty, we display the label
            else {
                tvNoLocationItems.setVisibility(View.VISIBLE);
            }
        } else {
            tvNoLocationItems.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getFragmentId() {
        // Identifier returned to BaseFragment for this panel. It must be different from every
        // other panel's, and CommonTabletPanel uses 7.
        return Constants.PANEL_INVENTORY_ID;
    }

    @Override
    public void dataLoad() {
    }

    /**
     * To raise the equivalent event in the listener when one element from the INVENTORY list is examined. It sends
     * the Inventory Item that has been clicked
     *
     * @param inventoryItem The InventoryItem selected
     */
    public void onInventoryItemExamined(GameItem inventoryItem) {
        listener.onInventoryItemExamined(inventoryItem);
    }

    /**
     * To raise the equivalent event in the listener when one element from the INVENTORY list is chosen. It sends
     * the Inventory Item that has been clicked
     *
     * @param inventoryItem The InventoryItem selected
     */
    public void onInventoryItemChosen(GameItem inventoryItem) {
        listener.onInventoryItemChosen(inventoryItem);
    }

    /**
     * To raise the equivalent event in the listener when one element from the LOCATION ITEMS list is examined. It sends
     * the Location Item that has been clicked
     *
     * @param locationItem The location item selected
     */
    public void onLocationItemExamined(GameItem locationItem) {
        listener.onLocationItemExamined(locationItem);
    }

    /**
     * To raise the equivalent event in the listener when one element from the LOCATION ITEMS is chosen. It sends the
     * Location Item that has been clicked
     *
     * @param locationItem The location item selected
     */
    public void onLocationItemChosen(GameItem locationItem) {
        listener.onLocationItemChosen(locationItem);
    }

    /**
     * To raise the equivalent event in the listener when one element from the INVENTORY list is pressed. It sends
     * the Inventory Item that has been clicked for dropping
     *
     * @param inventoryItem The InventoryItem selected
     */
    public void requestDropItem(GameItem inventoryItem) {
        listener.onInventoryItemDrop(inventoryItem);
    }

    /**
     * To raise the equivalent event in the listener when one element from the LOCATION ITEMS is pressed. It sends the
     * Location Item that has been clicked for picking it up
     *
     * @param locationItem The location item selected
     */
    public void requestPickItem(GameItem locationItem) {
        listener.onLocationItemPicked(locationItem);
    }

    /**
     * This method sends the item that was pressed to the listener
     *
     * @param gameItem The Item that was pressed in the list
     */
    public void onItemPressed(GameItem gameItem) {
        listener.onItemPressed(gameItem);
    }
}
