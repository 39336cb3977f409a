/*
 * Checks the store room reached by ESTE then SUR: its text, image and items stay hidden unless the
 * lamp is carried into it or lies in it. NATIVE graphics mode makes the pixel helper read real
 * rendered colours, so the room image is compared through one sampled colour.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.locationName;
import static com.zaldatra.enki.GameTestSupport.pixel;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.zaldatra.enki.engine.utils.TextUtils;
import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The dark store room, the lamp that lights it, and the key seen only in that light. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightTest {

    private static final String DARK = "Está demasiado oscuro para ver nada. Solo distingues la salida al norte.";
    private static final String LIT = "La luz de la linterna recorre los estantes polvorientos del almacén.";
    /**
     * These are the sampled colours of the store room image in its dark and its lit version.
     */
    private static final int DARK_IMAGE = Color.rgb(18, 18, 23);
    private static final int LIT_IMAGE = Color.rgb(54, 178, 158);

    /**
     * Samples the location image view through the shared pixel helper, so a single colour stands
     * for which image is shown.
     */
    private static int image(GameMain game) {
        return pixel(game.findViewById(R.id.iv_location_image));
    }

    @Test
    public void darkRoomShowsDarkTextAndImageAndHidesTheKey() {
        GameMain game = startNewGame();
        type(game, "ESTE");

        assertEquals(DARK, type(game, "SUR"));
        assertEquals("Almacén", locationName(game));
        assertEquals(DARK_IMAGE, image(game));
        // The description builder returns the same dark text as the typed move, so darkness is
        // applied when the description is built, not only in the move's answer.
        assertEquals(DARK, TextUtils.buildLocationDescriptionString(game.getCurrentLocation(), game));
        assertEquals("No puedes coger eso.", type(game, "COGER llave"));
        // Taking without a name does not take what cannot be seen either.
        assertEquals("No puedes coger eso.", type(game, "COGER"));
        // performClick does not run posted work, so the looper is idled before the panel's
        // empty-room label is checked.
        game.findViewById(R.id.btn_inventory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_no_items_location).getVisibility());
    }

    @Test
    public void carriedLampLightsTheRoomAndShowsTheKey() {
        GameMain game = startNewGame();
        type(game, "COGER linterna");
        type(game, "ESTE");

        // With the lamp carried, the lit text is followed by the key, and the key can now be
        // picked.
        assertEquals(LIT + " Hay una llave de seguridad.", type(game, "SUR"));
        assertEquals(LIT_IMAGE, image(game));
        assertEquals("llave ya está en tu inventario.", type(game, "COGER llave"));
    }

    @Test
    public void theLampsLightStaysWhereTheLampLies() {
        GameMain game = startNewGame();
        type(game, "COGER linterna");
        type(game, "ESTE");
        type(game, "SUR");
        type(game, "DEJAR linterna");
        // The lamp was dropped in the store room. Leaving and coming back shows its light still
        // there, with the lamp listed before the key.
        type(game, "N");

        assertEquals(LIT + " Hay una linterna encendida. Hay una llave de seguridad.", type(game, "S"));
        assertEquals(LIT_IMAGE, image(game));

        // Taken again, the lamp takes its light out of the room; left in the corridor, away from the player too.
        type(game, "COGER linterna");
        type(game, "N");
        type(game, "DEJAR linterna");
        assertEquals(DARK, type(game, "S"));
        assertEquals(DARK_IMAGE, image(game));
    }
}
