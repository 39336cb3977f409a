/*
 * Robolectric tests of the characters panel in GameMain. Most tests start a new game, walk two
 * steps east to the infirmary anteroom where the robot stands, and open the panel with
 * btn_characters, idling the main looper so the fragment gets attached. They check the list of who
 * is here and the list of characters met, the examine, talk, select and detail actions of a row,
 * and how select completes a verb left pending by the action list or the inventory panel.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.input;
import static com.zaldatra.enki.GameTestSupport.locationName;
import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.row;
import static com.zaldatra.enki.GameTestSupport.rows;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.tap;
import static com.zaldatra.enki.GameTestSupport.tapVerb;
import static com.zaldatra.enki.GameTestSupport.text;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.zaldatra.enki.ui.fragments.DetailViewFragment;
import com.zaldatra.enki.ui.gamescreens.GameMain;
import com.zaldatra.enki.ui.panels.CharactersPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The characters button opens the characters panel, whose rows examine,
 * talk, show details and put the character into a pending TALK or USE built by taps.
 */
@RunWith(RobolectricTestRunner.class)
public class CharactersPanelTest {

    /**
     * The robot's single reply, expected both from the talk button and from an executed HABLAR
     * ROBOT.
     */
    private static final String ROBOT_LINE = "Bip. Tornillo flojo. Bip.";

