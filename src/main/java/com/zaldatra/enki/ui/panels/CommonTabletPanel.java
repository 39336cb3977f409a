package com.zaldatra.enki.ui.panels;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.activities.GameActivity;
import com.zaldatra.enki.engine.configurations.ArgumentConfigurations;
import com.zaldatra.enki.engine.configurations.MovementConfigurations;
import com.zaldatra.enki.engine.gameclasses.GameItem;
import com.zaldatra.enki.engine.gameclasses.LocationExit;
import com.zaldatra.enki.ui.adapters.ActionListPanelAdapter;
import com.zaldatra.enki.ui.adapters.InventoryListAdapter;
import com.zaldatra.enki.ui.adapters.LocationItemListAdapter;
import com.zaldatra.enki.ui.base.BaseFragment;
import com.zaldatra.enki.ui.base.Constants;
import com.zaldatra.enki.ui.interfaces.CommonPanelListener;
import com.zaldatra.enki.ui.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The common panel for the tablet interface. It has the action list, the lists of location and inventory items, and
 * a visual compass indicating the directions into which the player can move.
 */
public class CommonTabletPanel extends BaseFragment {

    // to keep the reference to the listener
    private CommonPanelListener listener;

    // to have a reference to the GameActivity for movement
    private GameActivity movementListener;

    /**
     * The list, button, label and adapter fields below are only assigned in initializeUI, so
     * refreshUI relies on initializeUI having run first on the current view.
     */
    private ListView lvActionList;
    private ListView lvInventoryList;
    private ListView lvLocationItemsList;
    private ImageView btnN;
    private ImageView btnS;
    private ImageView btnE;
    private ImageView btnW;
    private ImageView btnNW;
    private ImageView btnNE;
    private ImageView btnSW;
    private ImageView btnSE;
    private ImageView btnUp;
    private ImageView btnDown;
    private ImageView btnEnter;
    private ImageView btnExit;

    private CustomTextView tvNoInventory;
    private CustomTextView tvNoLocationItems;

    /**
     * Exits of the current location; each exit's direction code decides which compass button is
     * enabled. Stays null until dataLoad or refreshUI provides a list.
     */
    private ArrayList<LocationExit> locationExits;

    private ActionListPanelAdapter actionListAdapter;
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

        // The activity must be both a CommonPanelListener and a GameActivity: the first receives
        // the item events and the second the movement requests from the compass buttons.
        try {
            listener = (CommonPanelListener) activity;
            // This second cast can fail too, but the rethrown message names only
            // CommonPanelListener, even when the activity implements that interface and just isn't
            // a GameActivity.
            movementListener = (GameActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement CommonPanelListener");
        }
    }

    /**
     * To return the listener of the panel
     *
     * @return The listener of the panel
     */
    public CommonPanelListener getListener() {
        return listener;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.panel_common_tablet;
    }

