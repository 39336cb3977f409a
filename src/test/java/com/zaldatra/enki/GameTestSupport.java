package com.zaldatra.enki;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zaldatra.enki.engine.AdventureApplication;
import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Shared steps of the tests: waiting for the app's AsyncTasks and playing typed commands. */
public final class GameTestSupport {

    private GameTestSupport() {
    }

    /** Idles the main looper until the condition holds; AsyncTask work runs on a background thread. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for AdventureApplication's start-up load of adventure.json. */
    public static void waitForAdventure() {
        waitUntil(() -> AdventureApplication.getAdventure() != null);
    }

    /** Starts GameMain as the intro screen does, and waits until the new game is on screen. */
    public static GameMain startNewGame() {
        waitForAdventure();
        ActivityController<GameMain> controller = Robolectric.buildActivity(GameMain.class).setup();
        GameMain game = controller.get();
        waitUntil(() -> game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) != null);
        return game;
    }

    /** Types an instruction into et_instruction_input, presses btn_execute and returns the output. */
    public static String type(GameMain game, String instruction) {
        ((TextView) game.findViewById(R.id.et_instruction_input)).setText(instruction);
        game.findViewById(R.id.btn_execute).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return output(game);
    }

    public static String output(GameMain game) {
        return ((TextView) game.findViewById(R.id.tv_output_text)).getText().toString();
    }

    public static String locationName(GameMain game) {
        return ((TextView) game.findViewById(R.id.tv_location_name)).getText().toString();
    }
}
