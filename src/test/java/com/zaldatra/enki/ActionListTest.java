package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldatra.enki.ui.gamescreens.GameMain;
import com.zaldatra.enki.ui.panels.ActionListPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The action list behind btn_actions: a verb row fills the input; look, inventory and exits run at once. */
@RunWith(RobolectricTestRunner.class)
public class ActionListTest {

    private static final String CABIN = "Estás en tu camarote de la Estación Alba, un cubículo estrecho con una litera"
            + " y un escritorio. Hay una linterna encendida. El escritorio tiene un cajón cerrado.";

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view the list's adapter gives for a position, as a tap reaches it. */
    private static View row(GameMain game, int listId, int position) {
        ListView list = game.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** Presses btn_actions and taps the action list row that shows the verb. */
    private static void tapVerb(GameMain game, String verb) {
        tap(game.findViewById(R.id.btn_actions));
        ListView list = game.findViewById(R.id.lv_actionlist);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(game, R.id.lv_actionlist, i);
            if (((TextView) row.findViewById(R.id.tv_action)).getText().toString().equals(verb)) {
                tap(row);
                return;
            }
        }
        throw new AssertionError(verb + " is not in the action list");
    }

    private static String input(GameMain game) {
        return ((TextView) game.findViewById(R.id.et_instruction_input)).getText().toString();
    }

    @Test
    public void verbRowFillsTheInputWhileLookInventoryAndExitsRunAtOnce() {
        GameMain game = startNewGame();
        tap(game.findViewById(R.id.btn_actions));
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof ActionListPanel);
        assertEquals(View.VISIBLE, game.findViewById(R.id.fly_panel_frame).getVisibility());
        assertEquals(13, ((ListView) game.findViewById(R.id.lv_actionlist)).getAdapter().getCount());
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
        tap(game.findViewById(R.id.et_instruction_input));

        assertEquals("Esperas un momento. No pasa nada.", type(game, "ESPERAR"));
        assertEquals("Llevas: tarjeta", type(game, "INVENTARIO"));
    }

    @Test
    public void rowsThatRunAtOnceTakeNoTurnSoRuizStaysInSight() {
        GameMain game = startNewGame();
        type(game, "ESTE");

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
