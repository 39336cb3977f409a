/*
 * Base for the game's fragments: onCreateView inflates the subclass layout, keeps the view and the
 * arguments bundle in protected fields, then calls dataLoad and initializeUI in that order.
 * Subclasses supply the layout id, both hooks, refreshUI and getFragmentId.
 */
package com.zaldatra.enki.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected View fragmentView;
    protected Bundle fragmentArguments;

    //////////////////////////////////////////////////
    //          ABSTRACT METHODS
    //////////////////////////////////////////////////

    /**
     * Data load and utils.
     */
    public abstract void dataLoad();

    /**
     * Refresh UI.
     */
    public abstract void refreshUI(Bundle newData);

    /**
     * Gets the id of the fragment
     */
    public abstract int getFragmentId();

    protected abstract int getFragmentLayout();

    protected abstract void initializeUI();

    //////////////////////////////////////////////////
    //                  ANDROID LIFECYCLE
    //////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework attaches the returned view
        // itself.
        fragmentView = inflater.inflate(getFragmentLayout(), container, false);
        fragmentArguments = getArguments();
        // dataLoad must run before initializeUI so fields read from fragmentArguments are set when
        // the views are filled in; both run on every view creation.
        dataLoad();
        initializeUI();
        return fragmentView;
    }
}
