/*
 * Saves a game with the typed GUARDAR, then loads it in a fresh GameMain built from the intent
 * that MainActivity's load button starts. It compares the location, inventory and lit description
 * with those from before saving. The test waits for the saved_game flag in the shared_file
 * preferences to know the save is done. The test also checks that the menu's load button is
 * enabled after that save.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.locationName;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.type;
import static com.zaldatra.enki.GameTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A game saved by the typed GUARDAR comes back through the main menu's load button. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {

    @Test
    public void savedGameComesBackFromMenuWithSameLocationInventoryAndLight() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("shared_file", Context.MODE_PRIVATE);
        GameMain game = startNewGame();
        type(game, "COGER LINTERNA");
        // After E and S the player is in the store, as the check on locationName below confirms.
        type(game, "E");
        type(game, "S");
        type(game, "COGER LLAVE");
        // The lamp left in the dark store becomes one of its light sources.
        type(game, "DEJAR LINTERNA");
        assertEquals("Almacén", locationName(game));
        // Kept so it can be compared, word for word, with the description after loading and moving
        // around.
        String litDescription = type(game, "MIRAR");
        assertTrue(litDescription, litDescription.contains("La luz de la linterna"));

        type(game, "GUARDAR");
        // The save runs asynchronously; waiting on the flag keeps the menu from being built before
        // the flag is set.
        waitUntil(() -> preferences.getBoolean("saved_game", false));

        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        assertTrue(menu.findViewById(R.id.btn_load_game).isEnabled());
        menu.findViewById(R.id.btn_load_game).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // The menu's intent is passed on, so the new GameMain gets whatever extras the menu set
        // for loading.
        GameMain loaded = Robolectric.buildActivity(GameMain.class, next).setup().get();
        // Restoring is asynchronous, hence the wait for the saved location.
        waitUntil(() -> "Almacén".equals(locationName(loaded)));

        String inventory = type(loaded, "INVENTARIO");
        assertTrue(inventory, inventory.contains("tarjeta") && inventory.contains("llave"));
        // The flashlight is absent because it was dropped before saving.
        assertFalse(inventory, inventory.contains("linterna"));
        // Leaving recomputes the store's light from its saved light sources: the lamp still lights it.
        type(loaded, "N");
        type(loaded, "S");
        assertEquals(litDescription, type(loaded, "MIRAR"));
    }
}
