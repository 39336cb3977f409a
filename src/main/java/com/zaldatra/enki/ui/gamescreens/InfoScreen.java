/*
 * Activity that shows the name of the adventure returned by AdventureApplication on its
 * information layout, with the action bar hidden.
 */
package com.zaldatra.enki.ui.gamescreens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.AdventureApplication;
import com.zaldatra.enki.ui.widgets.CustomTextView;

/**Information screen: the adventure's name and a short text about the game.*/
public class InfoScreen extends AppCompatActivity {

    private CustomTextView tvAdventureName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        //Hide the ActionBar.
        getSupportActionBar().hide();

        // The view is looked up only after setContentView, because it exists only once the layout
        // is inflated.
        tvAdventureName = (CustomTextView) findViewById(R.id.tv_adventure_name);
        tvAdventureName.setText(AdventureApplication.getAdventure().getAdventureName());
    }
}
