/*
 * Turns taps on nine image buttons into calls to the host's onActionPanelSelected, each with its
 * own PlayerActions constant, and also offers the action names in a spinner. onAttach stores the
 * host as the listener. initializeUI then looks up the buttons in fragmentView, wires their click
 * handlers and fills the spinner through ActionListAdapter. The handlers read the listener field
 * when they fire, so they depend on onAttach having run. The host can reach the spinner through
 * getSpnActions and itself through getListener.
 */
package com.zaldatra.enki.ui.panels;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.configurations.PlayerActions;
import com.zaldatra.enki.ui.adapters.ActionListAdapter;
import com.zaldatra.enki.ui.base.BaseFragment;
import com.zaldatra.enki.ui.base.Constants;
import com.zaldatra.enki.ui.interfaces.ActionPanelListener;
import com.zaldatra.enki.ui.widgets.CustomSpinner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment representing the Action Panel
 */
public class ActionPanel extends BaseFragment {

    /**
     * Set only in onAttach; every button handler below dereferences it.
     */
    private ActionPanelListener listener;
    private ImageView btnUse, btnExamine, btnLook, btnPick, btnDrop, btnInventory, btnExits,
                    btnTalk, btnSettings;
    private CustomSpinner spnActions;

    @Override
    public int getFragmentId() {
        return Constants.PANEL_ACTION_ID;
    }

    public ActionPanelListener getListener() {
        return listener;
    }

    @Override
    public void onAttach(Activity activity) {
        // Rethrowing with the host's name turns a missing interface into an immediate, readable
        // failure at attach time instead of a failure on the first tap.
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
        return R.layout.panel_actions;
    }

    @Override
    protected void initializeUI() {
        // Each lookup casts to ImageView, so a view with one of these IDs in panel_actions that is
        // not an ImageView fails here with ClassCastException.
        btnUse = (ImageView) fragmentView.findViewById(R.id.btn_use);
        btnExamine = (ImageView) fragmentView.findViewById(R.id.btn_examine);
        btnLook = (ImageView) fragmentView.findViewById(R.id.btn_look);
        btnPick = (ImageView) fragmentView.findViewById(R.id.btn_pick);
        btnDrop = (ImageView) fragmentView.findViewById(R.id.btn_drop);
        btnInventory = (ImageView) fragmentView.findViewById(R.id.btn_inventory);
        btnExits = (ImageView) fragmentView.findViewById(R.id.btn_exits);
        btnTalk = (ImageView) fragmentView.findViewById(R.id.btn_talk);
        btnSettings = (ImageView) fragmentView.findViewById(R.id.btn_settings);

        // The handlers differ only in the constant passed; adding a button means a field, a lookup
        // above and one more handler with its PlayerActions value.
        btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionPanelSelected(PlayerActions.ACTION_USE);
            }
        });
        btnExamine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionPanelSelected(PlayerActions.ACTION_EXAMINE);
            }
        });
        btnLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionPanelSelected(PlayerActions.ACTION_LOOK);
            }
        });
        btnPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionPanelSelected(PlayerActions.ACTION_PICK);
            }
        });
        btnDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionPanelSelected(PlayerActions.ACTION_DROP);
            }
        });
        btnInventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionPanelSelected(PlayerActions.ACTION_INVENTORY);
            }
        });
        btnExits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionPanelSelected(PlayerActions.ACTION_EXITS);
            }
        });
        btnTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionPanelSelected(PlayerActions.ACTION_TALK);
            }
        });
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionPanelSelected(PlayerActions.ACTION_SETTINGS);
            }
        });

        spnActions = (CustomSpinner) fragmentView.findViewById(R.id.spn_other_actions);
        String[] actionNames = getResources().getStringArray(R.array.action_names);
        // Copies the fixed-size Arrays.asList view into a resizable ArrayList before handing it to
        // the adapter.
        ArrayList<String> actionNameList = new ArrayList<>(Arrays.asList(actionNames));
        // The adapter gets this fragment, whose getListener returns the host activity.
        ActionListAdapter actionListAdapter = new ActionListAdapter(actionNameList, getContext(), this);
        spnActions.setAdapter(actionListAdapter);
        // Runs after setAdapter so getCount reflects the list just set. If getCount equals the
        // number of names, say 5, the requested position 5 lies one past the last name at index 4;
        // what that position shows is up to ActionListAdapter.
        spnActions.setSelection(actionListAdapter.getCount()); // select the position given by the adapter's count
    }

    /**
     * Gives the host direct access to the spinner, for example to change its selection from
     * outside.
     */
    public CustomSpinner getSpnActions() {
        return spnActions;
    }

    /**
     * Nothing is refreshed here or in dataLoad; the buttons and spinner keep what initializeUI
     * set.
     */
    @Override
    public void refreshUI(Bundle newData) {

    }

    @Override
    public void dataLoad() {

    }
}
