/*
 * Checks the launcher menu. It has four buttons, and the load button is disabled when no
 * saved_game flag is in shared preferences and enabled when the flag is true. Each enabled button
 * starts a screen, which is checked through the next started intent that Robolectric records.
 */
package com.zaldatra.enki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaldatra.enki.ui.gamescreens.GameMain;
import com.zaldatra.enki.ui.gamescreens.IntroScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher activity shows the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuShowsFourButtonsWithLoadDisabledWithoutSavedGame() {
        // Robolectric gives each test a fresh application, so no saved game is stored here.
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);

        for (int id : new int[]{R.id.btn_start_game, R.id.btn_load_game, R.id.btn_information, R.id.btn_instructions}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        assertFalse(menu.findViewById(R.id.btn_load_game).isEnabled());
        assertTrue(menu.findViewById(R.id.btn_start_game).isEnabled());

        menu.findViewById(R.id.btn_start_game).performClick();
        // Robolectric records started activities instead of launching them, so the next one is
        // checked by its class name.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(IntroScreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loadButtonOpensSavedGameWhenOneIsSaved() {
        // commit writes synchronously, so the flag is stored before the activity is set up and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_file", Context.MODE_PRIVATE)
                .edit().putBoolean("saved_game", true).commit();
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);

        assertTrue(menu.findViewById(R.id.btn_load_game).isEnabled());
        menu.findViewById(R.id.btn_load_game).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameMain.class.getName(), next.getComponent().getClassName());
        // The intent that opens the game carries the saved_game extra set to true.
        assertTrue(next.getBooleanExtra("saved_game", false));
    }
}
