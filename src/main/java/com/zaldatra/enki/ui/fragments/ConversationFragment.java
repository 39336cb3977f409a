/*
 * Runs one branching conversation: dataLoad takes a ConversationTree and a title from the
 * arguments, initializeUI shows the current branch's text, options and image, and the option
 * adapter calls back here when the player picks an option. The fragment implements
 * ConversationPanelListener itself so it can be handed to the adapter, and it forwards start, end
 * and trigger events to the hosting activity. currentBranchId is the only state that changes; it
 * follows each chosen destination until that destination is the exit value.
 */
package com.zaldatra.enki.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.configurations.ArgumentConfigurations;
import com.zaldatra.enki.engine.configurations.ConversationConfigurations;
import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.engine.gameclasses.ConversationOption;
import com.zaldatra.enki.engine.gameclasses.ConversationTree;
import com.zaldatra.enki.engine.gameclasses.GameTrigger;
import com.zaldatra.enki.engine.utils.ImageUtils;
import com.zaldatra.enki.ui.adapters.ConversationOptionAdapter;
import com.zaldatra.enki.ui.base.BaseFragment;
import com.zaldatra.enki.ui.interfaces.ConversationPanelListener;
import com.zaldatra.enki.ui.widgets.CustomTextView;

import java.util.ArrayList;

public class ConversationFragment extends BaseFragment implements ConversationPanelListener {

    /**
     * The hosting activity, set in onAttach; every listener method of this fragment ends up
     * calling it.
     */
    private ConversationPanelListener listener;

    private CustomTextView tvConversationTitle;
    private CustomTextView tvConversationContent;

    private ListView lvConversationOptions;

    //reference to the current conversation tree
    private ConversationTree conversationTree;
    //title of this conversation
    private String conversationTitle;

    //currently active branch
    private int currentBranchId;

    /**
     * Replaced with a new adapter for each branch rather than updated, with this fragment passed
     * in as the selection callback.
     */
    private ConversationOptionAdapter conversationOptionAdapter;

    //image view for the image that is supposed to be showed
    private ImageView ivConversationImage;


