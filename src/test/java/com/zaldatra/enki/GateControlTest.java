/*
 * Tests the console fragment that EXAMINAR consola opens in the airlock: its key slot, lock button
 * and lever each answer with a toast and change game flags and the airlock's exit toward the
 * surface. Toasts are read after idling the main looper. Sounds are checked through
 * ShadowMediaPlayer. @Before registers media info for both raw sounds so the shadow players accept
 * them, and it records every created player, so assertPlaying can inspect the newest. The second
 * test also closes the console and reopens it to check that its images come back from the game
 * state.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.background;
import static com.zaldatra.enki.GameTestSupport.fullscreenView;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The console in the airlock opens the gate control, which works the exterior gate through triggers 1..4. */
@RunWith(RobolectricTestRunner.class)
public class GateControlTest {

    /**
     * Filled in creation order by the create listener, so the last entry is the newest player; a
     * fresh list for each test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void giveTheSoundsMediaInfo() {
        // MediaInfo(100, 0) gives each sound a 100 ms duration and no preparation delay, so it can
        // be started at once.
        for (int sound : new int[]{R.raw.key_insert, R.raw.door}) {
            ShadowMediaPlayer.addMediaInfo(sound(sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void withoutTheKeyTheConsoleSaysSoAndChangesNothing() {
        GameMain game = startNewGame();
        type(game, "ESTE");
        type(game, "NORTE");
        type(game, "NORTE");
        assertEquals("La consola de control de la compuerta exterior.", type(game, "EXAMINAR consola"));
        View console = fullscreenView(game);

        assertEquals("Necesitas la llave de seguridad para esta ranura.", toastAfterClick(console, R.id.iv_key_slot));
        assertEquals("El botón no responde sin la llave en la ranura.", toastAfterClick(console, R.id.btn_lock_control));
        assertEquals("La palanca no se mueve: la compuerta está bloqueada.", toastAfterClick(console, R.id.iv_lever));
        assertTrue(game.getBooleanFlagValue(4));
        assertFalse(game.getBooleanFlagValue(9));
        // Destination 1 of the airlock stays 0, so there is still no way out; the later test sees
        // flag 9, flag 4 and this destination change.
        assertEquals(0, game.getLocationById(30).getDestination(1));
    }

    @Test
    public void theKeyUnlocksTheGateAndTheLeverOpensAndClosesTheWayOut() {
        GameMain game = startNewGame();
        // The flashlight and key are picked up on the way; SUR from the corridor reaches the key,
        // then three moves north end in the airlock.
        for (String step : new String[]{"COGER linterna", "ESTE", "SUR", "COGER llave", "NORTE", "NORTE", "NORTE"}) {
            type(game, step);
        }
        type(game, "EXAMINAR consola");
        View console = fullscreenView(game);

        // Carrying the key is not enough: the lever stays locked until the key is in the slot.
        assertEquals("La palanca no se mueve: la compuerta está bloqueada.", toastAfterClick(console, R.id.iv_lever));
        assertEquals("Metes la llave de seguridad en la ranura. El panel se enciende.",
                toastAfterClick(console, R.id.iv_key_slot));
        assertPlaying(R.raw.key_insert);
        assertTrue(game.getBooleanFlagValue(9));
        assertFalse(game.getBooleanFlagValue(11));
        // The key is no longer carried once it is in the slot.
        assertEquals("Llevas: tarjeta linterna", type(game, "INVENTARIO"));
        assertEquals("La llave ya está en la ranura.", toastAfterClick(console, R.id.iv_key_slot));

        // A plain click without idling is enough, because only the flag is checked straight after.
        console.findViewById(R.id.btn_lock_control).performClick();
        assertFalse(game.getBooleanFlagValue(4));
        assertEquals("El cierre de la compuerta ya está desbloqueado.", toastAfterClick(console, R.id.btn_lock_control));

        assertEquals("La compuerta se abre.", toastAfterClick(console, R.id.iv_lever));
        // Opening sets the airlock's destination 1 to the surface (31).
        assertEquals(31, game.getLocationById(30).getDestination(1));
        assertPlaying(R.raw.door);
        assertEquals("La compuerta se cierra.", toastAfterClick(console, R.id.iv_lever));
        assertFalse(game.getBooleanFlagValue(10));
        assertEquals(0, game.getLocationById(30).getDestination(1));
        toastAfterClick(console, R.id.iv_lever);
        // Flag 10 follows the gate: false after closing, true after the third pull opens it again.
        assertTrue(game.getBooleanFlagValue(10));

        console.findViewById(R.id.btn_exit).performClick();
        // The idle lets the fragment removal run before the frame's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility());
        // North is listed now because the gate was left open.
        assertEquals("Salidas: Sur Norte", type(game, "SALIDAS"));

        type(game, "EXAMINAR consola");
        console = fullscreenView(game);
        assertEquals(R.drawable.key_slot, background(console, R.id.iv_key_slot));
        assertEquals(R.drawable.iv_gate_locked_disabled, background(console, R.id.iv_locked));
        // The reopened console draws key, lock and lever from the saved state: key inserted, lock
        // disabled, lever open.
        assertEquals(R.drawable.iv_lever_open, background(console, R.id.iv_lever));
        assertEquals("La compuerta se cierra.", toastAfterClick(console, R.id.iv_lever));
    }

    private void assertPlaying(int sound) {
        ShadowMediaPlayer last = players.get(players.size() - 1);
        // The player must hold the resource URI of the expected sound and be started, not just
        // created.
        assertEquals(sound(sound), last.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }

    private static DataSource sound(int id) {
        return DataSource.toDataSource("android.resource://com.zaldatra.enki/" + id);
    }

    private static String toastAfterClick(View console, int id) {
        console.findViewById(id).performClick();
        // Without the idle, the toast posted by the click might not be the latest one yet.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
