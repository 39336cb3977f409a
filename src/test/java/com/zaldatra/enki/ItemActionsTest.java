/*
 * Drives a new game through typed orders and through the inventory, character and execute panel
 * buttons, then checks each answer, list row and opened sequence. Typed orders go through the
 * shared type helper, whose return value is compared as the answer text. Panel orders are built by
 * tapping list rows and then running the built text. The helpers at the top find buttons, rows and
 * the full-screen frame. Several tests first walk to a room and set up its items (opening the
 * drawer, picking an item) before the action under test.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.input;
import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.row;
import static com.zaldatra.enki.GameTestSupport.rows;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.tap;
import static com.zaldatra.enki.GameTestSupport.text;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zaldatra.enki.custom.sequences.KeyboardPuzzleSequence;
import com.zaldatra.enki.custom.sequences.MapSequence;
import com.zaldatra.enki.custom.sequences.SecurityScreensSequence;
import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pick, drop, examine, use, push and pull, typed and by panel rows, each firing its triggers. */
@RunWith(RobolectricTestRunner.class)
public class ItemActionsTest {

    /**
     * The general refusal is shared by drop, examine, pull, push and use. Pick answers with its
     * own text, CANT_PICK, as the tests below show.
     */
    private static final String CANT = "No puedes hacer eso.";
    private static final String CANT_PICK = "No puedes coger eso.";
    /**
     * The robot test expects this answer both from the typed order and from the order built from
     * rows, so one constant keeps the two checks in step.
     */
    private static final String SCREWED = "Aprietas el tornillo flojo del robot. Sus luces parpadean en verde.";

    /**
     * Finds the button on the activity's own layout, not inside a panel fragment, and taps it
     * through the shared tap helper.
     */
    private static void click(GameMain game, int buttonId) {
        tap(game.findViewById(buttonId));
    }

    /**
     * Reads the name label of the row at that position in the given list, so the asserts below can
     * check the order in which items are listed.
     */
    private static String name(GameMain game, int listId, int position) {
        return text(row(game, listId, position), R.id.tv_item_name);
    }

