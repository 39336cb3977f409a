/*
 * Shows a large detail card for one NPC or one item taken from the arguments, with name,
 * description and image, plus a close button. dataLoad keeps at most one of gameNPC and gameItem
 * set, initializeUI fills the views from whichever is present, and every close request, from the
 * button or from a bundle holding neither, goes to the hosting activity through
 * DetailViewListener.
 */
package com.zaldatra.enki.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.configurations.ArgumentConfigurations;
import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.engine.gameclasses.GameItem;
import com.zaldatra.enki.engine.gameclasses.GameNPC;
import com.zaldatra.enki.engine.utils.ImageUtils;
import com.zaldatra.enki.ui.base.BaseFragment;
import com.zaldatra.enki.ui.interfaces.DetailViewListener;
import com.zaldatra.enki.ui.widgets.CustomButton;
import com.zaldatra.enki.ui.widgets.CustomTextView;

public class DetailViewFragment extends BaseFragment implements DetailViewListener {

    private DetailViewListener listener;

    private CustomButton btnClose;
    private CustomTextView tvName;
    private CustomTextView tvDescription;
    private ImageView ivImage;

    private GameItem gameItem;
    private GameNPC gameNPC;


    //////////////////////////////////////////////////
    //                  ANDROID LIFECYCLE
    //////////////////////////////////////////////////

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (DetailViewListener) activity;
        } catch (ClassCastException e) {
            // The message names the host activity that lacks DetailViewListener.
            throw new ClassCastException(activity.toString() + " must implement DetailViewListener");
        }
    }

    //////////////////////////////////////////////////
    //          BASE FRAGMENT METHODS
    //************* /////////////////////////////////

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_large_detail;
    }


    @Override
    protected void initializeUI() {

        tvName = (CustomTextView) fragmentView.findViewById(R.id.tv_name);
        tvDescription = (CustomTextView) fragmentView.findViewById(R.id.tv_description);
        ivImage = (ImageView) fragmentView.findViewById(R.id.iv_image);

        btnClose = (CustomButton) fragmentView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is handed to the activity; this fragment does not remove itself.
                requestDetailViewClosing();
            }
        });


        // NPC is checked first, though dataLoad already keeps both from being set at once.
        if (gameNPC != null) {
            tvName.setText(gameNPC.getMainName());
            tvDescription.setText(gameNPC.getCharacterListDescription());

            // NPCs use their big image from NPC_IMAGE_FOLDER, with no fallback.
            ImageUtils.loadImageIntoImageView(GlobalConfigurations.NPC_IMAGE_FOLDER + gameNPC.getBigImage(),
                    getActivity(),
                    ivImage);

        } else if (gameItem != null) {
            tvName.setText(gameItem.getMainName());
            tvDescription.setText(gameItem.getItemListDescription());
            // Items prefer the large image and fall back to the regular one when it is null; both
            // are looked up under ITEM_IMAGE_FOLDER.
            if (gameItem.getLargeImage() != null) {
                ImageUtils.loadImageIntoImageView(GlobalConfigurations.ITEM_IMAGE_FOLDER + gameItem.getLargeImage(),
                        getActivity(),
                        ivImage);
            } else {
                ImageUtils.loadImageIntoImageView(GlobalConfigurations.ITEM_IMAGE_FOLDER + gameItem.getImage(),
                        getActivity(),
                        ivImage);
            }
        } else {
            // With neither object present the views stay empty and a close request is sent while
            // the view is still being created.
            requestDetailViewClosing();
        }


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
        // Null arguments leave both fields as they were, which for a new fragment means null.
        if (fragmentArguments != null) {
            //if there is item passed in
            if (fragmentArguments.containsKey(ArgumentConfigurations.ARG_ID_DETAIL_ITEM)) {
                gameItem = fragmentArguments.getParcelable(ArgumentConfigurations.ARG_ID_DETAIL_ITEM);
                gameNPC = null;
            }
            //if there is NPC passed in
            if (fragmentArguments.containsKey(ArgumentConfigurations.ARG_ID_DETAIL_NPC)) {
                // Checked second, so when a bundle carries both keys the NPC wins and the item is
                // cleared.
                gameNPC = fragmentArguments.getParcelable(ArgumentConfigurations.ARG_ID_DETAIL_NPC);
                gameItem = null;
            }


        }
    }

    //////////////////////////////////////////////////
    //          DETAIL VIEW LISTENER METHODS
    //************* /////////////////////////////////
    @Override
    public void requestDetailViewClosing() {
        // Forwards to the activity stored in onAttach.
        listener.requestDetailViewClosing();
    }
}
