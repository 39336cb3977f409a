/*
 * Robolectric tests of talking and of NPC movement in GameMain, run with native graphics so that
 * the colour of the NPC image can be read. Ruiz's conversation opens in the fullscreen frame,
 * either by typing HABLAR or through btn_npcs, and the flags set by each chosen option are checked
 * through getBooleanFlagValue. Toasts from her mood trigger are read through ShadowToast. The
 * robot tests change its behaviour, route and exits while the game runs, and check that it answers
 * with a single line and opens no conversation.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.chooseOption;
import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.pixel;
import static com.zaldatra.enki.GameTestSupport.row;
import static com.zaldatra.enki.GameTestSupport.rows;
import static com.zaldatra.enki.GameTestSupport.fullscreenView;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.text;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zaldatra.enki.engine.gameclasses.GameNPC;
import com.zaldatra.enki.engine.gameclasses.LocationExit;
import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/** Talking: Ruiz (NPC 1) by typing and by btn_npcs, her patrol and mood, and the robot's single line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversationTest {

    /**
     * Opening sentence of the corridor description; once the conversation ends, the output starts
     * with it.
     */
    private static final String CORRIDOR_START = "Un pasillo blanco une los módulos de la estación.";
    private static final String RUIZ_SMILES = "Ruiz te sonríe: «Cuenta conmigo».";

    private static int fullscreenVisibility(GameMain game) {
        return game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility();
    }

    /** New game, one step east: Ruiz's first patrol step brings her to the corridor too. */
    private static GameMain corridorWithRuiz() {
        GameMain game = startNewGame();
        type(game, "ESTE");
        return game;
    }

    @Test
    public void typedTalkRunsTheConversationThroughBothBranchesAndItsTriggers() {
        GameMain game = corridorWithRuiz();
        type(game, "HABLAR");

        assertEquals(View.VISIBLE, fullscreenVisibility(game));
        assertEquals("Ruiz", text(fullscreenView(game), R.id.tv_conversation_title));
        assertEquals("Soy Ruiz, jefa de seguridad. Las alarmas no paran. ¿Qué quieres?",
                text(fullscreenView(game), R.id.tv_conversation_content));
        assertEquals("Nada. Adiós.", text(row(game, R.id.lv_conversation_options, 1), R.id.tv_option_text));
        // Flag 1 is on while the conversation is open, and off again once it ends.
        assertTrue(game.getBooleanFlagValue(1));

        chooseOption(game, 0);
        assertTrue(text(fullscreenView(game), R.id.tv_conversation_content).startsWith("Las cámaras del jardín captaron algo"));
        // The first option sets flag 12, which Goodbye leaves off in the next test, and its answer
        // offers a single option.
        assertTrue(game.getBooleanFlagValue(12));
        assertEquals(1, rows(game, R.id.lv_conversation_options));

        // Choosing that only option ends the conversation, and the location is described again.
        chooseOption(game, 0);
        assertEquals(View.GONE, fullscreenVisibility(game));
        assertFalse(game.getBooleanFlagValue(1));
        assertTrue(output(game), output(game).startsWith(CORRIDOR_START));
        // Talking to her is no turn of hers: she is still here.
        assertEquals(View.VISIBLE, game.findViewById(R.id.iv_npc_image).getVisibility());
    }

    @Test
    public void talkButtonStartsTheSameConversationAndGoodbyeEndsIt() {
        GameMain game = corridorWithRuiz();
        assertTrue(game.findViewById(R.id.btn_npcs).isEnabled());
        game.findViewById(R.id.btn_npcs).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, fullscreenVisibility(game));
        assertEquals("Ruiz", text(fullscreenView(game), R.id.tv_conversation_title));
        assertTrue(game.getBooleanFlagValue(1));

        chooseOption(game, 1);
        assertEquals(View.GONE, fullscreenVisibility(game));
        assertFalse(game.getBooleanFlagValue(1));
        assertFalse(game.getBooleanFlagValue(12));
        // Goodbye sets no mood, so her mood trigger stays silent on the next turn.
        type(game, "ESPERAR");
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendlyMoodFromTheConversationFiresItsTriggerOnceWhileSheIsHere() {
        GameMain game = corridorWithRuiz();
        type(game, "HABLAR");
        chooseOption(game, 0);
        chooseOption(game, 0);

        type(game, "ESPERAR");
        // The smile toast appears on the first turn after the friendly answer.
        assertEquals(RUIZ_SMILES, ShadowToast.getTextOfLatestToast());
        // The count covers every toast shown in this test, so if it stays at 1 below, no second
        // smile was shown.
        assertEquals(1, ShadowToast.shownToastCount());
        // She leaves, comes back, and is here again when the next turn's moods run: no second smile.
        type(game, "ESPERAR");
        assertEquals(View.VISIBLE, game.findViewById(R.id.iv_npc_image).getVisibility());
        type(game, "ESPERAR");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void ruizPatrolsBetweenCorridorAndPromenadeAndIsShownOnlyWhereThePlayerIs() {
        GameMain game = startNewGame();
        ImageView npcImage = game.findViewById(R.id.iv_npc_image);
        // In the starting cabin Ruiz is elsewhere, so her image is hidden and btn_npcs is
        // disabled.
        assertEquals(View.GONE, npcImage.getVisibility());
        assertFalse(game.findViewById(R.id.btn_npcs).isEnabled());

        type(game, "ESTE");
        assertEquals(View.VISIBLE, npcImage.getVisibility());
        // Matching a pixel colour of the drawn image shows that a picture was drawn, not only that
        // the view was made visible.
        assertEquals(Color.rgb(242, 73, 208), pixel(npcImage));
        assertTrue(game.findViewById(R.id.btn_npcs).isEnabled());

        // Each ESPERAR is one turn: she leaves on the first one and is back on the second.
        type(game, "ESPERAR");
        assertEquals(View.GONE, npcImage.getVisibility());
        assertFalse(game.findViewById(R.id.btn_npcs).isEnabled());
        type(game, "ESPERAR");
        assertEquals(View.VISIBLE, npcImage.getVisibility());
        // She walks north with the player on the next turn.
        assertTrue(type(game, "NORTE").endsWith("La jefa de seguridad Ruiz hace su ronda."));
        assertEquals(View.VISIBLE, npcImage.getVisibility());
        assertTrue(game.findViewById(R.id.btn_npcs).isEnabled());
    }

    @Test
    public void wanderingRobotStaysWhileNoExitLeadsAnywhereThenTakesTheWayOut() {
        GameMain game = startNewGame();
        GameNPC robot = game.getNPCById(2);
        // Switches the robot to behaviour 2 with locations 22 and 24 for its route.
        robot.setBehavior(2);
        robot.setMovementLocations(new ArrayList<>(Arrays.asList(22, 24)));
        // The only way out of its room kills; the exit list fails the test rather than be searched without end.
        game.getLocationById(22).setExits(new ArrayList<LocationExit>(Arrays.asList(new LocationExit(4, -2))) {
            private int searches;

            @Override
            public Iterator<LocationExit> iterator() {
                // The counter lives in this anonymous subclass, so it counts every walk over this
                // exit list for the whole test.
                assertTrue("the robot never stops looking for a way out", ++searches < 1000);
                return super.iterator();
            }
        });

        // The only exit leads to death -2, so the robot has nowhere to go and stays in 22.
        type(game, "ESPERAR");
        assertEquals(22, robot.getLocation());
        // Replacing that exit with one to location 2 gives the robot a way out, which the next
        // turn takes.
        game.getLocationById(22).getExits().set(0, new LocationExit(4, 2));
        type(game, "ESPERAR");
        assertEquals(2, robot.getLocation());
    }

    @Test
    public void robotAnswersWithItsSingleLineAndOpensNoConversation() {
        GameMain game = startNewGame();
        type(game, "ESTE");
        type(game, "ESTE");

        // type returns the output, and here the output is only the robot's line.
        assertEquals("Bip. Tornillo flojo. Bip.", type(game, "HABLAR"));
        assertEquals(View.GONE, fullscreenVisibility(game));
        // The robot is not shown on scene, and btn_npcs talks only to Ruiz.
        assertEquals(View.GONE, game.findViewById(R.id.iv_npc_image).getVisibility());
        assertFalse(game.findViewById(R.id.btn_npcs).isEnabled());
    }
}
