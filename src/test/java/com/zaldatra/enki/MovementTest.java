/*
 * Moves the player by typed words and by the movement panel, checking room names, output and which
 * panel buttons are enabled. It also covers the east exit that the keypad code opens, and the
 * exits that end the game on the DeathScreen activity. The tap helper idles the main looper after
 * each click so the move and the panel refresh are done before assertions. The next helper follows
 * the intents that Robolectric records. The debug setting is a static field, so restoreSetting
 * puts it back after every test.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.locationName;
import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.startGame;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.text;
import static com.zaldatra.enki.GameTestSupport.type;
import static com.zaldatra.enki.GameTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.ui.gamescreens.DeathScreen;
import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Moving by typed words and by the movement panel, an exit opened by an effect, and exits into death. */
@RunWith(RobolectricTestRunner.class)
public class MovementTest {

    /**
     * JUnit makes a new instance per test, so this field keeps the static setting as it stood
     * before the test body changed it.
     */
    private final boolean debugBefore = GlobalConfigurations.DEBUG_ACTIONS_ON;

    @After
    public void restoreSetting() {
        GlobalConfigurations.DEBUG_ACTIONS_ON = debugBefore;
    }

    /**
     * Returns the view of the fragment held in the given frame. It fails with a null pointer if no
     * fragment is there.
     */
    private static View panel(GameMain game, int frameId) {
        return game.getSupportFragmentManager().findFragmentById(frameId).getView();
    }

