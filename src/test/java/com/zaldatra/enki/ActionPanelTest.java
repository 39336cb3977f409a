/*
 * Robolectric tests of ActionPanel, the spinner version of the actions panel in GameMain. Each
 * test sets the static GlobalConfigurations.ACTION_PANEL_AS_LIST flag to false before starting a
 * game, and restoreSetting puts the earlier value back afterwards. Because the drop-down rows are
 * built through the spinner's adapter and clicked directly, and fragment transactions wait on the
 * main looper, the helpers idle the looper after every click. The tests cover verbs that fill the
 * input or run at once, and the settings button opening and closing the configuration screen.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.input;
import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.fullscreenView;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.ui.fragments.ConfigurationFragment;
import com.zaldatra.enki.ui.gamescreens.GameMain;
import com.zaldatra.enki.ui.panels.ActionPanel;
import com.zaldatra.enki.ui.widgets.CustomSpinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone ActionPanel, used when GlobalConfigurations.ACTION_PANEL_AS_LIST is false. */
@RunWith(RobolectricTestRunner.class)
public class ActionPanelTest {

    /**
     * Value of the shared static flag, read when the test instance is created, so the flag can be
     * restored after each test and later tests see the list again.
     */
    private final boolean asListBefore = GlobalConfigurations.ACTION_PANEL_AS_LIST;

    @After
    public void restoreSetting() {
        GlobalConfigurations.ACTION_PANEL_AS_LIST = asListBefore;
    }

    /** Turns the list off, starts a game and presses btn_actions. */
    private static GameMain openActionPanel() {
        GlobalConfigurations.ACTION_PANEL_AS_LIST = false;
        GameMain game = startNewGame();
        game.findViewById(R.id.btn_actions).performClick();
        // Idling the main looper runs the queued fragment transaction, so the panel is in place
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** Taps the spinner's drop-down row that shows the verb. */
    private static void chooseInSpinner(GameMain game, String verb) {
        CustomSpinner spinner = game.findViewById(R.id.spn_other_actions);
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh drop-down row is made for each position and matched by its tv_action text;
            // clicking it runs whatever the adapter bound to that row.
            View row = adapter.getDropDownView(i, null, spinner);
            if (((TextView) row.findViewById(R.id.tv_action)).getText().toString().equals(verb)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reaching the end without a match is reported as its own failure, naming the verb.
        throw new AssertionError(verb + " is not in the spinner");
    }

    @Test
    public void actionsButtonSwapsInThePanelAndSpinnerRowsFillOrAct() {
        GameMain game = openActionPanel();

        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof ActionPanel);
        // Like the other panel buttons, it opens the collapsed frame.
        assertEquals(View.VISIBLE, game.findViewById(R.id.fly_panel_frame).getVisibility());
        assertEquals(13, ((CustomSpinner) game.findViewById(R.id.spn_other_actions)).getAdapter().getCount());

        chooseInSpinner(game, "HABLAR");
        assertEquals("HABLAR", input(game));
        // HABLAR sits at position 7, and choosing it also moves the spinner's selection there.
        assertEquals(7, ((CustomSpinner) game.findViewById(R.id.spn_other_actions)).getSelectedItemPosition());

        // SALIDAS runs at once, so the output lists the exits of the starting cabin.
        chooseInSpinner(game, "SALIDAS");
        assertEquals("Salidas: Este", output(game));
    }

    @Test
    public void settingsButtonOpensAndClosesTheConfigurationScreen() {
        GameMain game = openActionPanel();
        View frame = game.findViewById(R.id.fly_panel_fullscreen_frame);
        game.findViewById(R.id.btn_expand_hide).performClick();

        game.findViewById(R.id.btn_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_fullscreen_frame) instanceof ConfigurationFragment);
        // The first child of the fullscreen fragment's root view is its title.
        assertEquals("Configuración", ((TextView) ((ViewGroup) fullscreenView(game)).getChildAt(0)).getText().toString());

        frame.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, frame.getVisibility());
        // Closing hides the fullscreen frame and also empties it, so no fragment view stays
        // behind.
        assertEquals(0, ((ViewGroup) frame).getChildCount());
    }
}
