package com.zaldatra.enki;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldatra.enki.engine.AdventureApplication;
import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Shared steps of the tests: waiting for the app's AsyncTasks, playing typed commands and reading the screen. */
public final class GameTestSupport {

    /**
     * Only static helpers; no instances.
     */
    private GameTestSupport() {
    }

    /** Idles the main looper until the condition holds; AsyncTask work runs on a background thread. */
    public static void waitUntil(BooleanSupplier condition) {
        // A ten-second limit, so a load that never finishes fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs what the background work posted to the main thread. The work itself runs
            // on its own thread, hence the short sleeps between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The limit is checked after the condition, so success at the last moment still
            // passes.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Interruption becomes a test failure, because the method declares no checked
                // exception.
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
        // A null intent carries no extras.
        return startGame(null);
    }

    /** Starts GameMain from the intent another screen sent, and waits until its panel is on screen. */
    public static GameMain startGame(Intent intent) {
        GameMain game = Robolectric.buildActivity(GameMain.class, intent).setup().get();
        // GameMain adds the panel fragment once the game is set up, so its presence marks the game
        // as ready.
        waitUntil(() -> game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) != null);
        return game;
    }

    /** Types an instruction into et_instruction_input, presses btn_execute and returns the output. */
    public static String type(GameMain game, String instruction) {
        ((TextView) game.findViewById(R.id.et_instruction_input)).setText(instruction);
        game.findViewById(R.id.btn_execute).performClick();
        // Idling lets the posted screen updates land before the output is read.
        shadowOf(Looper.getMainLooper()).idle();
        return output(game);
    }

    public static String output(GameMain game) {
        return ((TextView) game.findViewById(R.id.tv_output_text)).getText().toString();
    }

    public static String locationName(GameMain game) {
        return ((TextView) game.findViewById(R.id.tv_location_name)).getText().toString();
    }

    /** What et_instruction_input holds. */
    public static String input(GameMain game) {
        return ((TextView) game.findViewById(R.id.et_instruction_input)).getText().toString();
    }

    /** The text of the TextView with the id under the parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the id on the activity's screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the view and idles the main looper. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view the list's adapter gives for a position, as a tap reaches it. */
    public static View row(GameMain game, int listId, int position) {
        ListView list = game.findViewById(listId);
        // A null convertView makes the adapter build a fresh row rather than reuse one.
        return list.getAdapter().getView(position, null, list);
    }

    /** The number of rows in the list's adapter. */
    public static int rows(GameMain game, int listId) {
        return ((ListView) game.findViewById(listId)).getAdapter().getCount();
    }

    /** Presses btn_actions and taps the action list row that shows the verb. */
    public static void tapVerb(GameMain game, String verb) {
        tap(game.findViewById(R.id.btn_actions));
        for (int i = 0; i < rows(game, R.id.lv_actionlist); i++) {
            View row = row(game, R.id.lv_actionlist, i);
            if (text(row, R.id.tv_action).equals(verb)) {
                tap(row);
                return;
            }
        }
        // Text must match exactly; no matching row fails the test.
        throw new AssertionError(verb + " is not in the action list");
    }

    /** The view of the fragment shown in fly_panel_fullscreen_frame: a sequence, a conversation, the settings. */
    public static View fullscreenView(GameMain game) {
        // Fails with a NullPointerException when no fragment sits in that frame.
        return game.getSupportFragmentManager().findFragmentById(R.id.fly_panel_fullscreen_frame).getView();
    }

    /** Taps the conversation option row at the position. */
    public static void chooseOption(GameMain game, int position) {
        tap(row(game, R.id.lv_conversation_options, position));
    }

    /** The drawable resource the background of the view with the id was made from. */
    public static int background(View parent, int id) {
        // Works only for a background that Robolectric recorded as loaded from a resource.
        return shadowOf(parent.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The colour at (2, 2) of the image's bitmap; placeholder art is one solid colour. */
    public static int pixel(ImageView image) {
        // The cast fails if the image holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2);
    }
}
