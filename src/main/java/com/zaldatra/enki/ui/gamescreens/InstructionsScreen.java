package com.zaldatra.enki.ui.gamescreens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaldatra.enki.R;

/**Instructions screen: how to play, the typed verbs, the panels and the buttons.*/
public class InstructionsScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must provide an action bar, since getSupportActionBar() returns null without
        // one.
        setContentView(R.layout.activity_instructions);
        //Hide the ActionBar.
        getSupportActionBar().hide();
    }
}
