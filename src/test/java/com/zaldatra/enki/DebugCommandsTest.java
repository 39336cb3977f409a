/*
 * Checks the debug commands against the static DEBUG_ACTIONS_ON switch, which each instance saves
 * when created and restores after every test. INDICADORES answers in the output like an unknown
 * command and lists every flag as name:value lines in a toast. TELETRANSPORTAR followed by a
 * location id moves the player only while the switch is on, and it refuses an id that names no
 * location or a missing id.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.locationName;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;

import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The debug commands, only with DEBUG_ACTIONS_ON: INDICADORES dumps the flags, TELETRANSPORTAR moves. */
@RunWith(RobolectricTestRunner.class)
public class DebugCommandsTest {

    private final boolean debugBefore = GlobalConfigurations.DEBUG_ACTIONS_ON;

    @After
    public void restoreSetting() {
        GlobalConfigurations.DEBUG_ACTIONS_ON = debugBefore;
    }

    @Test
    public void flagsCommandShowsEveryFlagAndRunsNoAction() {
        GlobalConfigurations.DEBUG_ACTIONS_ON = true;
        GameMain game = startNewGame();

        // The flag list goes to a toast, so the output holds only the unknown-command reply.
        assertEquals("No entiendo esa orden.", type(game, "INDICADORES"));
        assertEquals("Conversación con Ruiz:false\nBloqueo seguridad:true\nLlave en control de puerta:false\n"
                + "Acceso exterior abierto:false\nLlave seguridad en inventario:false\nAlien en el jardín:false\n",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teleportMovesOnlyWhileDebugActionsAreOn() {
        GlobalConfigurations.DEBUG_ACTIONS_ON = false;
        GameMain game = startNewGame();
        // Refused with the same text as any failed action, and the player stays in the cabin.
        assertEquals("No puedes hacer eso.", type(game, "TELETRANSPORTAR 41"));
        assertEquals("Camarote", locationName(game));

        // The switch is read on every command, so flipping it in a running game makes the same
        // command work.
        GlobalConfigurations.DEBUG_ACTIONS_ON = true;
        assertEquals("Estás en el paseo, bajo la cúpula. Al fondo, las luces del jardín parpadean entre las plantas.",
                type(game, "TELETRANSPORTAR 41"));
        assertEquals("Paseo", locationName(game));
    }

    @Test
    public void teleportToAnUnknownPlaceOrNowhereIsRefused() {
        GlobalConfigurations.DEBUG_ACTIONS_ON = true;
        GameMain game = startNewGame();

        // Both an id with no location and no id at all get the refusal text and leave the location
        // unchanged.
        assertEquals("No puedes hacer eso.", type(game, "TELETRANSPORTAR 99"));
        assertEquals("No puedes hacer eso.", type(game, "TELETRANSPORTAR"));
        assertEquals("Camarote", locationName(game));
    }
}
