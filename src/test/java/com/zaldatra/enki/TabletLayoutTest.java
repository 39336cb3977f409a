/*
 * Runs the game under the sw600dp qualifier, where a single CommonTabletPanel, open from the
 * start, holds the action list, inventory, location items and compass. Tests click rows and
 * buttons, idling the main looper where a click posts work. They read the instruction field and
 * the output through GameTestSupport helpers. ON_INVENTORY_ITEM_PRESSED_ENABLED is static, so each
 * instance saves it and restores it after its test.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.input;
import static com.zaldatra.enki.GameTestSupport.locationName;
import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.row;
import static com.zaldatra.enki.GameTestSupport.rows;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.ui.fragments.DetailViewFragment;
import com.zaldatra.enki.ui.gamescreens.GameMain;
import com.zaldatra.enki.ui.panels.CommonTabletPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** values-sw600dp makes isTablet true: one CommonTabletPanel, open from the start, holds every control. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class TabletLayoutTest {

    /**
     * Captured at construction, before any test changes it.
     */
    private final boolean pressedBefore = GlobalConfigurations.ON_INVENTORY_ITEM_PRESSED_ENABLED;

    @After
    public void restoreSetting() {
        GlobalConfigurations.ON_INVENTORY_ITEM_PRESSED_ENABLED = pressedBefore;
    }

    /**
     * Checks all twelve direction buttons: each id passed in must be enabled and each other one
     * disabled, with the resource entry name as the failure message. At the start only btn_east is
     * passed, so the other eleven must be disabled.
     */
    private static void assertCompass(GameMain game, int... enabledIds) {
        int[] all = {R.id.btn_north, R.id.btn_south, R.id.btn_east, R.id.btn_west, R.id.btn_northeast, R.id.btn_northwest,
                R.id.btn_southeast, R.id.btn_southwest, R.id.btn_enter, R.id.btn_exit, R.id.btn_up, R.id.btn_down};
        for (int id : all) {
            boolean expected = false;
            for (int enabled : enabledIds) {
                // The OR keeps expected true once any listed id matches, so a repeated id in
                // enabledIds changes nothing.
                expected |= enabled == id;
            }
            assertEquals(game.getResources().getResourceEntryName(id), expected, game.findViewById(id).isEnabled());
        }
    }

    @Test
    public void tabletStartsWithTheCommonPanelOpen() {
        GameMain game = startNewGame();

        assertEquals(View.VISIBLE, game.findViewById(R.id.fly_panel_frame).getVisibility());
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof CommonTabletPanel);
        // The separate characters button does not exist in the tablet layout.
        assertNull(game.findViewById(R.id.btn_characters));
        // There are 13 action rows with USAR at index 0; a later test relies on this order when it
        // clicks row 1.
        assertEquals(13, rows(game, R.id.lv_actionlist));
        assertEquals("USAR", text(row(game, R.id.lv_actionlist, 0), R.id.tv_action));
        // Both empty-list placeholders are hidden because the player starts with one item and the
        // room holds at least one.
        assertEquals(View.GONE, game.findViewById(R.id.tv_no_inventory).getVisibility());
        assertEquals(1, rows(game, R.id.lv_inventory_list));
        assertEquals("tarjeta", text(row(game, R.id.lv_inventory_list, 0), R.id.tv_item_name));
        assertEquals(View.GONE, game.findViewById(R.id.tv_no_items_location).getVisibility());
        assertEquals("linterna", text(row(game, R.id.lv_location_items_list, 0), R.id.tv_item_name));
        // From the start only east is open.
        assertCompass(game, R.id.btn_east);
    }

    @Test
    public void compassMovesAndShowsTheNewExitsAndItems() {
        GameMain game = startNewGame();

        game.findViewById(R.id.btn_east).performClick();
        // The move is posted, so the looper is idled before the new location and compass are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Pasillo", locationName(game));
        // From Pasillo, north, south, east, west and down are open.
        assertCompass(game, R.id.btn_north, R.id.btn_south, R.id.btn_east, R.id.btn_west, R.id.btn_down);
        assertEquals("plano", text(row(game, R.id.lv_location_items_list, 0), R.id.tv_item_name));
    }

    @Test
    public void actionRowThenItemRowBuildTheInstruction() {
        GameMain game = startNewGame();

        // Row 1 gives EXAMINAR, and clicking an item row after it appends the item name in
        // capitals, giving EXAMINAR LINTERNA.
        row(game, R.id.lv_actionlist, 1).performClick();
        row(game, R.id.lv_location_items_list, 0).performClick();
        assertEquals("EXAMINAR LINTERNA", input(game));

        game.findViewById(R.id.btn_execute).performClick();
        // Execute runs the built instruction with nothing typed.
        assertTrue(output(game), output(game).contains("Una linterna de mano con la batería cargada."));
    }

    @Test
    public void inventoryRowPressOpensTheItemDetailWhenEnabled() {
        // With this setting on, pressing an inventory row opens the item detail instead of
        // starting an instruction.
        GlobalConfigurations.ON_INVENTORY_ITEM_PRESSED_ENABLED = true;
        GameMain game = startNewGame();

        row(game, R.id.lv_inventory_list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility());
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_fullscreen_frame) instanceof DetailViewFragment);
        // The inventory press must not have put USAR into the instruction field.
        assertFalse(input(game).startsWith("USAR"));
    }
}
