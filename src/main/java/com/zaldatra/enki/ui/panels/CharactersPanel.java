/*
 * Shows two collapsible NPC lists: the NPCs met by the player and the NPCs at the current location
 * as filtered by light. A list the host returns as null is replaced by placeholder text. The host,
 * cast to CharactersPanelListener in onAttach, supplies the lists, the location ID and the
 * lighting value. initializeUI builds a CharacterListAdapter for each list, and refreshUI rebuilds
 * them from fresh data. The adapters receive this fragment, whose public onNPC methods forward
 * each examine, talk, press or choice straight to the host.
 */
package com.zaldatra.enki.ui.panels;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.gameclasses.GameNPC;
import com.zaldatra.enki.ui.adapters.CharacterListAdapter;
import com.zaldatra.enki.ui.base.BaseFragment;
import com.zaldatra.enki.ui.base.Constants;
import com.zaldatra.enki.ui.interfaces.CharactersPanelListener;
import com.zaldatra.enki.ui.widgets.CustomTextView;

import java.util.ArrayList;

/**
 * Fragment representing the Character Panel
 */
public class CharactersPanel extends BaseFragment {

    /**
     * Assigned in onAttach and read by initializeUI, refreshUI and each forwarding method, so all
     * of them need the fragment to be attached first.
     */
    private CharactersPanelListener listener;
    private CustomTextView tvNoMetCharacters, tvNoLocationCharacters;
    private ListView lvMetCharactersList, lvOnLocationCharactersList;
    /**
     * Replaced by a new instance on every refresh that returns a non-null list.
     */
    private CharacterListAdapter metCharacterListAdapter, onLocationCharacterListAdapter;
    /**
     * Expand and collapse toggles for the two lists; when a list is null they are made INVISIBLE
     * rather than GONE, so they keep their space in the layout.
     */
    private ImageView btnDeployMet, btnDeployOnLocation;
    private RelativeLayout lyMetHeader, lyOnLocationHeader;

