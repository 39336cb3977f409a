/*
 * Shows a list of action names as one text row each, for a list or a spinner dropdown, and turns a
 * tap into a selection on the owning ActionPanel. getCount reports one fewer than the list size,
 * so the last entry in actionList never becomes a row. A row's id is the numeric action id that
 * Utils.getActionId derives from its name. A tap passes that id to the panel's listener and then
 * moves the panel's spinner to the same position.
 */
package com.zaldatra.enki.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.utils.Utils;
import com.zaldatra.enki.ui.panels.ActionPanel;
import com.zaldatra.enki.ui.widgets.CustomTextView;

import java.util.ArrayList;

public class ActionListAdapter extends BaseAdapter {

    private ArrayList<String> actionList;
    private Context context;
    private LayoutInflater inflater;
    private ActionPanel containerPanel;

    public ActionListAdapter(ArrayList<String> actionList, Context context, ActionPanel containerPanel) {
        this.actionList = actionList;
        this.context = context;
        this.containerPanel = containerPanel;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With four names in actionList, three rows are shown, at positions 0 to 2.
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

        // Copied into a final local so the anonymous click listener can capture it.
        final int tempPosition = position;
        View actionView = inflater.inflate(R.layout.item_action, parent, false);
        CustomTextView tvAction = (CustomTextView)actionView.findViewById(R.id.tv_action);

        tvAction.setText((String)getItem(position));

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener gets the id looked up from the name, not the row position; the
                // spinner is then set to the tapped row's position.
                containerPanel.getListener().onActionPanelSelected((int) getItemId(tempPosition));
                containerPanel.getSpnActions().setSelection(tempPosition);
                containerPanel.getSpnActions().onDetachedFromWindow();
            }
        });

        return actionView;
    }
}
