/*
 * Tests the intro screen: the menu's start button opens it with the adventure's intro text and
 * image, and tapping tv_touch starts GameMain at the first location. NATIVE graphics mode gives
 * bitmaps real pixels, so pixel can read the placeholder image's colour. The second test checks
 * that the loading dialog shown by the tap goes away when the screen comes back to the front and
 * when it is destroyed.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.locationName;
import static com.zaldatra.enki.GameTestSupport.pixel;
import static com.zaldatra.enki.GameTestSupport.startGame;
import static com.zaldatra.enki.GameTestSupport.text;
import static com.zaldatra.enki.GameTestSupport.waitForAdventure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;

import com.zaldatra.enki.ui.gamescreens.GameMain;
import com.zaldatra.enki.ui.gamescreens.IntroScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The menu's start opens IntroScreen with the adventure's intro, and a tap starts the game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntroTest {

    @Test
    public void menuStartShowsTheIntroAndATapStartsTheGame() {
        // The intro text comes from the adventure, which loads in the background at start-up.
        waitForAdventure();
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        menu.findViewById(R.id.btn_start_game).performClick();
        IntroScreen intro = Robolectric.buildActivity(IntroScreen.class, shadowOf(menu).getNextStartedActivity()).setup().get();

        assertEquals("Despiertas en tu camarote de la Estación Alba. Las alarmas llevan horas sonando y nadie responde"
                + " por la radio. Tienes que salir de la estación.",
                text(intro, R.id.tv_intro_text));
        assertEquals("Toca para empezar", text(intro, R.id.tv_touch));
        // Reads the pixel at (2, 2); the placeholder art is one solid colour, so any point would
        // give the same value.
        assertEquals(Color.rgb(242, 133, 133), pixel(intro.findViewById(R.id.iv_intro_image)));

        intro.findViewById(R.id.tv_touch).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(GameMain.class.getName(), next.getComponent().getClassName());
        // startGame waits for the panel fragment, so the location name is set by the time it is
        // read.
        GameMain game = startGame(next);
        assertEquals("Camarote", locationName(game));
    }

    @Test
    public void loadingDialogGoesWhenTheIntroComesBackOrCloses() {
        waitForAdventure();
        // Built without an intent, since only the dialog's life matters here.
        ActivityController<IntroScreen> controller = Robolectric.buildActivity(IntroScreen.class).setup();
        IntroScreen intro = controller.get();
        intro.findViewById(R.id.tv_touch).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // A full pause, stop and restart cycle brings the intro back to the front, which dismisses
        // the dialog left from the first tap.
        controller.pause().stop().restart().start().resume();
        assertFalse(loading.isShowing());

        intro.findViewById(R.id.tv_touch).performClick();
        // The second tap shows a new dialog, which this checks instead of the dismissed one.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        controller.pause().stop().destroy();
        // Destroying the activity dismisses the dialog, so it does not outlive its window.
        assertFalse(again.isShowing());
    }
}