    @Override
    protected void initializeUI() {
        // We initialize the action list
        lvActionList = (ListView) fragmentView.findViewById(R.id.lv_actionlist);
        // The action names are copied from the string-array resource into a new modifiable list,
        // in resource order.
        actionListAdapter = new ActionListPanelAdapter(
                new ArrayList<String>(Arrays.asList(getResources()
                        .getStringArray(R.array.action_names))), getContext(), this);
        lvActionList.setAdapter(actionListAdapter);

        // We get references to all the compass buttons
        btnN = (ImageView) fragmentView.findViewById(R.id.btn_north);
        btnS = (ImageView) fragmentView.findViewById(R.id.btn_south);
        btnE = (ImageView) fragmentView.findViewById(R.id.btn_east);
        btnW = (ImageView) fragmentView.findViewById(R.id.btn_west);
        btnNW = (ImageView) fragmentView.findViewById(R.id.btn_northwest);
        btnNE = (ImageView) fragmentView.findViewById(R.id.btn_northeast);
        btnSW = (ImageView) fragmentView.findViewById(R.id.btn_southwest);
        btnSE = (ImageView) fragmentView.findViewById(R.id.btn_southeast);
        btnEnter = (ImageView) fragmentView.findViewById(R.id.btn_enter);
        btnExit = (ImageView) fragmentView.findViewById(R.id.btn_exit);
        btnUp = (ImageView) fragmentView.findViewById(R.id.btn_up);
        btnDown = (ImageView) fragmentView.findViewById(R.id.btn_down);

        // We disable all the compass buttons
        btnN.setEnabled(false);
        btnS.setEnabled(false);
        btnE.setEnabled(false);
        btnW.setEnabled(false);
        btnNW.setEnabled(false);
        btnNE.setEnabled(false);
        btnSW.setEnabled(false);
        btnSE.setEnabled(false);
        btnEnter.setEnabled(false);
        btnExit.setEnabled(false);
        btnUp.setEnabled(false);
        btnDown.setEnabled(false);

        // We set the listeners for all buttons
        btnN.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movementListener.onMovementDirectionSelected(MovementConfigurations.MOV_NORTH);
                    }
                });
        btnS.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movementListener.onMovementDirectionSelected(MovementConfigurations.MOV_SOUTH);
                    }
                });
        btnE.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movementListener.onMovementDirectionSelected(MovementConfigurations.MOV_EAST);
                    }
                });
        btnW.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movementListener.onMovementDirectionSelected(MovementConfigurations.MOV_WEST);
                    }
                });
        btnNE.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movementListener.onMovementDirectionSelected(MovementConfigurations.MOV_NORTHEAST);
                    }
                });
        btnNW.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movementListener.onMovementDirectionSelected(MovementConfigurations.MOV_NORTHWEST);
                    }
                });
        btnSE.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movementListener.onMovementDirectionSelected(MovementConfigurations.MOV_SOUTHEAST);
                    }
                });
        btnSW.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movementListener.onMovementDirectionSelected(MovementConfigurations.MOV_SOUTHWEST);
                    }
                });
        btnUp.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movementListener.onMovementDirectionSelected(MovementConfigurations.MOV_UP);
                    }
                });
        btnDown.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movementListener.onMovementDirectionSelected(MovementConfigurations.MOV_DOWN);
                    }
                });
        btnEnter.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movementListener.onMovementDirectionSelected(MovementConfigurations.MOV_ENTER);
                    }
                });
        btnExit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movementListener.onMovementDirectionSelected(MovementConfigurations.MOV_EXIT);
                    }
                });

        // We enable only the possible directions based on the available exits in the current location
        if (locationExits != null) {
            // Codes outside 1..12 match no case and are ignored. A repeated direction just enables
            // the same button again.
            for (LocationExit locationExit : locationExits) {
                switch (locationExit.getDirection()) {
                    case MovementConfigurations.MOV_NORTH:
                        btnN.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_SOUTH:
                        btnS.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_EAST:
                        btnE.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_WEST:
                        btnW.setEnabled(true);
                        break;

                    case MovementConfigurations.MOV_NORTHEAST:
                        btnNE.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_NORTHWEST:
                        btnNW.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_SOUTHEAST:
                        btnSE.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_SOUTHWEST:
                        btnSW.setEnabled(true);
                        break;

                    case MovementConfigurations.MOV_ENTER:
                        btnEnter.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_EXIT:
                        btnExit.setEnabled(true);
                        break;

                    case MovementConfigurations.MOV_UP:
                        btnUp.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_DOWN:
                        btnDown.setEnabled(true);
                        break;
                }
            }
        }

        // We get references to the list elements and labels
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
                // GONE is used here, not INVISIBLE, so the hidden view takes no space in the
                // layout. refreshUI uses INVISIBLE, which keeps the space.
                tvNoInventory.setVisibility(View.GONE);
                lvInventoryList.setVisibility(View.VISIBLE);
                // The adapter only gets created when there are items. With an empty list the
                // ListView keeps no adapter until refreshUI sets one.
                inventoryListAdapter = new InventoryListAdapter(inventoryItems, getContext(), this);
                lvInventoryList.setAdapter(inventoryListAdapter);
            } // If it's empty, we display the label
            else {
                tvNoInventory.setVisibility(View.VISIBLE);
                lvInventoryList.setVisibility(View.GONE);
            }
        } else {
            tvNoInventory.setVisibility(View.VISIBLE);
            lvInventoryList.setVisibility(View.GONE);
        }

        // If the list is not null...
        if (locationItems != null) {
            // If the list is not empty...
            if (locationItems.size() != 0) {
                tvNoLocationItems.setVisibility(View.GONE);
                lvLocationItemsList.setVisibility(View.VISIBLE);
                locationItemListAdapter = new LocationItemListAdapter(locationItems, getContext(), this);
                lvLocationItemsList.setAdapter(locationItemListAdapter);
            } // If it's empty, we display the label
            else {
                tvNoLocationItems.setVisibility(View.VISIBLE);
                lvLocationItemsList.setVisibility(View.GONE);
            }
        } else {
            tvNoLocationItems.setVisibility(View.VISIBLE);
            lvLocationItemsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshUI(Bundle newData) {
        // We update the list of exits with the new one
        if (newData != null) {
            // A null bundle keeps the exits from before, so the compass only refreshes its
            // buttons. A bundle without the "movementOptions" key gives null, and then the buttons
            // keep their state.
            locationExits = newData.getParcelableArrayList(ArgumentConfigurations.ARG_ID_MOVEMENT_OPTIONS);
        }

        // If we have them...
        if (locationExits != null) {
            // We firstly disable all the buttons
            btnN.setEnabled(false);
            btnS.setEnabled(false);
            btnE.setEnabled(false);
            btnW.setEnabled(false);
            btnNW.setEnabled(false);
            btnNE.setEnabled(false);
            btnSW.setEnabled(false);
            btnSE.setEnabled(false);
            btnEnter.setEnabled(false);
            btnExit.setEnabled(false);
            btnUp.setEnabled(false);
            btnDown.setEnabled(false);

            // Secondly, we activate only those allowed in the current location
            for (LocationExit locationExit : locationExits) {
                switch (locationExit.getDirection()) {
                    case MovementConfigurations.MOV_NORTH:
                        btnN.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_SOUTH:
                        btnS.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_EAST:
                        btnE.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_WEST:
                        btnW.setEnabled(true);
                        break;

                    case MovementConfigurations.MOV_NORTHEAST:
                        btnNE.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_NORTHWEST:
                        btnNW.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_SOUTHEAST:
                        btnSE.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_SOUTHWEST:
                        btnSW.setEnabled(true);
                        break;

                    case MovementConfigurations.MOV_ENTER:
                        btnEnter.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_EXIT:
                        btnExit.setEnabled(true);
                        break;

                    case MovementConfigurations.MOV_UP:
                        btnUp.setEnabled(true);
                        break;
                    case MovementConfigurations.MOV_DOWN:
                        btnDown.setEnabled(true);
                        break;
                }
            }
        }

        // We get the inventory and the location items
        ArrayList<GameItem> inventoryItems = listener.getInventory();
        ArrayList<GameItem> locationItems = listener.getLocationItemsFilteredByLight();

        // If the inventory list is not null...
        if (inventoryItems != null) {
            // The adapter is rebuilt on each refresh, even for an empty list, so the ListView
            // never keeps showing items from before.
            inventoryListAdapter = new InventoryListAdapter(inventoryItems, getContext(), this);
            lvInventoryList.setAdapter(inventoryListAdapter);
            // Asks for a new layout pass, because the number of rows may have changed since the
            // last one.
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
                tvNoLocationItems.setVisibility(View.INVISIBLE);
                lvLocationItemsList.setVisibility(View.VISIBLE);
            } // If it's empty, we display the label
            else {
                tvNoLocationItems.setVisibility(View.VISIBLE);
                lvLocationItemsList.setVisibility(View.INVISIBLE);
            }
        } else {
            tvNoLocationItems.setVisibility(View.VISIBLE);
            lvLocationItemsList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getFragmentId() {
        // Identifier returned to BaseFragment for this panel. It must not be the same as any other
        // panel's, and InventoryPanel uses 2.
        return Constants.PANEL_COMMON_TABLET_ID;
    }

    @Override
    public void dataLoad() {
        // We take the exits received in the arguments, if any
        if ((fragmentArguments != null)) {
            locationExits = fragmentArguments.
                    getParcelableArrayList(ArgumentConfigurations.ARG_ID_MOVEMENT_OPTIONS);
        }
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
        // Forwards the press as is: the listener decides what a press does with the item.
        listener.onItemPressed(gameItem);
    }
}
