/*
 * Drives the save, load and abandon commands through GameMain by typing them, then answering the
 * AlertDialog each one shows, found by its fragment tag. A finished save is detected from the
 * toast text and from the saved_game flag in the shared_file preferences. Each test saves once
 * through saveFirstTime before any save or load dialog can appear. press clicks the chosen button,
 * then idles the main looper so the click's posted work runs before the test asserts. Toast counts
 * tell a cancelled dialog apart from one that led to a second save.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.locationName;
import static com.zaldatra.enki.GameTestSupport.output;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.type;
import static com.zaldatra.enki.GameTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** GUARDAR with its overwrite dialog, CARGAR in game with its dialog, and ABANDONAR with its dialog. */
@RunWith(RobolectricTestRunner.class)
public class SaveDialogsTest {

    /**
     * Toast text shown when a save finishes; both the first save and a confirmed overwrite end
     * with it.
     */
    private static final String SAVED = "Partida guardada.";

    /**
     * Returns null when no fragment holds the tag, which lets tests assert that no dialog was
     * opened.
     */
    private static DialogFragment dialog(GameMain game, String tag) {
        return (DialogFragment) game.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Presses a button of the dialog shown under the tag. */
    private static void press(GameMain game, String tag, int button) {
        DialogFragment shown = dialog(game, tag);
        // Checks both presence and isShowing, so a fragment still attached after its dialog was
        // dismissed fails here.
        assertTrue(tag + " dialog is not showing", shown != null && shown.getDialog().isShowing());
        ((AlertDialog) shown.getDialog()).getButton(button).performClick();
        // Idling runs the work the click posts, such as a save start or an activity launch, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types GUARDAR with no save yet and waits for the save task to finish. */
    private static void saveFirstTime(GameMain game) {
        type(game, "GUARDAR");
        // Saving finishes asynchronously, so waiting on the toast, not on the type call, is what
        // orders the next step after the save.
        waitUntil(() -> SAVED.equals(ShadowToast.getTextOfLatestToast()));
        // This flag is what makes a later GUARDAR ask before overwriting and a later CARGAR offer
        // its dialog.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("shared_file", Context.MODE_PRIVATE)
                .getBoolean("saved_game", false));
    }

    @Test
    public void saveAsksBeforeOverwritingTheSecondTime() {
        GameMain game = startNewGame();
        saveFirstTime(game);
        // With no earlier save, the first GUARDAR must not raise the overwrite dialog.
        assertNull(dialog(game, "OVERWRITE"));

        type(game, "ESTE");
        type(game, "GUARDAR");
        // Still only the first save's toast: the second GUARDAR only opened the dialog and saved
        // nothing yet.
        assertEquals(1, ShadowToast.shownToastCount());
        press(game, "OVERWRITE", DialogInterface.BUTTON_POSITIVE);
        // Confirming starts another save, so a second toast, counted rather than matched by text,
        // marks its end.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadInGameAsksThenRestoresTheSavedPlaceAndInventory() {
        GameMain game = startNewGame();
        type(game, "COGER linterna");
        saveFirstTime(game);
        // The flashlight is dropped and the player moves after saving, so the restored place and
        // inventory can only come from the save.
        type(game, "DEJAR linterna");
        type(game, "ESTE");

        type(game, "CARGAR");
        press(game, "LOAD", DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "Camarote".equals(locationName(game)));
        assertEquals("Estás en tu camarote de la Estación Alba, un cubículo estrecho con una litera y un escritorio."
                + " El escritorio tiene un cajón cerrado.", output(game));
        // The save held the flashlight even though it was dropped afterwards.
        assertEquals("Llevas: tarjeta linterna", type(game, "INVENTARIO"));
    }

    @Test
    public void cancelledDialogsKeepTheOldSaveAndTheGameAsItIs() {
        GameMain game = startNewGame();
        saveFirstTime(game);
        type(game, "ESTE");

        type(game, "GUARDAR");
        press(game, "OVERWRITE", DialogInterface.BUTTON_NEGATIVE);
        type(game, "CARGAR");
        press(game, "LOAD", DialogInterface.BUTTON_NEGATIVE);
        // Both negative buttons leave the player where they were after saving, and a toast count
        // still at 1 shows no second save ran.
        assertEquals("Pasillo", locationName(game));
        assertEquals(1, ShadowToast.shownToastCount());

        // The save made in the cabin is still the one on disk.
        type(game, "CARGAR");
        press(game, "LOAD", DialogInterface.BUTTON_POSITIVE);
        // Loading returns to the cabin, so the cancelled overwrite left the first save on disk.
        waitUntil(() -> "Camarote".equals(locationName(game)));
    }

    @Test
    public void loadWithoutASaveOnlySaysSo() {
        GameMain game = startNewGame();
        type(game, "CARGAR");

        // Without a save, CARGAR shows only a toast and opens no LOAD dialog.
        assertNull(dialog(game, "LOAD"));
        assertEquals("No se ha encontrado ninguna partida. Usa la acción 'GUARDAR' para guardar tu partida",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void abandonAsksThenGoesBackToTheMenu() {
        GameMain game = startNewGame();
        type(game, "ABANDONAR");
        press(game, "ABANDON", DialogInterface.BUTTON_POSITIVE);

        // Confirming abandon starts MainActivity, read back from the intents the shadow recorded.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void abandonCancelledLeavesTheGameAndAsksAgainNextTime() {
        GameMain game = startNewGame();
        type(game, "ABANDONAR");
        press(game, "ABANDON", DialogInterface.BUTTON_NEGATIVE);
        // Cancelling starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());

        // The input still reads ABANDONAR: pressing execute again asks again.
        game.findViewById(R.id.btn_execute).performClick();
        // Idles so the dialog raised by the resubmitted command is showing before press looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        press(game, "ABANDON", DialogInterface.BUTTON_NEGATIVE);
        // After a second cancel the game still answers ordinary commands.
        assertEquals("Esperas un momento. No pasa nada.", type(game, "ESPERAR"));
    }
}
