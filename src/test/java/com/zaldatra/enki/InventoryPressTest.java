/*
 * Tests what a tap on an inventory row does under the static ON_INVENTORY_ITEM_PRESSED_ENABLED
 * switch, which each instance saves when created and restores after every test. When the switch is
 * on, the tap runs the item's examine triggers and shows a DetailViewFragment in the fullscreen
 * frame, leaving the input empty. When it is off, the tap writes a USAR command for the item into
 * the input and opens no panel. The switch is set before startNewGame so the new game sees it from
 * the start.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.input;
import static com.zaldatra.enki.GameTestSupport.row;
import static com.zaldatra.enki.GameTestSupport.rows;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.tap;
import static com.zaldatra.enki.GameTestSupport.text;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.ui.fragments.DetailViewFragment;
import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ON_INVENTORY_ITEM_PRESSED_ENABLED decides what a tap on an inventory row does. */
@RunWith(RobolectricTestRunner.class)
public class InventoryPressTest {

    private final boolean pressedBefore = GlobalConfigurations.ON_INVENTORY_ITEM_PRESSED_ENABLED;

    @After
    public void restoreSetting() {
        GlobalConfigurations.ON_INVENTORY_ITEM_PRESSED_ENABLED = pressedBefore;
    }

    /** Opens the inventory with btn_inventory and taps the last row, as a finger does. */
    private static void tapLastInventoryRow(GameMain game) {
        // Each tap idles the looper, so the list has rows before the second line counts them.
        tap(game.findViewById(R.id.btn_inventory));
        // The last row is the newest item; with no pick-up it is the card the new game starts
        // with.
        tap(row(game, R.id.lv_inventory_list, rows(game, R.id.lv_inventory_list) - 1));
    }

    @Test
    public void settingOnRowTapFiresExamineTriggersAndShowsTheItemDetail() {
        GlobalConfigurations.ON_INVENTORY_ITEM_PRESSED_ENABLED = true;
        GameMain game = startNewGame();
        type(game, "ESTE");
        // The map, item 7, is picked up in the corridor and becomes the last row.
        type(game, "COGER PLANO");

        tapLastInventoryRow(game);

        // The row tap counts as examining, so the item's first examine trigger is marked fired.
        assertTrue(game.getItemById(7).getOnExamineTriggers().get(0).isBeenTriggered());
        assertEquals(View.VISIBLE, game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility());
        Fragment detail = game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_fullscreen_frame);
        assertTrue(detail instanceof DetailViewFragment);
        assertEquals("plano", text(detail.getView(), R.id.tv_name));
        assertEquals("Plano de la estación.", text(detail.getView(), R.id.tv_description));
        assertNotNull(((ImageView) detail.getView().findViewById(R.id.iv_image)).getDrawable());
        // The tap writes nothing into the instruction input when the detail panel opens.
        assertEquals("", input(game));
    }

    @Test
    public void settingOffRowTapChoosesTheItemForUse() {
        GlobalConfigurations.ON_INVENTORY_ITEM_PRESSED_ENABLED = false;
        GameMain game = startNewGame();

        tapLastInventoryRow(game);

        // The verb and the item name come out in upper case, as a typed command would.
        assertEquals("USAR TARJETA", input(game));
        // The fullscreen frame stays hidden, so the tap only fills the input.
        assertEquals(View.GONE, game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility());
    }
}
