/*
 * Shows the current conversation choices as text rows and reports a tap back to the
 * ConversationFragment. Each row captures its option's destination branch when the row is built,
 * and a tap sends the fragment both the tapped position and that branch. Row ids come from the
 * options' own ids, not from their positions.
 */
package com.zaldatra.enki.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.gameclasses.ConversationOption;
import com.zaldatra.enki.ui.fragments.ConversationFragment;
import com.zaldatra.enki.ui.widgets.CustomTextView;

import java.util.ArrayList;

public class ConversationOptionAdapter extends BaseAdapter {

    /**
     * Public field; getCount and getView read it on every call, so any change to this list shows
     * up on the next layout pass.
     */
    public ArrayList<ConversationOption> conversationOptions;
    private Context context;
    private LayoutInflater inflater;
    private ConversationFragment conversationFragment;

    public ConversationOptionAdapter(ArrayList<ConversationOption> conversationOptions, Context context, ConversationFragment conversationFragment) {
        this.conversationOptions = conversationOptions;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.conversationFragment = conversationFragment;
    }

    @Override
    public int getCount() {

        return conversationOptions.size();
    }

    @Override
    public Object getItem(int position) {

        return (conversationOptions.size() >= position)?conversationOptions.get(position):null;
    }

    @Override
    public long getItemId(int position) {

        return (conversationOptions.size() >= position)? conversationOptions.get(position).getId():-1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The destination is read when the row is bound and kept in a final local, so a tap
        // reports the branch the option had when the row was drawn.
        final int tempDestination = ((ConversationOption)getItem(position)).getDestinationBranch();
        ConversationOption conversationOption = (ConversationOption)getItem(position);
        View conversationOptionItemView = inflater.inflate(R.layout.item_conversation_option, parent, false);
        CustomTextView tvOptionText = (CustomTextView)conversationOptionItemView.findViewById(R.id.tv_option_text);

        tvOptionText.setText(conversationOption.getOptionText());

        // position is a final parameter, so the listener can capture it directly without a local
        // copy.
        conversationOptionItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // We pass the position and the destination branch
                conversationFragment.onConversationOptionSelected(position, tempDestination);
            }
        });

        return conversationOptionItemView;
    }
}
