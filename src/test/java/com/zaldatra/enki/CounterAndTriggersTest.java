/*
 * Tests the oxygen counter that the surface's enter trigger starts and the airlock's stops, plus
 * the per-turn interior and exterior triggers, by typing commands into GameMain and reading its
 * output. Each typed command goes through GameTestSupport.type, which clicks btn_execute, idles
 * the main looper and returns the whole output text. A death shows up as a started DeathScreen
 * intent, read with getNextStartedActivity. DEBUG_ACTIONS_ON is static and shared by every test
 * class, so each instance saves it and @After puts it back.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.chooseOption;
import static com.zaldatra.enki.GameTestSupport.locationName;
import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.text;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.engine.gameclasses.GameEffect;
import com.zaldatra.enki.ui.gamescreens.DeathScreen;
import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The oxygen counter started and stopped by the surface's and the airlock's enter triggers, and the
 * interior (101, needs flag 12) and exterior (102) triggers.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterAndTriggersTest {

    /**
     * Output of a turn on which no trigger adds text; triggers append their line after a newline,
     * as WAIT + "\n" + ... below shows.
     */
    private static final String WAIT = "Esperas un momento. No pasa nada.";
    private static final String SUIT_WARNING = "Tu traje avisa: reserva de oxígeno limitada. Vuelve a la esclusa.";
    private static final String SCREECH = "A lo lejos se oye un chillido que viene del jardín.";

    /**
     * Read when JUnit creates the instance, before any test body changes it.
     */
    private final boolean debugBefore = GlobalConfigurations.DEBUG_ACTIONS_ON;

    @After
    public void restoreSetting() {
        GlobalConfigurations.DEBUG_ACTIONS_ON = debugBefore;
    }

    /** New game with debug commands on, teleported to the surface (31). */
    private static GameMain onTheSurface() {
        // Set before startNewGame because TELETRANSPORTAR is refused while debug actions are off.
        GlobalConfigurations.DEBUG_ACTIONS_ON = true;
        GameMain game = startNewGame();
        type(game, "TELETRANSPORTAR 31");
        // The surface's enter trigger has already run by this point, which is why the
        // counter-start line is in the output.
        assertEquals("Superficie", locationName(game));
        return game;
    }

    /** Has Ruiz tell of the garden (flag 12) and ends the talk with the friendly option. */
    private static void hearAboutTheGarden(GameMain game) {
        type(game, "HABLAR");
        // Each chooseOption taps a row and idles the looper, so the second tap sees the options
        // the first choice produced.
        chooseOption(game, 0);
        chooseOption(game, 0);
    }

    @Test
    public void oxygenCounterStartedOnTheSurfaceKillsOnTheThirdTurn() {
        GameMain game = onTheSurface();
        assertTrue(output(game).contains("El indicador de oxígeno de tu traje empieza a bajar."));

        type(game, "ESPERAR");
        type(game, "ESPERAR");
        // getNextStartedActivity removes the intent it returns, so null here means nothing started
        // during the first two turns.
        assertNull(shadowOf(game).getNextStartedActivity());
        type(game, "ESPERAR");

        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(DeathScreen.class.getName(), next.getComponent().getClassName());
        DeathScreen death = Robolectric.buildActivity(DeathScreen.class, next).setup().get();
        assertEquals("Sin oxígeno", text(death, R.id.tv_death_header));
    }

    @Test
    public void airlockStopsAndResetsTheCounterSoTheSurfaceStartsItAfresh() {
        GameMain game = onTheSurface();
        type(game, "ESPERAR");
        type(game, "SUR");
        assertEquals("Esclusa", locationName(game));
        for (int i = 0; i < 3; i++) {
            // Three quiet turns in the airlock: the counter is stopped and the exterior trigger
            // does not add its warning.
            assertEquals(WAIT, type(game, "ESPERAR"));
        }

        type(game, "TELETRANSPORTAR 31");
        type(game, "ESPERAR");
        // One turn before the airlock plus these two would make three and kill, so surviving shows
        // the counter was reset, not just paused.
        type(game, "ESPERAR");
        assertNull(shadowOf(game).getNextStartedActivity());
        // Opening DeathScreen finishes GameMain, so a game that is not finishing has not died.
        assertFalse(game.isFinishing());
    }

    @Test
    public void effectThatStartsATurnLetsTheRunningTurnEnd() {
        GameMain game = startNewGame();
        // The airlock's enter trigger also starts a turn of its own (effect 1006).
        game.getLocationById(30).getOnEnterTriggers().get(0).getEffects().add(new GameEffect(99, 1006));
        // East to the corridor, then north twice reaches the airlock (location 30), the same route
        // GateControlTest takes.
        type(game, "ESTE");
        type(game, "NORTE");

        type(game, "NORTE");
        assertEquals("Esclusa", locationName(game));
        // A plain wait reply shows that, after the trigger's own turn during the move, the next
        // command still runs as one ordinary turn.
        assertEquals(WAIT, type(game, "ESPERAR"));
    }

    @Test
    public void exteriorTriggerRunsOnEveryTurnOutsideButNotOnFastActions() {
        GameMain game = onTheSurface();
        // The first turn outside adds the exterior trigger's warning to the wait text.
        assertEquals(WAIT + "\n" + SUIT_WARNING, type(game, "ESPERAR"));

        String look = type(game, "MIRAR");
        assertFalse(look, look.contains(SUIT_WARNING));
        // Looking, the inventory and the exits take no time, so the counter does not move either.
        type(game, "INVENTARIO");
        type(game, "SALIDAS");
        type(game, "ESPERAR");
        // Only two timed turns have passed here; had the three instant commands counted, the
        // counter would have killed.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void interiorTriggerWaitsForTheGardenFlagThenFiresOnce() {
        GameMain game = startNewGame();
        type(game, "ESTE");
        assertEquals(WAIT, type(game, "ESPERAR"));
        type(game, "ESPERAR");

        hearAboutTheGarden(game);
        // The first turn after flag 12 is set adds the screech; the next turn adds nothing, so the
        // trigger fires only once.
        assertEquals(WAIT + "\n" + SCREECH, type(game, "ESPERAR"));
        assertEquals(WAIT, type(game, "ESPERAR"));
    }

    @Test
    public void interiorTriggerIsSkippedOutsideAndFiresBackIndoors() {
        GlobalConfigurations.DEBUG_ACTIONS_ON = true;
        GameMain game = startNewGame();
        type(game, "ESTE");
        hearAboutTheGarden(game);

        // The teleport is the first turn after the flag, and it lands outside: the exterior
        // warning comes, the screech does not.
        String surface = type(game, "TELETRANSPORTAR 31");
        assertTrue(surface, surface.endsWith(SUIT_WARNING));
        assertFalse(surface, surface.contains(SCREECH));
        // Back indoors, the still-unfired interior trigger runs on the move into the airlock.
        assertTrue(type(game, "SUR").endsWith(SCREECH));
    }
}