    //////////////////////////////////////////////////
    //                  ANDROID LIFECYCLE
    //////////////////////////////////////////////////

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (ConversationPanelListener) activity;
            // Runs only after the cast succeeds; getActivity is already set once super.onAttach
            // returns, and the window is asked to keep the soft keyboard hidden.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ConversationPanelListener");
        }
    }


    //////////////////////////////////////////////////
    //          BASE FRAGMENT METHODS
    //************* /////////////////////////////////


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void initializeUI() {

        //set up conversation text
        tvConversationContent = (CustomTextView) fragmentView.findViewById(R.id.tv_conversation_content);
        // Text comes from the initial branch while options and image use currentBranchId; dataLoad
        // sets both to the same branch, so they match on first display.
        tvConversationContent.setText(conversationTree.getInitialBranch().getConversationText());

        //set up conversation name
        tvConversationTitle = (CustomTextView) fragmentView.findViewById(R.id.tv_conversation_title);
        tvConversationTitle.setText(conversationTitle);

        //create adapter and pass it to the list view
        lvConversationOptions = (ListView) fragmentView.findViewById(R.id.lv_conversation_options);
        conversationOptionAdapter = new ConversationOptionAdapter(
                conversationTree.getBranch(
                        currentBranchId)
                        .getConversationOptions(),
                getContext(),
                this);
        lvConversationOptions.setAdapter(conversationOptionAdapter);


        //set up conversation image
        ivConversationImage = (ImageView) fragmentView.findViewById(R.id.iv_conversation_image);
        // A branch with no image of its own falls back to the tree's default image; either name is
        // appended to NPC_IMAGE_FOLDER.
        if (conversationTree.getBranch(currentBranchId).getConversationImage() != null) {
            ImageUtils.loadImageIntoImageView(GlobalConfigurations.NPC_IMAGE_FOLDER + conversationTree.getBranch(currentBranchId).getConversationImage(),
                    getActivity(),
                    ivConversationImage);
        } else {
            ImageUtils.loadImageIntoImageView(GlobalConfigurations.NPC_IMAGE_FOLDER + conversationTree.getDefaultImage(),
                    getActivity(),
                    ivConversationImage);
        }


        // Sent every time the view is created, after the views are filled, with the tree-level
        // triggers.
        onConversationStarted(conversationTree.getTriggers());


    }

    @Override
    public void refreshUI(Bundle newData) {

    }

    @Override
    public int getFragmentId() {
        return 0;
    }

    @Override

    public void dataLoad() {
        // Without arguments the tree stays null and initializeUI has nothing to show, so this
        // fragment has to be created with a bundle holding the tree.
        if (fragmentArguments != null) {

            this.conversationTree = fragmentArguments.getParcelable(ArgumentConfigurations.ARG_ID_CONVERSATION_TREE);
            // Resets to the initial branch on each view creation, since BaseFragment calls
            // dataLoad from onCreateView.
            currentBranchId = conversationTree.getInitialBranchId();
            conversationTitle = fragmentArguments.getString(ArgumentConfigurations.ARG_ID_CONVERSATION_TITLE);
        }
    }

    @Override
    public int getLocationId() {
        return 0;
    }


    //////////////////////////////////////////////////
    //          CONVERSATION PANEL LISTENER METHODS
    //************* /////////////////////////////////


    @Override
    public void onConversationStarted(ArrayList<GameTrigger> conversationTriggers) {
        listener.onConversationStarted(conversationTriggers);
    }

    @Override
    public void onConversationEnded(ArrayList<GameTrigger> conversationTriggers) {
        listener.onConversationEnded(conversationTriggers);
    }

    @Override
    public void onConversationOptionSelected(int optionId, int destinationBranch) {

        // Looked up before currentBranchId changes, because optionId is resolved inside the branch
        // the player was viewing.
        ConversationOption conversationOption = conversationTree.getBranch(currentBranchId).getConversationOption(optionId);

        //process the triggers if there are any
        if (conversationOption.getGameTriggers() != null) {
            // Each option trigger is fired in list order through activateConversationTrigger,
            // before the conversation moves on or ends.
            for (GameTrigger gameTrigger : conversationOption.getGameTriggers()) {
                activateConversationTrigger(gameTrigger);
            }
        }

        //if destination branch eqals 0 this means we need to end the conversation
        if (destinationBranch == ConversationConfigurations.CONVERSATION_DEFAULT_EXIT) {
            // Ending leaves the current text and options on screen; only the activity is told,
            // with the tree's triggers, the same list sent when the conversation started.
            onConversationEnded(conversationTree.getTriggers());
            //otherwise we need to change the current branch,
            // set up the new list

        } else {

            //set new branch as the current one
            currentBranchId = destinationBranch;

            // set up conversation text
            tvConversationContent.setText(conversationTree.getBranch(currentBranchId).getConversationText());


            // The same setup as initializeUI, repeated for the new branch: choosing an option with
            // destination 4 sets currentBranchId to 4 and shows branch 4's text, options and
            // image.
            conversationOptionAdapter = new ConversationOptionAdapter(
                    conversationTree.getBranch(
                            currentBranchId
                    ).getConversationOptions(),
                    getContext(),
                    this);
            lvConversationOptions.setAdapter(conversationOptionAdapter);


            if (conversationTree.getBranch(currentBranchId).getConversationImage() != null) {
                ImageUtils.loadImageIntoImageView(GlobalConfigurations.NPC_IMAGE_FOLDER + conversationTree.getBranch(currentBranchId).getConversationImage(),
                        getActivity(),
                        ivConversationImage);
            } else {
                ImageUtils.loadImageIntoImageView(GlobalConfigurations.NPC_IMAGE_FOLDER + conversationTree.getDefaultImage(),
                        getActivity(),
                        ivConversationImage);
            }


        }


    }

    @Override
    public void activateConversationTrigger(GameTrigger gameTrigger) {
        // Passes the trigger on to the activity unchanged.
        listener.activateConversationTrigger(gameTrigger);
    }
}
