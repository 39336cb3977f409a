/*
 * Opens the map sequence by examining the plan in the corridor, then checks its floor buttons and
 * exit. Each floor button swaps the map drawable and moves the selected background to itself. Exit
 * hides the full-screen frame and leaves the examine answer as the output.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.background;
import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.fullscreenView;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Examining the plan in the corridor opens the station map. */
@RunWith(RobolectricTestRunner.class)
public class MapSequenceTest {

    @Test
    public void floorButtonsSwapTheMapAndMarkTheFloorAndExitCloses() {
        GameMain game = startNewGame();
        type(game, "ESTE");
        assertEquals("Un plano plegable de la estación.", type(game, "EXAMINAR plano"));
        View map = fullscreenView(game);
        // The map opens on floor zero: the big ground-floor map is shown and the floor zero button
        // carries its selected background.
        assertEquals(R.drawable.map_00_big, shadowOf(((ImageView) map.findViewById(R.id.iv_map)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.btn_zero_selected, background(map, R.id.iv_floor_zero_button));

        // The basement button swaps the map image and the selected background, and the floor zero
        // button goes back to its plain background.
        map.findViewById(R.id.iv_basement_button).performClick();
        assertEquals(R.drawable.map_basement_big, shadowOf(((ImageView) map.findViewById(R.id.iv_map)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.btn_basement_selected, background(map, R.id.iv_basement_button));
        assertEquals(R.drawable.btn_zero, background(map, R.id.iv_floor_zero_button));

        map.findViewById(R.id.btn_exit).performClick();
        // Idling the looper lets the close finish before the frame is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility());
        assertEquals("Un plano plegable de la estación.", output(game));
    }
}
