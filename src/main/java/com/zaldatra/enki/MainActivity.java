package com.zaldatra.enki;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.ui.gamescreens.GameMain;
import com.zaldatra.enki.ui.gamescreens.InfoScreen;
import com.zaldatra.enki.ui.gamescreens.InstructionsScreen;
import com.zaldatra.enki.ui.gamescreens.IntroScreen;

/**The main menu screen.*/
public class MainActivity extends AppCompatActivity{

    /**Starts a new game.*/
    private ImageView btnStartGame;
    /**Loads the saved game.*/
    private ImageView btnLoadGame;
    /**Information button*/
    private ImageView btnInfo;
    /**Instructions button*/
    private ImageView btnInstructions;
    /**Fires simple tones.*/
    private ToneGenerator toneGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Hide the ActionBar.
        getSupportActionBar().hide();
        //Lovely methods to tie it all up.
        initializeUI();
        // The tone generator is created after initializeUI, but the click listeners only read it
        // when clicked, so it exists before any tone plays. Volume 100 is the maximum of the 0 to
        // 100 range.
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
    }

    /**
     * Default menu creation.
     * @param menu Default parameter
     * @return Default implementation.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Settings submenu selection
     * @param item Submenu identifier
     * @return Default implementation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consuming the settings item here stops it from reaching the superclass, so selecting
            // it has no visible effect.
            return true;
        }

        // Items not handled here go to the default handling, such as Home/Up.
        return super.onOptionsItemSelected(item);
    }

    /**Release the tone generator made in onCreate.*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        toneGenerator.release();
    }

    /**Prevent the user from using the inbuilt back button by leaving this empty.*/
    @Override
    public void onBackPressed() {
        //Do nothing.
    }

    /**Initialize UI elements and assign actions to buttons.*/
    private void initializeUI(){
        //START GAME BUTTON
        btnStartGame = (ImageView) findViewById(R.id.btn_start_game);
        btnStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same tone code 44 for 150 ms is used by every menu button, so all menu
                // clicks sound alike.
                toneGenerator.startTone(44, 150);
                //Switch the activity to the introscreen and begin the game.
                Intent intent = new Intent(MainActivity.this, IntroScreen.class);
                startActivity(intent);
            }
        });

        //Check to see if a saved game exists. If it does, set the button to enabled. If not, disable it.
        SharedPreferences sharedPreferences = getSharedPreferences(GlobalConfigurations.SHARED_PREFERENCES_FILE, 0);
        // A missing key reads as false, so on a fresh install the load button starts disabled.
        boolean savedGame = sharedPreferences.getBoolean(GlobalConfigurations.PREF_HAS_SAVED_GAME, false);

        //LOAD GAME BUTTON
        btnLoadGame = (ImageView) findViewById(R.id.btn_load_game);
        // Enabled state is read only once in onCreate. If a game is saved while this activity
        // stays alive, the button keeps its old state until the activity is recreated.
        btnLoadGame.setEnabled(savedGame);
        btnLoadGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toneGenerator.startTone(44, 150);
                //Switch the activity to the game screen and add boolean Bundle extra for a saved game.
                Intent intent = new Intent(MainActivity.this, GameMain.class);
                // This extra tells GameMain to restore the stored game instead of starting a new
                // one. The start button goes to IntroScreen and never sets it.
                intent.putExtra("saved_game", true);
                startActivity(intent);
            }
        });

        //INFORMATION BUTTON
        btnInfo = (ImageView) findViewById(R.id.btn_information);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toneGenerator.startTone(44, 150);
                //Switch the activity to the information screen.
                Intent intent = new Intent(MainActivity.this, InfoScreen.class);
                startActivity(intent);
            }
        });

        //INSTRUCTIONS BUTTON
        btnInstructions = (ImageView) findViewById(R.id.btn_instructions);
        btnInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toneGenerator.startTone(44, 150);
                //Switch the activity to the instructions screen.
                Intent intent = new Intent(MainActivity.this, InstructionsScreen.class);
                startActivity(intent);
            }
        });
    }
}
