/*
 * Checks the overlay that USAR tarjeta monitores opens by sampling one pixel of each screen image
 * in native graphics mode, then checks the paseo text once the overlay closes. The first test
 * reaches the alien case through a conversation with Ruiz; the second gets there with a debug
 * teleport and skips that conversation, so the paseo keeps its first text. DEBUG_ACTIONS_ON is
 * static, so each instance captures it and restores it after its test.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.background;
import static com.zaldatra.enki.GameTestSupport.chooseOption;
import static com.zaldatra.enki.GameTestSupport.pixel;
import static com.zaldatra.enki.GameTestSupport.fullscreenView;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The access card on the monitors opens the security screens; seen alien, 41 is described anew. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecurityScreensTest {

    /**
     * Paseo text expected when the alien has not been seen on the screens.
     */
    private static final String PASEO = "Estás en el paseo, bajo la cúpula. Al fondo, las luces del jardín parpadean entre las plantas.";
    /**
     * Paseo text expected after the screens have shown the alien; description 2 of location 41
     * must equal it.
     */
    private static final String PASEO_AFTER = "Estás en el paseo, la principal zona de esparcimiento de la base.";

    /**
     * Read when the test instance is built, before any test sets the flag.
     */
    private final boolean debug = GlobalConfigurations.DEBUG_ACTIONS_ON;

    @After
    public void restoreDebug() {
        GlobalConfigurations.DEBUG_ACTIONS_ON = debug;
    }

    @Test
    public void theGardenCameraShowsTheAlienRuizToldOfAndLeavingRewritesThePaseo() {
        GameMain game = startNewGame();
        type(game, "ESTE");
        type(game, "HABLAR Ruiz");
        // Option 0 is chosen at two successive prompts of the conversation before the player moves
        // on.
        chooseOption(game, 0);
        chooseOption(game, 0);
        type(game, "NORTE");
        type(game, "ESTE");

        type(game, "USAR tarjeta monitores");
        View screens = fullscreenView(game);
        // Each screen is identified by the colour of one sampled pixel, so changing a camera image
        // changes these expected values.
        assertEquals(Color.rgb(133, 201, 242), pixel(screens.findViewById(R.id.iv_screen_top_left)));
        assertEquals(Color.rgb(178, 79, 54), pixel(screens.findViewById(R.id.iv_screen_bottom_right)));
        assertEquals("¡Atención! Hay una criatura desconocida en el jardín.", ShadowToast.getTextOfLatestToast());
        // Floor one is marked selected when the screens open.
        assertEquals(R.drawable.btn_floor_selected, background(screens, R.id.iv_floor_one_button));

        // Next and back each change the top-right image; each expected colour is the one after
        // that press.
        screens.findViewById(R.id.iv_next_button).performClick();
        assertEquals(Color.rgb(18, 32, 178), pixel(screens.findViewById(R.id.iv_screen_top_right)));
        screens.findViewById(R.id.iv_back_button).performClick();
        assertEquals(Color.rgb(228, 242, 73), pixel(screens.findViewById(R.id.iv_screen_top_right)));
        // Choosing the basement moves the selected drawable from the floor-one button to the
        // basement button and shows other cameras.
        screens.findViewById(R.id.iv_basement_button).performClick();
        assertEquals(Color.rgb(178, 98, 108), pixel(screens.findViewById(R.id.iv_screen_top_left)));
        assertEquals(R.drawable.btn_basement_selected, background(screens, R.id.iv_basement_button));
        assertEquals(R.drawable.btn_floor, background(screens, R.id.iv_floor_one_button));
        // Back is pressed again on the basement, changing the top-left image.
        screens.findViewById(R.id.iv_back_button).performClick();
        assertEquals(Color.rgb(242, 24, 125), pixel(screens.findViewById(R.id.iv_screen_top_left)));

        screens.findViewById(R.id.btn_exit).performClick();
        // The exit click hides the fullscreen frame only once the main looper has run the posted
        // work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility());
        // Closing the screens after the alien was shown rewrites location 41's description, and
        // the next OESTE prints the new text.
        assertEquals(PASEO_AFTER, game.getLocationById(41).getDescription(2));
        assertTrue(type(game, "OESTE").startsWith(PASEO_AFTER));
    }

    @Test
    public void withoutTheAlienTheGardenIsEmptyAndThePaseoKeepsItsText() {
        GlobalConfigurations.DEBUG_ACTIONS_ON = true;
        GameMain game = startNewGame();
        // The debug teleport skips the conversation, so the screens show no alien.
        type(game, "TELETRANSPORTAR 39");

        type(game, "USAR tarjeta monitores");
        View screens = fullscreenView(game);
        assertEquals(Color.rgb(98, 178, 138), pixel(screens.findViewById(R.id.iv_screen_bottom_right)));
        // Without the alien no warning toast appears.
        assertNull(ShadowToast.getTextOfLatestToast());

        screens.findViewById(R.id.btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility());
        // The paseo keeps its original text.
        assertTrue(type(game, "OESTE").startsWith(PASEO));
    }
}
