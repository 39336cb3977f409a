/*
 * Checks replies to typed HABLAR: a named target who is not present is echoed back as typed before
 * "no está aquí.", no name with nobody present gives a fixed reply, and someone present answers.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;

import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Typed HABLAR with a name answers "<name> no está aquí." when that one is not here. */
@RunWith(RobolectricTestRunner.class)
public class TalkTest {

    @Test
    public void talkingWithNobodyHereSaysTheNameIsNotHere() {
        GameMain game = startNewGame();

        // Without a name and with nobody in the room, a different fixed reply comes back.
        assertEquals("RUIZ no está aquí.", type(game, "HABLAR RUIZ"));
        assertEquals("No hay nadie con quien hablar.", type(game, "HABLAR"));
    }

    @Test
    public void talkingToSomeoneElseThanWhoIsHereSaysTheNameIsNotHere() {
        GameMain game = startNewGame();
        type(game, "ESTE");
        type(game, "ESTE");

        // A multi-word name is echoed whole, while the one present after two moves east answers
        // HABLAR ROBOT.
        assertEquals("JEFA RUIZ no está aquí.", type(game, "HABLAR JEFA RUIZ"));
        assertEquals("Bip. Tornillo flojo. Bip.", type(game, "HABLAR ROBOT"));
    }
}
