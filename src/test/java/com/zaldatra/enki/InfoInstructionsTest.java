/*
 * Opens the main menu, clicks one of its buttons, checks that the started intent names the
 * expected screen, then builds that screen from the intent. It checks each screen's texts and that
 * back finishes it. The font test compares each view's typeface by identity with the application's
 * shared Fonts fields, which CustomTextView applies from the layout.
 */
package com.zaldatra.enki;

import static com.zaldatra.enki.GameTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zaldatra.enki.engine.AdventureApplication;
import com.zaldatra.enki.ui.gamescreens.InfoScreen;
import com.zaldatra.enki.ui.gamescreens.InstructionsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu's information and instructions buttons open their screens, and back leaves them. */
@RunWith(RobolectricTestRunner.class)
public class InfoInstructionsTest {

    @Test
    public void informationButtonOpensInfoScreenWithAdventureName() {
        // The info screen shows the adventure's name, which comes from the background load, so the
        // test waits for it first; the instructions test uses only string resources and does not
        // wait.
        GameTestSupport.waitForAdventure();
        InfoScreen info = open(R.id.btn_information, InfoScreen.class);

        assertEquals("Estación Alba", text(info, R.id.tv_adventure_name));
        assertEquals(info.getString(R.string.info_text), text(info, R.id.tv_info_text));
        info.onBackPressed();
        // onBackPressed finishes the screen and starts nothing else.
        assertTrue(info.isFinishing());
    }

    @Test
    public void instructionsButtonOpensInstructionsScreenWithHowToPlay() {
        InstructionsScreen instructions = open(R.id.btn_instructions, InstructionsScreen.class);

        String shown = text(instructions, R.id.tv_instructions_text);
        assertEquals(instructions.getString(R.string.instructions_text), shown);
        // The help text must mention the pick action's own string resource.
        assertTrue(shown, shown.contains(instructions.getString(R.string.action_pick)));
        instructions.onBackPressed();
        assertTrue(instructions.isFinishing());
    }

    /** CustomTextView applies the font that the layout's customFont attribute names. */
    @Test
    public void customTextViewsCarryTheFontTheirLayoutNames() {
        GameTestSupport.waitForAdventure();
        InfoScreen info = open(R.id.btn_information, InfoScreen.class);

        // activity_info.xml: special_header on the name, common_text on the text.
        assertSame(AdventureApplication.Fonts.FONT_SPECIAL_HEADER,
                ((TextView) info.findViewById(R.id.tv_adventure_name)).getTypeface());
        // assertSame requires the very Typeface objects held in Fonts, not equal copies.
        assertSame(AdventureApplication.Fonts.FONT_COMMON_TEXT,
                ((TextView) info.findViewById(R.id.tv_info_text)).getTypeface());
    }

    private static <T extends Activity> T open(int buttonId, Class<T> screen) {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        menu.findViewById(buttonId).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Checks the target before building, so a wrong button fails here, not as a cast error.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen gets the menu's intent, with any extras it carries.
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
