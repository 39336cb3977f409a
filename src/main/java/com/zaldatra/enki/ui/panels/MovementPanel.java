/*
 * Shows twelve movement buttons and keeps each one enabled only when the current location has an
 * exit in that direction. The exits arrive as a Parcelable ArrayList of LocationExit under
 * ARG_ID_MOVEMENT_OPTIONS, either in the fragment arguments read by dataLoad or in a Bundle passed
 * to refreshUI, and are kept in locationExits. initializeUI finds the buttons, wires their clicks
 * and then applies that list, and refreshUI applies it again later. A tap passes the button's
 * MovementConfigurations code to the attached GameActivity through onMovementDirectionSelected.
 */
package com.zaldatra.enki.ui.panels;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.activities.GameActivity;
import com.zaldatra.enki.engine.configurations.ArgumentConfigurations;
import com.zaldatra.enki.engine.configurations.MovementConfigurations;
import com.zaldatra.enki.engine.gameclasses.LocationExit;
import com.zaldatra.enki.ui.base.BaseFragment;
import com.zaldatra.enki.ui.base.Constants;

import java.util.ArrayList;

/**
 * Shared state between calls is the exit list and the GameActivity listener: button states are
 * computed from locationExits, and every click handler calls listener.
 */
public class MovementPanel extends BaseFragment {

    //GUI declarations
    private ImageView btnN;
    /**
     * Each button field is null until initializeUI looks it up in fragmentView, so refreshUI must
     * not run before initializeUI or its setEnabled calls fail.
     */
    private ImageView btnS;
    private ImageView btnE;
    private ImageView btnW;
    private ImageView btnSE;
    private ImageView btnSW;
    private ImageView btnNE;
    private ImageView btnNW;
    private ImageView btnEnter;
    private ImageView btnExit;
    private ImageView btnUp;
    private ImageView btnDown;

    //Data-fetching fields
    private ArrayList<LocationExit> locationExits;

    //Fragment communicator...
    private GameActivity listener;

    /**
     * Stores the host activity as the target for every movement click, so the click handlers rely
     * on this having run first.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //Get the Activity that is linking with this Fragment (it should be a GameActivity to be used by this Fragment!):
        try {
            // A host that is not a GameActivity fails here, with a message naming that host,
            // instead of failing later on the first tap.
            this.listener = (GameActivity)activity;
        } catch (ClassCastException ex) {
            //Activity is not a GameActivity!
            throw new ClassCastException(activity.toString() + " must implement GameActivity");
        }
    }

    /**
     * Fixed id constant by which this panel identifies itself.
     */
    @Override
    public int getFragmentId() {
        return Constants.PANEL_MOVEMENT_ID;
    }

    /**
     * Layout that must contain all twelve btn_* ids looked up in initializeUI.
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.panel_movement_directions;
    }

    /**
     * If locationExits is still null when this runs, every button stays disabled until refreshUI
     * supplies a list.
     */
    @Override
    protected void initializeUI() {
        btnN = (ImageView)fragmentView.findViewById(R.id.btn_north);
        btnS = (ImageView)fragmentView.findViewById(R.id.btn_south);
        btnE = (ImageView)fragmentView.findViewById(R.id.btn_east);
        btnW = (ImageView)fragmentView.findViewById(R.id.btn_west);
        btnNW = (ImageView)fragmentView.findViewById(R.id.btn_northwest);
        btnNE = (ImageView)fragmentView.findViewById(R.id.btn_northeast);
        btnSW = (ImageView)fragmentView.findViewById(R.id.btn_southwest);
        btnSE = (ImageView)fragmentView.findViewById(R.id.btn_southeast);
        btnEnter = (ImageView)fragmentView.findViewById(R.id.btn_enter);
        btnExit = (ImageView)fragmentView.findViewById(R.id.btn_exit);
        btnUp = (ImageView)fragmentView.findViewById(R.id.btn_up);
        btnDown = (ImageView)fragmentView.findViewById(R.id.btn_down);

        //By default set all movement buttons as not availables:
        btnN.setEnabled(false);
        // Starting from all disabled means a direction with no matching exit is never usable, and
        // an empty or null exit list leaves all twelve buttons off.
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

        //Direction codes: 1 N, 2 S, 3 E, 4 W, 5 NE, 6 NW, 7 SE, 8 SW, 9 enter, 10 exit, 11 up, 12 down
        btnN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler sends one fixed code; since a disabled button does not deliver
                // taps, the activity only receives directions enabled from the exit list.
                listener.onMovementDirectionSelected(MovementConfigurations.MOV_NORTH);
            }
        });

        btnS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMovementDirectionSelected(MovementConfigurations.MOV_SOUTH);
            }
        });

        btnE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMovementDirectionSelected(MovementConfigurations.MOV_EAST);
            }
        });

        btnW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMovementDirectionSelected(MovementConfigurations.MOV_WEST);
            }
        });

        btnNE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMovementDirectionSelected(MovementConfigurations.MOV_NORTHEAST);
            }
        });

        btnNW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMovementDirectionSelected(MovementConfigurations.MOV_NORTHWEST);
            }
        });

        btnSE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMovementDirectionSelected(MovementConfigurations.MOV_SOUTHEAST);
            }
        });

        btnSW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMovementDirectionSelected(MovementConfigurations.MOV_SOUTHWEST);
            }
        });

        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMovementDirectionSelected(MovementConfigurations.MOV_UP);
            }
        });

        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMovementDirectionSelected(MovementConfigurations.MOV_DOWN);
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMovementDirectionSelected(MovementConfigurations.MOV_ENTER);
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMovementDirectionSelected(MovementConfigurations.MOV_EXIT);
            }
        });

        //Finally, set up the available buttons:
        if (locationExits!=null) {
            // Exits only ever switch buttons on, so a repeated direction does no harm and a
            // direction code that matches no case is skipped.
            for (LocationExit le : locationExits) {
                // Keep these cases identical to the switch in refreshUI, or the first display and
                // later refreshes would enable different buttons for the same exits.
                switch (le.getDirection()) {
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
    }

    /**
     * Replaces the exit list when newData is given, then rebuilds every button state; with a null
     * Bundle the list already held is applied again.
     */
    @Override
    public void refreshUI(Bundle newData) {
        // A null Bundle keeps the previous exits instead of clearing them.
        if (newData!=null) {
            // A Bundle without this key makes getParcelableArrayList return null, which then
            // leaves all twelve buttons disabled.
            locationExits = newData.getParcelableArrayList(ArgumentConfigurations.ARG_ID_MOVEMENT_OPTIONS);
        }
        //Refresh the buttons:
        btnN.setEnabled(false);
        // Clearing first drops the previous location's exits: if it had N and E and the new list
        // holds only S, skipping this would leave N and E enabled alongside S.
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
        // Same direction-to-button mapping as in initializeUI, so the same exits always give the
        // same enabled set.
        if (locationExits!=null) {
            for (LocationExit le : locationExits) {
                switch (le.getDirection()) {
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
    }

    /**
     * Only stores the exit list and touches no views; the buttons change only when initializeUI or
     * refreshUI reads locationExits.
     */
    @Override
    public void dataLoad() {
        //Read the fragment arguments:
        if (fragmentArguments!=null) {
            // Without fragment arguments locationExits keeps whatever value it already had.
            locationExits = fragmentArguments.getParcelableArrayList(ArgumentConfigurations.ARG_ID_MOVEMENT_OPTIONS);
        }
    }
}
