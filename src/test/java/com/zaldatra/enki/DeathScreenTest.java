package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.locationName;
import static com.zaldatra.enki.GameTestSupport.startNewGame;
import static com.zaldatra.enki.GameTestSupport.text;
import static com.zaldatra.enki.GameTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;

import com.zaldatra.enki.engine.gameclasses.DeathInfo;
import com.zaldatra.enki.ui.gamescreens.DeathScreen;
import com.zaldatra.enki.ui.gamescreens.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A death reached in play opens DeathScreen with the death's texts and image. */
@RunWith(RobolectricTestRunner.class)
public class DeathScreenTest {

    @Test
    public void exitToDeathIdOpensDeathScreenWithItsTextsAndImage() {
        GameMain game = startNewGame();
        type(game, "E");
        assertEquals("Pasillo", locationName(game));

        // The corridor's down exit leads to death -2, the fall down the lift shaft.
        assertTrue(game.findViewById(R.id.btn_down).isEnabled());
        game.findViewById(R.id.btn_down).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(DeathScreen.class.getName(), next.getComponent().getClassName());
        // Going to DeathScreen finishes GameMain, so back cannot return to the dead game.
        assertTrue(game.isFinishing());

        // Sending the intent through a Parcel checks that the DeathInfo extra survives real
        // delivery, not just the in-memory object.
        DeathScreen death = Robolectric.buildActivity(DeathScreen.class, delivered(next)).setup().get();
        assertEquals("Caída", text(death, R.id.tv_death_header));
        assertTrue(text(death, R.id.tv_death_text).startsWith("Te descuelgas por el hueco del ascensor."));
        assertNotNull(((ImageView) death.findViewById(R.id.iv_death_image)).getDrawable());
        // -2 is not an ending, so the screen offers another game.
        assertEquals(View.VISIBLE, death.findViewById(R.id.tv_another_game).getVisibility());
    }

    /** The intent as another activity receives it: written to a Parcel and read back, as the system does. */
    private static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewind to the start, or the read would begin after the written data.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool; received no longer depends on it.
        parcel.recycle();
        // Without the app's class loader, reading the extras could not rebuild DeathInfo.
        received.setExtrasClassLoader(DeathInfo.class.getClassLoader());
        return received;
    }
}