    /** Taps a button of the movement panel, as a finger does. */
    private static void tap(GameMain game, int buttonId) {
        panel(game, R.id.fly_panel_frame).findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertEnabled(GameMain game, boolean enabled, int... buttonIds) {
        for (int id : buttonIds) {
            assertEquals(enabled, panel(game, R.id.fly_panel_frame).findViewById(id).isEnabled());
        }
    }

    /** Follows the next started activity to the screen it names, checking which one it is. */
    private static Intent next(android.app.Activity from, Class<?> expected) {
        // Asserts that the recorded intent names the expected activity and returns it, so the test
        // can build that screen from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void typedFullAndShortDirectionWordsMoveBetweenRooms() {
        GameMain game = startNewGame();

        // Moving east reaches the corridor, whose description names its exits, the plan on the
        // floor and the security chief.
        assertEquals("Un pasillo blanco une los módulos de la estación. Al sur queda el almacén, al este la enfermería"
                + " y al norte el paseo. Por el hueco abierto de un ascensor averiado se puede bajar a la oscuridad."
                + " En el suelo hay un plano de la estación. La jefa de seguridad Ruiz hace su ronda.", type(game, "ESTE"));
        assertEquals("Pasillo", locationName(game));
        type(game, "O");
        assertEquals("Camarote", locationName(game));
        // A lower-case single letter moves just as the capital does.
        type(game, "e");
        assertEquals("Pasillo", locationName(game));
        type(game, "NORTE");
        assertEquals("Paseo", locationName(game));
        assertTrue(output(game).startsWith("Estás en el paseo, bajo la cúpula."));
        type(game, "S");
        assertEquals("Pasillo", locationName(game));
        type(game, "N");
        assertEquals("Paseo", locationName(game));
        type(game, "SUR");
        assertEquals("Pasillo", locationName(game));
        type(game, "OESTE");
        assertEquals("Camarote", locationName(game));
    }

    @Test
    public void movementPanelButtonsFollowTheExitsAndMove() {
        GameMain game = startNewGame();
        game.findViewById(R.id.btn_movement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, game.findViewById(R.id.fly_panel_frame).getVisibility());
        // In the cabin only east is open, so every other direction button is disabled.
        assertEnabled(game, true, R.id.btn_east);
        assertEnabled(game, false, R.id.btn_north, R.id.btn_south, R.id.btn_west, R.id.btn_down, R.id.btn_up);

        tap(game, R.id.btn_east);
        assertEquals("Pasillo", locationName(game));
        // The corridor enables north, south, east, west and down, but not up, northeast or enter.
        assertEnabled(game, true, R.id.btn_north, R.id.btn_south, R.id.btn_east, R.id.btn_west, R.id.btn_down);
        assertEnabled(game, false, R.id.btn_up, R.id.btn_northeast, R.id.btn_enter);
        tap(game, R.id.btn_north);
        assertEquals("Paseo", locationName(game));
        tap(game, R.id.btn_south);
        assertEquals("Pasillo", locationName(game));
        tap(game, R.id.btn_west);
        assertEquals("Camarote", locationName(game));
        // Back in the cabin, the buttons are disabled again to match its single exit.
        assertEnabled(game, false, R.id.btn_north, R.id.btn_west);
    }

    @Test
    public void exitOpenedByTheKeypadEffectShowsInExitsAndPanel() {
        GameMain game = startNewGame();
        type(game, "E");
        type(game, "E");
        // Before the code is entered the anteroom has only its west exit, and the east button is
        // disabled.
        assertEquals("Salidas: Oeste", type(game, "SALIDAS"));
        assertEnabled(game, false, R.id.btn_east);

        type(game, "EMPUJAR teclado");
        View keypad = panel(game, R.id.fly_panel_fullscreen_frame);
        // These digits are taken as the puzzle's code, then enter is pressed. waitUntil polls
        // until the delayed close hides the full-screen frame.
        for (int key : new int[]{R.id.btn_two, R.id.btn_seven, R.id.btn_four, R.id.btn_one, R.id.btn_enter}) {
            keypad.findViewById(key).performClick();
        }
        waitUntil(() -> game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility() == View.GONE);

        assertEnabled(game, true, R.id.btn_east);
        assertEquals("Salidas: Oeste Este", type(game, "SALIDAS"));
        tap(game, R.id.btn_east);
        // The east exit now leads into the infirmary, and its description becomes the output.
        assertEquals("Enfermería", locationName(game));
        assertEquals("La enfermería está vacía. Las camillas están revueltas, como si alguien hubiera salido con prisa.",
                output(game));
    }

    @Test
    public void typedWayDownTheShaftDiesAndTheDeathScreenButtonsLeadToMenuAndNewGame() {
        GameMain game = startNewGame();
        type(game, "COGER linterna");
        type(game, "ESTE");
        // Going down the shaft ends the game. The activity finishes and starts the death screen,
        // which is built here from that intent.
        type(game, "BAJAR");
        assertTrue(game.isFinishing());
        DeathScreen death = Robolectric.buildActivity(DeathScreen.class, next(game, DeathScreen.class)).setup().get();

        // On the death screen, the menu button starts the launcher menu and the new-game button
        // starts GameMain. That new game is brought up through startGame with the recorded intent.
        death.findViewById(R.id.btn_menu).performClick();
        next(death, MainActivity.class);
        death.findViewById(R.id.btn_new_game).performClick();
        GameMain again = startGame(next(death, GameMain.class));
        // A new game: back in the cabin with nothing of the last one.
        assertEquals("Camarote", locationName(again));
        assertEquals("Llevas: tarjeta", type(again, "INVENTARIO"));
    }

    @Test
    public void endingExitHidesTheOfferOfAnotherGame() {
        // Debug orders are switched on for this test so that TELETRANSPORTAR 31 can be used; after
        // it, NORTE reaches the ending screen.
        GlobalConfigurations.DEBUG_ACTIONS_ON = true;
        GameMain game = startNewGame();
        type(game, "TELETRANSPORTAR 31");
        type(game, "NORTE");

        DeathScreen ending = Robolectric.buildActivity(DeathScreen.class, next(game, DeathScreen.class)).setup().get();
        // The ending uses the same screen with the "Rescate" header and hides the line offering
        // another game.
        assertEquals("Rescate", text(ending, R.id.tv_death_header));
        assertEquals(View.GONE, ending.findViewById(R.id.tv_another_game).getVisibility());
    }

    @Test
    public void directionWordsWithoutAnExitAreRefusedAndOthersNotUnderstood() {
        GameMain game = startNewGame();

        for (String word : new String[]{"N", "SUR", "O", "NE", "NO", "SE", "SO", "NOROESTE", "ENTRAR", "SALIR", "SUBIR", "BAJAR"}) {
            // The word is the assertion message, so a failure names the word. Every short and long
            // direction, and ENTRAR, SALIR, SUBIR and BAJAR, are refused in the cabin.
            assertEquals(word, "No puedes hacer eso.", type(game, word));
        }
        // NX is no direction word, so it is not understood. After all of these the player is still
        // in the cabin and the game goes on.
        assertEquals("No entiendo esa orden.", type(game, "NX"));
        assertEquals("Camarote", locationName(game));
        assertFalse(game.isFinishing());
    }
}
