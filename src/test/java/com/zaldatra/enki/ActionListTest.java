/*
 * Robolectric tests of the action list that btn_actions opens in GameMain. Each test starts a new
 * game through GameTestSupport helpers, taps buttons and list rows, and checks the instruction
 * input and the output text. They cover which rows only put a verb into the input and which run at
 * once. They also cover how a pending verb is completed by a row of the inventory panel or dropped
 * by tapping the text field, and that the instant rows take no game turn.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.input;
import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.row;
import static com.zaldatra.enki.GameTestSupport.rows;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.tap;
import static com.zaldatra.enki.GameTestSupport.tapVerb;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zaldatra.enki.ui.gamescreens.GameMain;
import com.zaldatra.enki.ui.panels.ActionListPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The action list behind btn_actions: a verb row fills the input; look, inventory and exits run at once. */
@RunWith(RobolectricTestRunner.class)
public class ActionListTest {

    /**
     * Expected description of the starting cabin, which the MIRAR row prints again.
     */
    private static final String CABIN = "Estás en tu camarote de la Estación Alba, un cubículo estrecho con una litera"
            + " y un escritorio. Hay una linterna encendida. El escritorio tiene un cajón cerrado.";

    @Test
    public void verbRowFillsTheInputWhileLookInventoryAndExitsRunAtOnce() {
        GameMain game = startNewGame();
        tap(game.findViewById(R.id.btn_actions));
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof ActionListPanel);
        assertEquals(View.VISIBLE, game.findViewById(R.id.fly_panel_frame).getVisibility());
        // The list holds 13 verb rows, the same count the spinner in ActionPanelTest shows.
        assertEquals(13, rows(game, R.id.lv_actionlist));
        // Typing ESPERAR first leaves a known output, so the next checks show that tapping USAR
        // only fills the input and leaves that output untouched.
        type(game, "ESPERAR");

        tapVerb(game, "USAR");
        assertEquals("USAR", input(game));
        assertEquals("Esperas un momento. No pasa nada.", output(game));

        tapVerb(game, "MIRAR");
        assertEquals(CABIN, output(game));
        tapVerb(game, "INVENTARIO");
        assertEquals("INVENTARIO", input(game));
        assertEquals("Llevas: tarjeta", output(game));
        tapVerb(game, "SALIDAS");
        assertEquals("SALIDAS", input(game));
        assertEquals("Salidas: Este", output(game));
    }

    @Test
    public void verbRowCompletedByAnInventoryPanelRowRunsOnExecute() {
        GameMain game = startNewGame();
        tapVerb(game, "COGER");
        tap(game.findViewById(R.id.btn_inventory));
        // Row 0 of the location items list is the lantern; tapping it appends its name to the
        // pending COGER instead of acting at once.
        tap(row(game, R.id.lv_location_items_list, 0));
        assertEquals("COGER LINTERNA", input(game));

        tap(game.findViewById(R.id.btn_execute));
        assertEquals("linterna ya está en tu inventario.", output(game));
        assertEquals("Llevas: tarjeta linterna", type(game, "INVENTARIO"));
    }

    @Test
    public void tappingTheTextFieldDropsThePendingVerbSoTheTypedOneRuns() {
        GameMain game = startNewGame();
        tapVerb(game, "COGER");
        // Tapping the text field clears the pending COGER, so the typed ESPERAR runs alone and the
        // inventory stays as it was.
        tap(game.findViewById(R.id.et_instruction_input));

        assertEquals("Esperas un momento. No pasa nada.", type(game, "ESPERAR"));
        assertEquals("Llevas: tarjeta", type(game, "INVENTARIO"));
    }

    @Test
    public void rowsThatRunAtOnceTakeNoTurnSoRuizStaysInSight() {
        GameMain game = startNewGame();
        // One step east reaches the corridor, where Ruiz is on patrol.
        type(game, "ESTE");

        // Each pass taps a row, drops anything it left pending by tapping the field, then looks;
        // if the row had used a turn, Ruiz would have walked on, and the look would no longer end
        // with her line.
        for (String verb : new String[]{"MIRAR", "INVENTARIO", "SALIDAS"}) {
            tapVerb(game, verb);
            tap(game.findViewById(R.id.et_instruction_input));
            // Typed MIRAR is itself fast, and redraws who is here.
            String look = type(game, "MIRAR");
            assertTrue(verb + ": " + look, look.endsWith("La jefa de seguridad Ruiz hace su ronda."));
            assertEquals(View.VISIBLE, game.findViewById(R.id.iv_npc_image).getVisibility());
        }
    }
}