    /**
     * Asserts the frame is visible before looking up its fragment, so a sequence that never opened
     * fails here with a clear assertion instead of a null later.
     */
    private static Fragment fullscreen(GameMain game) {
        assertEquals(View.VISIBLE, game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility());
        return game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_fullscreen_frame);
    }

    /**
     * Closes the sequence with its own exit button, then checks the frame is hidden again so that
     * later panel taps reach the main screen.
     */
    private static void closeSequence(GameMain game) {
        tap(fullscreen(game).getView().findViewById(R.id.btn_exit));
        assertEquals(View.GONE, game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility());
    }

    @Test
    public void typedPickDropAndExamine() {
        GameMain game = startNewGame();

        // Despite its wording, this is the success answer of pick. The inventory then lists the
        // card carried from the start, followed by the lamp.
        assertEquals("linterna ya está en tu inventario.", type(game, "COGER linterna"));
        assertEquals("Llevas: tarjeta linterna", type(game, "INVENTARIO"));
        assertEquals("Dejas en el suelo: linterna", type(game, "DEJAR linterna"));
        assertEquals("El cajón del escritorio. Está cerrado, pero se puede tirar de él.", type(game, "EXAMINAR cajon"));
    }

    @Test
    public void typedExamineLooksOnlyAtWhatLiesInTheRoom() {
        GameMain game = startNewGame();

        // "LÁMPARA" in capitals, with an accent, still finds the lamp, so examine accepts this
        // word as well as the lamp's name and ignores case.
        assertEquals("Una linterna de mano con la batería cargada.", type(game, "examinar LÁMPARA"));
        // The card is carried, not lying in the room, so typed examine refuses it; once picked,
        // the lamp is refused the same way.
        assertEquals(CANT, type(game, "EXAMINAR tarjeta"));
        type(game, "COGER linterna");
        assertEquals(CANT, type(game, "EXAMINAR linterna"));
    }

    @Test
    public void pickTakesOnlyWhatCanBeCarriedAndIsNotCarriedYet() {
        GameMain game = startNewGame();

        // The drawer lies in the room but cannot be carried, so pick refuses it with its own
        // message.
        assertEquals(CANT_PICK, type(game, "COGER cajón"));
        // Without a name the first thing here that can be carried is taken.
        assertEquals("linterna ya está en tu inventario.", type(game, "COGER"));
        // On the second bare pick the lamp is already carried and the drawer cannot be, so nothing
        // is left; naming the carried lamp is refused too.
        assertEquals(CANT_PICK, type(game, "COGER"));
        assertEquals(CANT_PICK, type(game, "COGER linterna"));
    }

    @Test
    public void dropLeavesOnlyCarriedThingsInTheRoom() {
        GameMain game = startNewGame();

        assertEquals(CANT, type(game, "DEJAR cajon"));
        // The three-word name "tarjeta de acceso" matches the card. Once dropped, the card appears
        // in the room description as lying on the floor, between the lamp and the drawer.
        assertEquals("Dejas en el suelo: tarjeta", type(game, "DEJAR tarjeta de acceso"));
        assertEquals("No llevas nada.", type(game, "INVENTARIO"));
        assertEquals("Estás en tu camarote de la Estación Alba, un cubículo estrecho con una litera y un escritorio."
                + " Hay una linterna encendida. En el suelo hay una tarjeta de acceso. El escritorio tiene un cajón cerrado.",
                type(game, "MIRAR"));
    }

    @Test
    public void inventoryPanelRowButtonsPickExamineAndDrop() {
        GameMain game = startNewGame();
        click(game, R.id.btn_inventory);
        // The room list shows the lamp at row 0 and the drawer at row 1, and only the lamp's pick
        // button is enabled.
        assertEquals("linterna", name(game, R.id.lv_location_items_list, 0));
        assertEquals("cajon", name(game, R.id.lv_location_items_list, 1));
        assertTrue(row(game, R.id.lv_location_items_list, 0).findViewById(R.id.btn_pick).isEnabled());
        assertFalse(row(game, R.id.lv_location_items_list, 1).findViewById(R.id.btn_pick).isEnabled());

        tap(row(game, R.id.lv_location_items_list, 0).findViewById(R.id.btn_pick));
        assertEquals("linterna ya está en tu inventario.", output(game));
        // After the pick, the lamp joins the inventory at row 1, after the card, and the room list
        // shrinks to the drawer alone.
        assertEquals("linterna", name(game, R.id.lv_inventory_list, 1));
        assertEquals(1, rows(game, R.id.lv_location_items_list));

        // The panel's examine also looks at what is carried.
        tap(row(game, R.id.lv_inventory_list, 0).findViewById(R.id.btn_examine_item));
        assertEquals("Tu tarjeta de acceso. Activa los monitores de la sala de seguridad.", output(game));

        // Dropping from inventory row 1 leaves only the card carried and puts the lamp back at row
        // 0 of the room list, where its examine button answers.
        tap(row(game, R.id.lv_inventory_list, 1).findViewById(R.id.btn_drop));
        assertEquals("Dejas en el suelo: linterna", output(game));
        assertEquals(1, rows(game, R.id.lv_inventory_list));
        tap(row(game, R.id.lv_location_items_list, 0).findViewById(R.id.btn_examine_item));
        assertEquals("Una linterna de mano con la batería cargada.", output(game));
    }

    @Test
    public void pickAndDropFireTheirTriggers() {
        GameMain game = startNewGame();
        // East then south leads to the store room. The lamp is carried, so the key there can be
        // seen and picked.
        type(game, "COGER linterna");
        type(game, "E");
        type(game, "S");

        type(game, "COGER llave de seguridad");
        // Picking the key sets boolean flag 11, and dropping it clears the flag again.
        assertTrue(game.getBooleanFlagValue(11));
        type(game, "DEJAR llave");
        assertFalse(game.getBooleanFlagValue(11));
    }

    @Test
    public void examineFiresItsTriggerTypedAndFromTheInventoryPanel() {
        GameMain game = startNewGame();
        type(game, "E");

        // In the corridor east of the cabin, typed examine of the plan answers with its text and
        // also opens the map sequence full-screen.
        assertEquals("Un plano plegable de la estación.", type(game, "EXAMINAR plano"));
        assertTrue(fullscreen(game) instanceof MapSequence);
        closeSequence(game);

        type(game, "COGER plano");
        click(game, R.id.btn_inventory);
        // Inventory row 1 is the plan, after the card. Its examine button fires the same trigger
        // as the typed order.
        tap(row(game, R.id.lv_inventory_list, 1).findViewById(R.id.btn_examine_item));
        assertEquals("Un plano plegable de la estación.", output(game));
        assertTrue(fullscreen(game) instanceof MapSequence);
    }

    @Test
    public void pullOpensTheDrawerOnceAndPushOpensTheKeypad() {
        GameMain game = startNewGame();

        // Pushing the drawer is refused and pulling opens it. Once it is open, a second pull is
        // refused.
        assertEquals(CANT, type(game, "EMPUJAR cajon"));
        assertEquals("Tiras del cajón y se abre. Dentro hay un destornillador.", type(game, "TIRAR cajon"));
        // Opening the drawer changes the room text: the closed-drawer sentence gives way to the
        // open one, and the screwdriver inside is now listed.
        assertEquals("Estás en tu camarote de la Estación Alba, un cubículo estrecho con una litera y un escritorio."
                + " Hay una linterna encendida. El cajón del escritorio está abierto. Hay un destornillador.",
                type(game, "MIRAR"));
        assertEquals(CANT, type(game, "TIRAR cajon"));

        type(game, "E");
        type(game, "E");
        // Two steps east reach the anteroom. There the keypad refuses a pull and opens the
        // keyboard puzzle on a push.
        assertEquals(CANT, type(game, "TIRAR teclado"));
        type(game, "EMPUJAR teclado");
        assertTrue(fullscreen(game) instanceof KeyboardPuzzleSequence);
    }

    @Test
    public void useCardOnMonitorsTypedAndByRowsOpensTheScreens() {
        GameMain game = startNewGame();
        // East, north and east lead to the room with the monitors, and the card has been carried
        // since the start.
        type(game, "E");
        type(game, "N");
        type(game, "E");

        // Use takes two targets: the carried item first, then the thing it is used on.
        type(game, "USAR tarjeta monitores");
        assertTrue(fullscreen(game) instanceof SecurityScreensSequence);
        closeSequence(game);

        click(game, R.id.btn_inventory);
        // A room row tapped with no order pending builds nothing.
        tap(row(game, R.id.lv_location_items_list, 0));
        assertEquals("", input(game));
        // Tapping an inventory row starts a use order in capitals, and a room row then appends its
        // name as the target. Execute runs the built text as if it were typed.
        tap(row(game, R.id.lv_inventory_list, 0));
        assertEquals("USAR TARJETA", input(game));
        tap(row(game, R.id.lv_location_items_list, 0));
        assertEquals("USAR TARJETA MONITORES", input(game));
        click(game, R.id.btn_execute);
        assertTrue(fullscreen(game) instanceof SecurityScreensSequence);
    }

    @Test
    public void useScrewdriverOnRobotTypedAndByRowsFiresItsTrigger() {
        GameMain game = startNewGame();
        // Pulling the drawer first lets the screwdriver be picked, which puts it at inventory row
        // 1, after the card.
        type(game, "TIRAR cajon");
        type(game, "COGER destornillador");
        type(game, "E");
        type(game, "E");

        // The robot's words change once the screw is tightened, which shows that the use trigger
        // ran.
        assertEquals("Bip. Tornillo flojo. Bip.", type(game, "HABLAR robot"));
        assertEquals(SCREWED, type(game, "USAR destornillador robot"));
        assertEquals("Bip. Tornillo ajustado. Gracias, humano. Bip.", type(game, "HABLAR robot"));

        click(game, R.id.btn_inventory);
        tap(row(game, R.id.lv_inventory_list, 1));
        assertEquals("USAR DESTORNILLADOR", input(game));
        // Here the target comes from the characters panel, whose select button appends the robot's
        // name to the pending order.
        click(game, R.id.btn_characters);
        tap(row(game, R.id.lv_location_characters_list, 0).findViewById(R.id.btn_select_npc));
        assertEquals("USAR DESTORNILLADOR ROBOT", input(game));
        click(game, R.id.btn_execute);
        // Using the screwdriver a second time gives the same answer, so the first use does not
        // spend the trigger.
        assertEquals(SCREWED, output(game));
    }
}