    @Override
    public void onAttach(Activity activity) {
        // The cast fails at attach time, so a host without CharactersPanelListener is rejected
        // before any list is built.
        super.onAttach(activity);
        // Verify the host activity implements the callback interface
        try {
            // Instantiate the listener to communicate events to the host
            this.listener = (CharactersPanelListener) activity;
        } catch (ClassCastException e) {
            // Throw exception if the activity doesn't implement the interface
            throw new ClassCastException(activity.toString() + " must implement CharacterPanelListener");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.panel_characters;
    }

    @Override
    protected void initializeUI() {
        lvMetCharactersList = (ListView) fragmentView.findViewById(R.id.lv_met_characters_list);
        lvOnLocationCharactersList = (ListView) fragmentView.findViewById(R.id.lv_location_characters_list);
        tvNoMetCharacters = (CustomTextView) fragmentView.findViewById(R.id.tv_no_characters_met);
        tvNoLocationCharacters = (CustomTextView) fragmentView.findViewById(R.id.tv_no_characters_location);
        btnDeployMet = (ImageView) fragmentView.findViewById(R.id.btn_deploy_met_npc);
        btnDeployOnLocation = (ImageView) fragmentView.findViewById(R.id.btn_deploy_location_npc);
        //Set up the character list if the characters are already met
        ArrayList<GameNPC> metNPC = listener.getMetGameNPCs();
        // Both lists are read once here and used both for the visibility choice and for the
        // adapters below.
        ArrayList<GameNPC> locationNPC = listener.getOnLocationNPCsFilteredByLight();

        btnDeployMet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as collapsed; any other visibility is treated as shown, so a
                // tap hides the list and switches to the expand icon.
                if (lvMetCharactersList.getVisibility() == View.GONE) {
                    lvMetCharactersList.setVisibility(View.VISIBLE);
                    btnDeployMet.setImageDrawable(getResources().getDrawable(R.drawable.btn_contract_selector));
                } else {
                    lvMetCharactersList.setVisibility(View.GONE);
                    btnDeployMet.setImageDrawable(getResources().getDrawable(R.drawable.btn_expand_selector));
                }
            }
        });

        btnDeployOnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lvOnLocationCharactersList.getVisibility() == View.GONE) {
                    lvOnLocationCharactersList.setVisibility(View.VISIBLE);
                    btnDeployOnLocation.setImageDrawable(getResources().getDrawable(R.drawable.btn_contract_selector));
                } else {
                    lvOnLocationCharactersList.setVisibility(View.GONE);
                    btnDeployOnLocation.setImageDrawable(getResources().getDrawable(R.drawable.btn_expand_selector));
                }
            }
        });

        // Only null selects the placeholder: an empty but non-null list still gets a visible
        // ListView with no rows and no placeholder text.
        if (metNPC != null) {
            lvMetCharactersList.setVisibility(View.VISIBLE);
            tvNoMetCharacters.setVisibility(View.GONE);
            // The location ID and lighting value are ints read at this moment, so the adapter
            // keeps these values until refreshUI builds a new one.
            metCharacterListAdapter = new CharacterListAdapter(metNPC, getContext(), this, listener.getLocationId(), listener.getCurrentLightingValue());
            lvMetCharactersList.setAdapter(metCharacterListAdapter);
        } else {
            // With no met NPCs the toggle is hidden and the list collapsed; refreshUI reverses
            // this once a list arrives.
            btnDeployMet.setVisibility(View.INVISIBLE);
            lvMetCharactersList.setVisibility(View.GONE);
            tvNoMetCharacters.setVisibility(View.VISIBLE);
        }

        if (locationNPC != null) {
            lvOnLocationCharactersList.setVisibility(View.VISIBLE);
            tvNoLocationCharacters.setVisibility(View.GONE);
            onLocationCharacterListAdapter = new CharacterListAdapter(locationNPC, getContext(), this, listener.getLocationId(), listener.getCurrentLightingValue());
            lvOnLocationCharactersList.setAdapter(onLocationCharacterListAdapter);
        } else {
            btnDeployOnLocation.setVisibility(View.INVISIBLE);
            lvOnLocationCharactersList.setVisibility(View.GONE);
            tvNoLocationCharacters.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshUI(Bundle newData) {
        // The data is fetched again from the host rather than taken from newData, which this
        // method does not read.
        ArrayList<GameNPC> metNPC = listener.getMetGameNPCs();
        ArrayList<GameNPC> locationNPC = listener.getOnLocationNPCsFilteredByLight();

        //Check all possibilities just in case one is met
        if (metNPC != null) {
            // A list that comes back null leaves the previous adapter and visibility untouched, so
            // a panel that already showed NPCs keeps showing them.
            metCharacterListAdapter = new CharacterListAdapter(metNPC, getContext(), this, listener.getLocationId(), listener.getCurrentLightingValue());
            lvMetCharactersList.setAdapter(metCharacterListAdapter);

            // A VISIBLE placeholder marks the state left by a null list in initializeUI. For
            // example, a null met list at start leaves the list GONE, the toggle INVISIBLE and the
            // text VISIBLE. After a refresh with a list, the text goes GONE and the toggle returns
            // with the expand icon. The list stays GONE, so the first tap opens it.
            if (tvNoMetCharacters.getVisibility() == View.VISIBLE) {
                tvNoMetCharacters.setVisibility(View.GONE);
                btnDeployMet.setVisibility(View.VISIBLE);
                btnDeployMet.setImageDrawable(getResources().getDrawable(R.drawable.btn_expand_selector));
            }
        }

        if (locationNPC != null) {
            onLocationCharacterListAdapter = new CharacterListAdapter(locationNPC, getContext(), this, listener.getLocationId(), listener.getCurrentLightingValue());
            lvOnLocationCharactersList.setAdapter(onLocationCharacterListAdapter);

            // Same recovery for the location list: its toggle comes back with the expand icon, and
            // the list stays collapsed until tapped.
            if (tvNoLocationCharacters.getVisibility() == View.VISIBLE) {
                tvNoLocationCharacters.setVisibility(View.GONE);
                btnDeployOnLocation.setVisibility(View.VISIBLE);
                btnDeployOnLocation.setImageDrawable(getResources().getDrawable(R.drawable.btn_expand_selector));
            }
        }
    }

    @Override
    public int getFragmentId() {
        return Constants.PANEL_CHARACTERS_ID;
    }

    /**
     * Does nothing; all data comes from the listener in initializeUI and refreshUI.
     */
    @Override
    public void dataLoad() {

    }

    /**
     * Function for when a Game NPC has been chosen for examination.
     * @param chosenNPC The game NPC chosen
     */
    public void onNPCExamined(GameNPC chosenNPC) {
        listener.onNPCExamined(chosenNPC);
    }

    /**
     * Forwards a talk request from an adapter row to the host, like the other onNPC methods.
     */
    public void onNPCTalked(GameNPC chosenNPC) {
        listener.onNPCTalked(chosenNPC);
    }

    /**
     * Function for when a Game NPC has been pressed.
     * @param chosenNPC The game NPC pressed
     */
    public void onNPCPressed(GameNPC chosenNPC) {
        listener.onNPCPressed(chosenNPC);
    }

    /**
     * Function for when a Game NPC has been chosen.
     * @param chosenNPC The game NPC chosen
     */
    public void onNPCChosen(GameNPC chosenNPC) {
        // Forwards to the host's onNPCChosen, which its interface describes as the call for talk
        // picked from the NPC list.
        listener.onNPCChosen(chosenNPC);
    }
}
