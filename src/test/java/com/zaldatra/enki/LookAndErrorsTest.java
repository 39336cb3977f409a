/*
 * Checks the answers a new game gives in its start room. This covers the name, description and
 * image on start, the orders that take no target, short and lower-case words, and the refusal
 * texts. UNKNOWN is the answer for an order the parser cannot read. CANT is the answer for a known
 * verb whose target is missing, misspelt or absent from the room.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.locationName;
import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.pixel;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start room, look, exits, inventory, wait, and the messages of orders the parser refuses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LookAndErrorsTest {

    private static final String CABIN = "Estás en tu camarote de la Estación Alba, un cubículo estrecho con una litera"
            + " y un escritorio. Hay una linterna encendida. El escritorio tiene un cajón cerrado.";
    private static final String UNKNOWN = "No entiendo esa orden.";
    private static final String CANT = "No puedes hacer eso.";

    @Test
    public void newGameShowsTheStartRoomNameDescriptionAndImage() {
        GameMain game = startNewGame();

        assertEquals("Camarote", locationName(game));
        assertEquals(CABIN, output(game));
        // This is one sampled pixel of the start room image, readable because of NATIVE graphics
        // mode.
        assertEquals(Color.rgb(151, 242, 24), pixel(game.findViewById(R.id.iv_location_image)));
    }

    @Test
    public void waitLookExitsAndInventoryAnswer() {
        GameMain game = startNewGame();

        // None of these four orders takes a target. Each answers with its own text, and MIRAR
        // repeats the start description.
        assertEquals("Esperas un momento. No pasa nada.", type(game, "ESPERAR"));
        assertEquals(CABIN, type(game, "MIRAR"));
        assertEquals("Salidas: Este", type(game, "SALIDAS"));
        assertEquals("Llevas: tarjeta", type(game, "INVENTARIO"));
    }

    @Test
    public void shortAndLowerCaseWordsGiveTheSameOrders() {
        GameMain game = startNewGame();
        type(game, "ESPERAR");

        // "sa" is taken as SALIDAS and "I" as INVENTARIO, and lower case gives the same order as
        // capitals.
        assertEquals("Salidas: Este", type(game, "sa"));
        assertEquals("Llevas: tarjeta", type(game, "I"));
        assertEquals(CABIN, type(game, "mirar"));
    }

    @Test
    public void unknownVerbAndEmptyOrMisspeltTargetGiveTheirMessages() {
        GameMain game = startNewGame();

        assertEquals(UNKNOWN, type(game, "BAILAR"));
        assertEquals(CANT, type(game, "EXAMINAR"));
        // A misspelt name such as "lintrena" finds nothing, so the answer is the same refusal as
        // for no name at all.
        assertEquals(CANT, type(game, "EXAMINAR lintrena"));
        assertEquals("No puedes coger eso.", type(game, "COGER xyz"));
    }

    @Test
    public void wordsAfterAnOrderThatTakesNoneAreNotUnderstood() {
        GameMain game = startNewGame();

        // An extra word after an order that takes no target makes the whole order unknown. Even
        // the move east is not made, so the player stays in the cabin.
        assertEquals(UNKNOWN, type(game, "MIRAR algo"));
        assertEquals(UNKNOWN, type(game, "ESPERAR un rato"));
        assertEquals(UNKNOWN, type(game, "INVENTARIO todo"));
        assertEquals(UNKNOWN, type(game, "ESTE ya"));
        assertEquals("Camarote", locationName(game));
    }

    @Test
    public void eachVerbRefusesAnEmptyOrUnknownTarget() {
        GameMain game = startNewGame();

        assertEquals(CANT, type(game, "DEJAR"));
        assertEquals(CANT, type(game, "DEJAR lintrena"));
        assertEquals(CANT, type(game, "TIRAR"));
        assertEquals(CANT, type(game, "TIRAR cajom"));
        assertEquals(CANT, type(game, "EMPUJAR"));
        assertEquals(CANT, type(game, "USAR"));
        // Both targets of USAR must be found: an unknown second word or an unknown first word each
        // gives the refusal.
        assertEquals(CANT, type(game, "USAR tarjeta pepe"));
        assertEquals(CANT, type(game, "USAR pepe cajon"));
        // The robot stands elsewhere, so it is no target here.
        assertEquals(CANT, type(game, "USAR tarjeta robot"));
        assertEquals("No puedes coger eso.", type(game, "COGER lintrena"));
    }

    @Test
    public void blankInputStartsNoTurn() {
        GameMain game = startNewGame();

        // Blank input answers with the cabin text, so the output keeps what was shown before.
        assertEquals(CABIN, type(game, "   "));
    }
}
