/*
 * Shows the same action-name rows as ActionListAdapter, but with upper-case text, and the owner is
 * either an ActionListPanel or a CommonTabletPanel, depending on which constructor built the
 * adapter. Each constructor fills only one of the two panel fields and leaves the other null. The
 * click handler tests the phone panel first and otherwise uses the tablet one. A tap reports the
 * action id from Utils.getActionId to the owner's listener, and no spinner is touched. The last
 * entry of actionList is not shown here either, because getCount returns size minus one.
 */
package com.zaldatra.enki.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.utils.Utils;
import com.zaldatra.enki.ui.panels.ActionListPanel;
import com.zaldatra.enki.ui.panels.CommonTabletPanel;
import com.zaldatra.enki.ui.widgets.CustomTextView;

import java.util.ArrayList;

public class ActionListPanelAdapter extends BaseAdapter {

    private ArrayList<String> actionList;
    private Context context;
    private LayoutInflater inflater;
    private ActionListPanel containerPanel = null;
    private CommonTabletPanel containerPanelTablet = null;

    public ActionListPanelAdapter(ArrayList<String> actionList, Context context, ActionListPanel containerPanel) {
        this.actionList = actionList;
        this.context = context;
        this.containerPanel = containerPanel;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves containerPanel null, and that null is what sends clicks to the tablet panel.
     */
    public ActionListPanelAdapter(ArrayList<String> actionList, Context context, CommonTabletPanel containerPanel) {
        this.actionList = actionList;
        this.context = context;
        this.containerPanelTablet = containerPanel;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return actionList.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return actionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return Utils.getActionId((String)getItem(position), context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int tempPosition = position;
        View actionView = inflater.inflate(R.layout.item_action, parent, false);
        CustomTextView tvAction = (CustomTextView)actionView.findViewById(R.id.tv_action);

        // Only the displayed text is upper-cased; getItem and the id lookup still use the name as
        // stored in the list.
        tvAction.setText(((String)getItem(position)).toUpperCase());

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This null check picks whichever owner the constructor stored.
                if (containerPanel != null) {
                    containerPanel.getListener().onActionPanelSelected((int) getItemId(tempPosition));
                } else {
                    containerPanelTablet.getListener().onActionPanelSelected((int) getItemId(tempPosition));
                }
            }
        });

        return actionView;
    }
}
