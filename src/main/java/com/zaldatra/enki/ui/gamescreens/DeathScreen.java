/*
 * Shows the end-of-game screen described by a DeathInfo from the launching intent: header, body
 * and image, with a back key that does nothing. onCreate finds the views first and only then reads
 * the intent and fills them. Two image buttons leave the screen, one to MainActivity and one to a
 * fresh GameMain, and the death id decides whether the tv_another_game text is shown.
 */
package com.zaldatra.enki.ui.gamescreens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.zaldatra.enki.MainActivity;
import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.configurations.ArgumentConfigurations;
import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.engine.gameclasses.DeathInfo;
import com.zaldatra.enki.engine.utils.ImageUtils;
import com.zaldatra.enki.ui.widgets.CustomTextView;

import java.util.ArrayList;

public class DeathScreen extends AppCompatActivity {

    private ArrayList<DeathInfo> deathScreens;
    private int deathId;
    private ImageView btnMenu, btnNewGame;
    private CustomTextView tvBody, tvHeader;
    private ImageView ivDeathImage;
    private DeathInfo deathInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.death_screen_layout);
        // Order matters: initializeData writes to tvBody, tvHeader and ivDeathImage, which
        // initializeUI looks up.
        initializeUI();
        initializeData();
    }

    private void initializeData() {
        deathInfo = getIntent().getParcelableExtra(ArgumentConfigurations.ARG_ID_DEATH_INFO);
        // Without the extra, the texts, image and tv_another_game visibility are left as the
        // layout defines them.
        if (deathInfo != null) {
            tvBody.setText(deathInfo.getBodyText());
            tvHeader.setText(deathInfo.getHeaderText());

            ImageUtils.loadImageIntoImageView(GlobalConfigurations.DEATH_IMAGE_FOLDER + deathInfo.getImage(),
                    this,
                    ivDeathImage);

            // Ids -5 to -8 hide the extra text; any other id, such as 3, shows it.
            switch (deathInfo.getId()) {
                //game lost
                case -5:
                case -6:
                case -7:
                case -8:
                    CustomTextView customTextView = (CustomTextView) findViewById(R.id.tv_another_game);
                    customTextView.setVisibility(View.GONE);
                    break;
                //default = game still playable
                default:
                    CustomTextView anotherGameView = (CustomTextView) findViewById(R.id.tv_another_game);
                    anotherGameView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void initializeUI() {
        // Hides the support action bar so the screen shows only the layout.
        getSupportActionBar().hide();


        btnMenu = (ImageView) findViewById(R.id.btn_menu);
        btnNewGame = (ImageView) findViewById(R.id.btn_new_game);

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the menu activity on top without finishing this one.
                Intent gameIntent = new Intent(DeathScreen.this, MainActivity.class);
                startActivity(gameIntent);

            }
        });

        btnNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gameIntent = new Intent(DeathScreen.this, GameMain.class);
                startActivity(gameIntent);

            }
        });

        tvBody = (CustomTextView) findViewById(R.id.tv_death_text);
        tvHeader = (CustomTextView) findViewById(R.id.tv_death_header);

        ivDeathImage = (ImageView) findViewById(R.id.iv_death_image);


    }


    /**
     * Left empty without calling super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {


    }


    /**
     * Linear search of deathScreens by id, returning the first match or null when none has that
     * id.
     */
    private DeathInfo getDeathInformationById(int deathId) {
        for (DeathInfo deathScreen : deathScreens) {
            if (deathScreen.getId() == deathId) {
                return deathScreen;
            }
        }
        return null;
    }

}
