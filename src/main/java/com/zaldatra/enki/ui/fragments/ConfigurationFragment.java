/*
 * Shows the configuration layout and passes a tap on its close button to the hosting activity.
 * onAttach stores the activity as a ConfigurationScreenListener, and initializeUI later wires the
 * button to that stored listener, so attaching must come first. Loading and refreshing do nothing.
 */
package com.zaldatra.enki.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zaldatra.enki.R;
import com.zaldatra.enki.ui.base.BaseFragment;
import com.zaldatra.enki.ui.interfaces.ConfigurationScreenListener;
import com.zaldatra.enki.ui.widgets.CustomButton;

public class ConfigurationFragment extends BaseFragment {


    private ConfigurationScreenListener listener;
    private CustomButton btnClose;


    //////////////////////////////////////////////////
    //                  ANDROID LIFECYCLE
    //////////////////////////////////////////////////

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (ConfigurationScreenListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's description so the crash names the host that lacks the
            // interface.
            throw new ClassCastException(activity.toString() + " must implement ConfigurationScreenListener");
        }
    }

    //////////////////////////////////////////////////
    //          BASE FRAGMENT METHODS
    //////************* /////////////////////////////

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_configuration;
    }

    @Override
    protected void initializeUI() {
        // fragmentView is set by BaseFragment.onCreateView before this runs, so the lookup is
        // inside this fragment's own layout.
        btnClose = (CustomButton) fragmentView.findViewById(R.id.btn_close);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseConfiguration();
            }
        });
    }

    @Override
    public void refreshUI(Bundle newData) {

    }

    @Override
    public int getFragmentId() {
        // Returns a fixed 0, like the other fragments in this package.
        return 0;
    }

    @Override
    public void dataLoad() {

    }


}
