/*
 * Lists the GameItems lying in the current location as rows with an image, a name, an examine
 * button and a pick button. Taps go to an InventoryPanel or a CommonTabletPanel, whichever one the
 * constructor received. As in the inventory adapter, one panel field is set and the other stays
 * null, and each handler tries the InventoryPanel first. A tap on the row body calls
 * onLocationItemChosen, the examine button calls onLocationItemExamined and the pick button calls
 * requestPickItem. Each of these reads the item from the list by index at click time.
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

public class LocationItemListAdapter extends BaseAdapter {

    private ArrayList<GameItem> locationItems;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The phone-layout owner is the same InventoryPanel type that serves the carried-item list,
     * and it offers the location-item callbacks used here.
     */
    private InventoryPanel containerPanel = null;
    private CommonTabletPanel containerPanelTablet = null;

    public LocationItemListAdapter(ArrayList<GameItem> locationItems, Context context, CommonTabletPanel containerPanel) {
        this.locationItems = locationItems;
        this.context = context;
        this.containerPanelTablet = containerPanel;
        inflater = LayoutInflater.from(context);
    }

    public LocationItemListAdapter(ArrayList<GameItem> locationItems, Context context, InventoryPanel containerPanel) {
        this.locationItems = locationItems;
        this.context = context;
        this.containerPanel = containerPanel;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return locationItems.size();
    }

    @Override
    public Object getItem(int position) {

        return (locationItems.size() >= position)?locationItems.get(position):null;
    }

    @Override
    public long getItemId(int position) {

        // The row id is the item's own id, not its index.
        return (locationItems.size() >= position)?locationItems.get(position).getId():-1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int tempPosition = position;
        GameItem item = (GameItem)getItem(position);
        // A new row is inflated on each call, so the pick button's enabled state is decided again
        // for every item.
        View locationItemView = inflater.inflate(R.layout.item_location_item, parent, false);
        ImageView ivItemImage = (ImageView)locationItemView.findViewById(R.id.iv_item_image);
        CustomTextView tvItemName = (CustomTextView)locationItemView.findViewById(R.id.tv_item_name);
        ImageView btnExamineItem = (ImageView)locationItemView.findViewById(R.id.btn_examine_item);
        ImageView btnPickItem = (ImageView)locationItemView.findViewById(R.id.btn_pick);

        // Items that cannot go into the inventory get a disabled pick button. The listener below
        // is still attached, but a disabled view does not turn touches into clicks.
        if (!item.isInventariable()) {
            btnPickItem.setEnabled(false);
        }

        btnPickItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (containerPanel != null) {
                    // Picking is only a request to the owner; locationItems is not changed here.
                    containerPanel.requestPickItem(locationItems.get(tempPosition));
                } else {
                    containerPanelTablet.requestPickItem(locationItems.get(tempPosition));
                }
            }
        });

        if (item.getImage() != null) {
            // Uses the same image folder as carried items, and the cast requires an Activity
            // context.
            ImageUtils.loadImageIntoImageView(GlobalConfigurations.ITEM_IMAGE_FOLDER + item.getImage(), (Activity)context, ivItemImage);
        }
        tvItemName.setText(item.getMainName());

        // Unlike the inventory row, this row tap checks no flag and calls onLocationItemChosen on
        // the owner.
        locationItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (containerPanel != null) {
                    containerPanel.onLocationItemChosen(locationItems.get(tempPosition));
                } else {
                    containerPanelTablet.onLocationItemChosen(locationItems.get(tempPosition));
                }
            }
        });

        btnExamineItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (containerPanel != null) {
                    containerPanel.onLocationItemExamined(locationItems.get(tempPosition));
                } else {
                    containerPanelTablet.onLocationItemExamined(locationItems.get(tempPosition));
                }
            }
        });

        return locationItemView;
    }
}
