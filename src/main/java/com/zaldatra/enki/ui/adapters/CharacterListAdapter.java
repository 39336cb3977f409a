/*
 * Builds one row for each GameNPC in the list, with its small portrait, main name and three
 * buttons for examine, talk and select, and forwards each tap to the owning CharactersPanel. The
 * player's location and light value are fixed at construction and decide, row by row, whether
 * examining and talking are offered. A tap on the row itself goes to onNPCPressed, and each button
 * goes to its own panel callback. Every handler takes the NPC from the list at the moment of the
 * click.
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
import com.zaldatra.enki.engine.gameclasses.GameNPC;
import com.zaldatra.enki.engine.utils.ImageUtils;
import com.zaldatra.enki.ui.panels.CharactersPanel;
import com.zaldatra.enki.ui.widgets.CustomTextView;

import java.util.ArrayList;

public class CharacterListAdapter extends BaseAdapter {

    private ArrayList<GameNPC> npcs;
    private Context context;
    private LayoutInflater inflater;
    private CharactersPanel containerPanel;
    /**
     * Location the player is in; getView compares it with each NPC's location.
     */
    private int location;
    /**
     * Current light level; an NPC whose visibility is above it cannot be examined or talked to.
     */
    private int lightValue;

    public CharacterListAdapter(ArrayList<GameNPC> npcs, Context context, CharactersPanel containerPanel, int location, int lightValue) {
        this.npcs = npcs;
        this.context = context;
        this.containerPanel = containerPanel;
        inflater = LayoutInflater.from(context);
        this.location = location;
        this.lightValue = lightValue;
    }

    @Override
    public int getCount() {

        return npcs.size();
    }

    @Override
    public Object getItem(int position) {

        return (npcs.size() >= position)?npcs.get(position):null;
    }

    @Override
    public long getItemId(int position) {

        // The row id is the NPC's own id, so it follows the character rather than the row index.
        return (npcs.size() >= position)?npcs.get(position).getId():-1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int tempPosition = position;
        GameNPC npc = (GameNPC)getItem(position);
        // A new row is inflated on every call and convertView is not reused, so enabled state and
        // listeners never carry over from another NPC's row.
        View npcItemView = inflater.inflate(R.layout.item_npc, parent, false);
        ImageView ivCharacterImage = (ImageView)npcItemView.findViewById(R.id.iv_npc_image);
        CustomTextView tvCharacterName = (CustomTextView)npcItemView.findViewById(R.id.tv_npc_name);
        ImageView btnExamineCharacter = (ImageView)npcItemView.findViewById(R.id.btn_examine_npc);
        ImageView btnTalkCharacter = (ImageView)npcItemView.findViewById(R.id.btn_talk_npc);
        ImageView btnSelectCharacter = (ImageView)npcItemView.findViewById(R.id.btn_select_npc);

        // For example, with lightValue 3 an NPC of visibility 5 in the same location gets both
        // buttons disabled, while one of visibility 3 keeps them. An NPC in another location is
        // disabled whatever the light. The select button is not disabled here.
        if (location != npc.getLocation() || lightValue < npc.getVisibility()) {
            btnExamineCharacter.setEnabled(false);
            btnTalkCharacter.setEnabled(false);
        }

        if (npc.getSmallImage() != null) {
            // The context is cast to Activity, so the adapter must be built with an Activity
            // context whenever an NPC has a small image.
            ImageUtils.loadImageIntoImageView(GlobalConfigurations.NPC_IMAGE_FOLDER + npc.getSmallImage(), (Activity)context, ivCharacterImage);
        }
        tvCharacterName.setText(npc.getMainName());

        npcItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads npcs again at click time instead of reusing npc, so the panel gets
                // whatever the list holds at that index when the row is tapped.
                containerPanel.onNPCPressed(npcs.get(tempPosition));
            }
        });

        btnExamineCharacter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containerPanel.onNPCExamined(npcs.get(tempPosition));
            }
        });

        btnTalkCharacter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containerPanel.onNPCTalked(npcs.get(tempPosition));
            }
        });

        btnSelectCharacter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containerPanel.onNPCChosen(npcs.get(tempPosition));
            }
        });

        return npcItemView;
    }
}
