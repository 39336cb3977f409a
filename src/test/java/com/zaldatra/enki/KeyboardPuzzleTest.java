/*
 * Drives the keypad puzzle through its own views. A wrong entry shows the locked image and changes
 * nothing in the game. The stored code shows a success line at once, and only after a delay does
 * it close the puzzle, set exit index 3 of location 22 to 24 and add a line to the output. The
 * main looper is idled after the exit tap and after the wait, so that posted work runs before the
 * checks.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.fullscreenView;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.text;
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

/** The keypad in the infirmary's anteroom opens the keyboard puzzle, whose code adds 22's east exit. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPuzzleTest {

    /**
     * Indexed by digit value: for '7', the expression '7' - '0' is 7, so DIGITS[7] is
     * R.id.btn_seven. A code holding a non-digit character would index out of range.
     */
    private static final int[] DIGITS = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
            R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};

    @Test
    public void wrongCodeKeepsTheDoorShutAndTheRightCodeOpensTheWayEast() throws InterruptedException {
        GameMain game = startNewGame();
        type(game, "ESTE");
        String anteroom = type(game, "ESTE");

        type(game, "EMPUJAR teclado");
        View keyboard = fullscreenView(game);
        assertEquals("Introduce la clave", text(keyboard, R.id.tv_question));
        keyboard.findViewById(R.id.btn_one).performClick();
        keyboard.findViewById(R.id.btn_one).performClick();
        // The display shows the entered digits followed by an underscore, and delete removes the
        // last digit, leaving "1_".
        assertEquals("11_", text(keyboard, R.id.tv_display));
        keyboard.findViewById(R.id.btn_del).performClick();
        assertEquals("1_", text(keyboard, R.id.tv_display));
        keyboard.findViewById(R.id.btn_enter).performClick();
        ImageView lock = keyboard.findViewById(R.id.iv_key_result);
        assertEquals(R.drawable.med_door_locked, shadowOf(lock.getDrawable()).getCreatedFromResId());

        keyboard.findViewById(R.id.btn_exit).performClick();
        // The main looper is idled so the pending close runs before the frame's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility());
        assertEquals(anteroom, output(game));
        // Closing after a wrong code leaves the room text as it was and exit index 3 of location
        // 22 still at 0.
        assertEquals(0, game.getLocationById(22).getDestination(3));

        type(game, "EMPUJAR teclado");
        keyboard = fullscreenView(game);
        for (char digit : game.getString(R.string.keyboard_puzzle_pass).toCharArray()) {
            keyboard.findViewById(DIGITS[digit - '0']).performClick();
        }
        keyboard.findViewById(R.id.btn_enter).performClick();
        assertEquals("Código correcto. Cierre desbloqueado.", text(keyboard, R.id.tv_question));
        // Right after enter only the message has changed; the exit is still 0 until the delayed
        // effect runs.
        assertEquals(0, game.getLocationById(22).getDestination(3));

        // Sleeping 1.3 seconds of real time and then idling the looper lets the delayed close and
        // exit change run.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.findViewById(R.id.fly_panel_fullscreen_frame).getVisibility());
        assertEquals(24, game.getLocationById(22).getDestination(3));
        assertEquals(anteroom + "\nEl cierre de seguridad de la enfermería se ha desbloqueado.", output(game));
        // The opened exit now appears as east in the exits answer, and moving east reaches the
        // infirmary.
        assertEquals("Salidas: Oeste Este", type(game, "SALIDAS"));
        type(game, "ESTE");
        assertEquals("Enfermería", GameTestSupport.locationName(game));
    }
}
