/*
 * Lists the player's carried GameItems as rows with an image, a name, an examine button and a drop
 * button. Every tap goes to whichever panel owns the adapter, an InventoryPanel or a
 * CommonTabletPanel. Each constructor sets only one of the two panel fields and leaves the other
 * null, and every handler checks the InventoryPanel field first before falling back to the tablet
 * panel. The global ON_INVENTORY_ITEM_PRESSED_ENABLED flag decides which callback a tap on the row
 * body reaches, while the buttons go to the drop and examine callbacks. Each handler looks the
 * item up in the list by index at click time.
 */
package com.zaldatra.enki.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.engine.gameclasses.GameItem;
import com.zaldatra.enki.engine.utils.ImageUtils;
import com.zaldatra.enki.ui.panels.CommonTabletPanel;
import com.zaldatra.enki.ui.panels.InventoryPanel;
import com.zaldatra.enki.ui.widgets.CustomTextView;

import java.util.ArrayList;

public class InventoryListAdapter extends BaseAdapter {

    private ArrayList<GameItem> inventoryItems;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null unless the InventoryPanel constructor was used; every click handler relies on this null
     * check to choose its target.
     */
    private InventoryPanel containerPanel = null;
    private CommonTabletPanel containerPanelTablet = null;

    public InventoryListAdapter(ArrayList<GameItem> inventoryItems, Context context, CommonTabletPanel containerPanel) {
        this.inventoryItems = inventoryItems;
        this.context = context;
        this.containerPanelTablet = containerPanel;
        inflater = LayoutInflater.from(context);
    }

    public InventoryListAdapter(ArrayList<GameItem> inventoryItems, Context context, InventoryPanel containerPanel) {
        this.inventoryItems = inventoryItems;
        this.context = context;
        this.containerPanel = containerPanel;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return inventoryItems.size();
    }

    @Override
    public Object getItem(int position) {

        return (inventoryItems.size() >= position)?inventoryItems.get(position):null;
    }

    @Override
    public long getItemId(int position) {

        // The row id is the item's own id, not its index.
        return (inventoryItems.size() >= position)?inventoryItems.get(position).getId():-1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Final copy for the anonymous listeners below, which look the item up again by this index
        // when clicked.
        final int tempPosition = position;
        GameItem item = (GameItem)getItem(position);
        // A new row is inflated on each call and convertView is ignored, so listeners are bound
        // again for every row built.
        View inventoryItemView = inflater.inflate(R.layout.item_inventory, parent, false);
        ImageView ivItemImage = (ImageView)inventoryItemView.findViewById(R.id.iv_item_image);
        CustomTextView tvItemName = (CustomTextView)inventoryItemView.findViewById(R.id.tv_item_name);
        ImageView btnExamineItem = (ImageView)inventoryItemView.findViewById(R.id.btn_examine_item);
        ImageView btnDropItem = (ImageView)inventoryItemView.findViewById(R.id.btn_drop);

        inventoryItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the flag on, a tap calls onItemPressed; with it off, the same tap calls
                // onInventoryItemChosen. The flag is read when the click happens, not when the row
                // is built.
                if (GlobalConfigurations.ON_INVENTORY_ITEM_PRESSED_ENABLED) {
                    if (containerPanel != null) {
                        containerPanel.onItemPressed(inventoryItems.get(tempPosition));
                    } else {
                        containerPanelTablet.onItemPressed(inventoryItems.get(tempPosition));
                    }
                } else if (containerPanel != null) {
                    containerPanel.onInventoryItemChosen(inventoryItems.get(tempPosition));
                } else {
                    containerPanelTablet.onInventoryItemChosen(inventoryItems.get(tempPosition));
                }
            }
        });

        // Dropping is only a request to the owner through requestDropItem; nothing is removed from
        // inventoryItems here.
        btnDropItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (containerPanel != null) {
                    containerPanel.requestDropItem(inventoryItems.get(tempPosition));
                } else {
                    containerPanelTablet.requestDropItem(inventoryItems.get(tempPosition));
                }
            }
        });

        if (item.getImage() != null) {
            // The image path is the item folder constant followed by the item's image name, and
            // the cast requires the adapter's context to be an Activity.
            ImageUtils.loadImageIntoImageView(GlobalConfigurations.ITEM_IMAGE_FOLDER + item.getImage(), (Activity)context, ivItemImage);
        }
        tvItemName.setText(item.getMainName());

        btnExamineItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (containerPanel != null) {
                    containerPanel.onInventoryItemExamined(inventoryItems.get(tempPosition));
                } else {
                    containerPanelTablet.onInventoryItemExamined(inventoryItems.get(tempPosition));
                }
            }
        });

        return inventoryItemView;
    }
}