    /** Walks from the cabin to the infirmary anteroom, where the robot stands, and presses the characters button. */
    private static GameMain openPanelBesideRobot() {
        GameMain game = startNewGame();
        type(game, "ESTE");
        type(game, "ESTE");
        // Checks that the two steps reached the robot's room before anything else is asserted.
        assertEquals("Antesala de la enfermería", locationName(game));
        game.findViewById(R.id.btn_characters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** Opens the action list with btn_actions, taps the verb's row, then reopens the characters panel. */
    private static void chooseActionThenCharacters(GameMain game, String verb) {
        tapVerb(game, verb);
        tap(game.findViewById(R.id.btn_characters));
    }

    private static void selectRobot(GameMain game) {
        // Presses select on the first row of the list of who is here, which in the anteroom is the
        // robot.
        row(game, R.id.lv_location_characters_list, 0).findViewById(R.id.btn_select_npc).performClick();
    }

    @Test
    public void charactersButtonOpensPanelListingWhoIsHere() {
        GameMain game = openPanelBesideRobot();

        assertEquals(View.VISIBLE, game.findViewById(R.id.fly_panel_frame).getVisibility());
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof CharactersPanel);
        // Before anyone has been talked to, the note that no one has been met shows next to the
        // list of who is here.
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_no_characters_met).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.lv_location_characters_list).getVisibility());
        assertEquals(1, rows(game, R.id.lv_location_characters_list));
        View robot = row(game, R.id.lv_location_characters_list, 0);
        assertEquals("Robot", text(robot, R.id.tv_npc_name));
        assertNotNull(((ImageView) robot.findViewById(R.id.iv_npc_image)).getDrawable());
        assertTrue(robot.findViewById(R.id.btn_examine_npc).isEnabled());
        assertTrue(robot.findViewById(R.id.btn_talk_npc).isEnabled());
    }

    @Test
    public void talkButtonTalksAndTheCharacterJoinsTheMetList() {
        GameMain game = openPanelBesideRobot();

        row(game, R.id.lv_location_characters_list, 0).findViewById(R.id.btn_talk_npc).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ROBOT_LINE, output(game));
        // Talking adds the robot to the met list, so the note that no one has been met goes away.
        assertEquals(View.GONE, game.findViewById(R.id.tv_no_characters_met).getVisibility());
        // The met list stays folded until btn_deploy_met_npc opens it.
        game.findViewById(R.id.btn_deploy_met_npc).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.lv_met_characters_list).getVisibility());
        assertEquals("Robot", text(row(game, R.id.lv_met_characters_list, 0), R.id.tv_npc_name));
    }

    @Test
    public void metCharacterElsewhereCannotBeExaminedOrTalkedTo() {
        GameMain game = openPanelBesideRobot();
        row(game, R.id.lv_location_characters_list, 0).findViewById(R.id.btn_talk_npc).performClick();
        // Back west the robot is out of reach, but it stays in the met list.
        type(game, "OESTE");
        // Moving does not refresh an open characters panel: another panel and back rebuilds it.
        game.findViewById(R.id.btn_inventory).performClick();
        game.findViewById(R.id.btn_characters).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View robot = row(game, R.id.lv_met_characters_list, 0);
        assertEquals("Robot", text(robot, R.id.tv_npc_name));
        // A met character who is in another location keeps its row, but both of its buttons are
        // disabled.
        assertFalse(robot.findViewById(R.id.btn_examine_npc).isEnabled());
        assertFalse(robot.findViewById(R.id.btn_talk_npc).isEnabled());
    }

    @Test
    public void refreshInTheDarkKeepsUnseenCharactersOffTheList() {
        GameMain game = startNewGame();
        // Moves the robot to location 3. The walk below leaves the lantern in the corridor and
        // goes back south without light, so the panel must not list a character who cannot be
        // seen.
        game.getNPCById(2).setLocation(3);
        type(game, "COGER linterna");
        type(game, "ESTE");
        type(game, "SUR");
        type(game, "COGER llave");
        type(game, "NORTE");
        type(game, "DEJAR linterna");
        type(game, "SUR");
        tap(game.findViewById(R.id.btn_characters));
        // Without light the list of who is here is empty, and its note shows.
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_no_characters_location).getVisibility());

        // The key's drop trigger refreshes the open panel.
        type(game, "DEJAR llave");
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_no_characters_location).getVisibility());
    }

    @Test
    public void examineButtonDescribesTheCharacter() {
        GameMain game = openPanelBesideRobot();

        row(game, R.id.lv_location_characters_list, 0).findViewById(R.id.btn_examine_npc).performClick();

        // Uses contains because the examine output may hold more than the description; the
        // assertion message prints the actual output when it fails.
        assertTrue(output(game), output(game).contains("Un robot de mantenimiento con un tornillo flojo en el costado."));
    }

    @Test
    public void rowTapShowsTheDetailViewAndCloseHidesIt() {
        GameMain game = openPanelBesideRobot();

        row(game, R.id.lv_location_characters_list, 0).performClick();
        // The detail fragment reaches the fullscreen frame through a transaction, so the looper is
        // idled before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();

        View frame = game.findViewById(R.id.fly_panel_fullscreen_frame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        Fragment detail = game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_fullscreen_frame);
        assertTrue(detail instanceof DetailViewFragment);
        assertEquals("Robot", text(detail.getView(), R.id.tv_name));
        // The detail view shows a short description, which differs from the longer text that
        // examine prints.
        assertEquals("Robot de mantenimiento.", text(detail.getView(), R.id.tv_description));
        assertNotNull(((ImageView) detail.getView().findViewById(R.id.iv_image)).getDrawable());

        detail.getView().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void selectPutsTheCharacterIntoAPendingTalk() {
        GameMain game = openPanelBesideRobot();
        selectRobot(game);
        // With no verb pending, selecting a character leaves the input empty.
        assertEquals("", input(game));

        chooseActionThenCharacters(game, "HABLAR");
        selectRobot(game);
        // After HABLAR is chosen from the action list, selecting the robot completes a full
        // instruction, which btn_execute then runs.
        assertEquals("HABLAR ROBOT", input(game));

        game.findViewById(R.id.btn_execute).performClick();
        assertEquals(ROBOT_LINE, output(game));
    }

    @Test
    public void selectAfterUseTakesTheCharacterOnlyOnceAnItemIsChosen() {
        GameMain game = openPanelBesideRobot();
        chooseActionThenCharacters(game, "USAR");
        selectRobot(game);
        // USAR needs an item before a character, so selecting the robot first is refused with a
        // message and the pending USAR stays.
        assertEquals("No puedes hacer eso.", output(game));
        assertEquals("USAR", input(game));

        game.findViewById(R.id.btn_inventory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the inventory is the card, which fills the item slot; selecting the robot after
        // it completes the instruction.
        row(game, R.id.lv_inventory_list, 0).performClick();
        assertEquals("USAR TARJETA", input(game));
        game.findViewById(R.id.btn_characters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        selectRobot(game);
        assertEquals("USAR TARJETA ROBOT", input(game));
    }
}
