/*
 * Shows the names from the action_names string array as a list, with the host activity stored as
 * an ActionPanelListener. onAttach captures the host, and initializeUI then fills the list view
 * through an ActionListPanelAdapter that is given this fragment, whose getListener returns the
 * host.
 */
package com.zaldatra.enki.ui.panels;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.ui.adapters.ActionListPanelAdapter;
import com.zaldatra.enki.ui.base.BaseFragment;
import com.zaldatra.enki.ui.base.Constants;
import com.zaldatra.enki.ui.interfaces.ActionPanelListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment representing the Action List Panel
 */
public class ActionListPanel extends BaseFragment {

    private ActionPanelListener listener;
    private ListView lvActionList;
    private ActionListPanelAdapter actionListAdapter;

    public ActionPanelListener getListener() {
        return listener;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast is made here rather than at the first callback, so a host that does not
        // implement ActionPanelListener is rejected as soon as the fragment attaches.
        super.onAttach(activity);
        // Verify the host activity implements the callback interface
        try {
            // Instantiate the listener to communicate events to the host
            this.listener = (ActionPanelListener) activity;
        } catch (ClassCastException e) {
            // Throw exception if the activity doesn't implement the interface
            throw new ClassCastException(activity.toString() + " must implement ActionPanelListener");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.panel_actions_list;
    }

    @Override
    protected void initializeUI() {
        lvActionList = (ListView) fragmentView.findViewById(R.id.lv_actionlist);
        String[] actionNames = getResources().getStringArray(R.array.action_names);
        // The fixed-size list from Arrays.asList is copied into an ArrayList, so the adapter
        // receives a list that can be resized.
        ArrayList<String> actionNameList = new ArrayList<>(Arrays.asList(actionNames));
        actionListAdapter = new ActionListPanelAdapter(actionNameList, getContext(), this);
        lvActionList.setAdapter(actionListAdapter);
    }

    @Override
    public int getFragmentId() {
        return Constants.PANEL_ACTION_LIST_ID;
    }

    /**
     * Neither refreshUI nor dataLoad does anything, so the list content changes only when
     * initializeUI builds a new adapter.
     */
    @Override
    public void refreshUI(Bundle newData) {

    }

    @Override
    public void dataLoad() {

    }
}
