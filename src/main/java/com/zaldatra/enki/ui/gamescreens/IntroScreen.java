/*
 * Shows the adventure's intro text, button label and image, read from
 * AdventureApplication.getAdventure(), and starts GameMain when the player taps any of the three
 * views. A non-cancellable loading dialog is shown on the first tap and doubles as the guard
 * against repeat launches; it is cleared when the activity restarts or is destroyed, which lets
 * the next tap launch again.
 */
package com.zaldatra.enki.ui.gamescreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.AdventureApplication;
import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.engine.utils.ImageUtils;
import com.zaldatra.enki.ui.widgets.CustomTextView;

public class IntroScreen extends Activity {

    private CustomTextView tvIntroduction, tvTouch;
    private ImageView ivIntroImage;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        initializeUI();
    }

    private void initializeUI() {
        tvIntroduction = (CustomTextView) findViewById(R.id.tv_intro_text);
        ivIntroImage = (ImageView) findViewById(R.id.iv_intro_image);
        tvTouch = (CustomTextView) findViewById(R.id.tv_touch);

        // The text, the image and the touch label all route to startGame, so a tap on any of them
        // starts the game.
        tvTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame();
            }
        });
        ivIntroImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame();

            }
        });
        tvIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame();

            }
        });

        tvIntroduction.setText(AdventureApplication.getAdventure().getIntroText());
        tvTouch.setText(AdventureApplication.getAdventure().getIntroButtonText());
        ImageUtils.loadImageIntoImageView(GlobalConfigurations.INTRO_IMAGE_FOLDER + AdventureApplication.getAdventure().getIntroImage(), this, ivIntroImage);
    }


    private void startGame() {
        // The dialog cannot be cancelled and is not dismissed here, so it stays visible until the
        // player comes back to this screen. A tap while it shows starts nothing more.
        if (progressDialog != null) {
            return;
        }
        showProgressDialog();
        Intent gameIntent = new Intent(this, GameMain.class);
        // The intro activity is not finished, so returning from the game lands here again and
        // onRestart clears the dialog.
        startActivity(gameIntent);
    }


    //region Progress Dialog

    public void showProgressDialog() {
        // Stored in the field before show, which is what makes the null check in startGame block
        // further taps.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading_dialog_message));
        progressDialog.show();
    }

    /**
     * Calling it again does nothing, because the field is cleared after the first dismiss.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** Back from the game, the intro shows without the loading dialog. */
    @Override
    protected void onRestart() {
        super.onRestart();
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // finishing activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    //endregion
}
