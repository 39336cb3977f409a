/*
 * Calls engine classes directly with the application context, with no activity involved. Wind and
 * WaterStream build a sentence from a strength or depth text, a direction text and a full stop;
 * the third constructor argument set to false gives an empty description. ScoreTracker percentages
 * divide a count it holds by the total passed in.
 */
package com.zaldatra.enki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.zaldatra.enki.engine.gameclasses.ScoreTracker;
import com.zaldatra.enki.engine.gameclasses.WaterStream;
import com.zaldatra.enki.engine.gameclasses.Wind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine calls no screen makes: wind and water descriptions and the score percentages. */
@RunWith(RobolectricTestRunner.class)
public class EngineDescriptionsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void windDescriptionJoinsStrengthDirectionAndFullStop() {
        // Direction 0 adds no direction text, as the tornado line shows, so only the strength part
        // and the full stop remain.
        assertEquals("Sopla un viento moderado hacia el norte.", new Wind(3, 1, true, null, context).getWindDescription(context));
        assertEquals("Un tornado avanza.", new Wind(6, 0, true, null, context).getWindDescription(context));
        // A strength without text still gets the direction, with its leading space.
        assertEquals(" hacia abajo.", new Wind(7, 12, true, null, context).getWindDescription(context));
        // Strength 0 gives an empty string even when active, with no lone full stop.
        assertEquals("", new Wind(0, 0, true, null, context).getWindDescription(context));
        assertEquals("", new Wind(3, 1, false, null, context).getWindDescription(context));
    }

    @Test
    public void streamDescriptionJoinsDepthDirectionAndFullStop() {
        assertEquals("Un río caudaloso fluye hacia el este.", new WaterStream(6, 3, true, null, context).getStreamDescription(context));
        assertEquals("El océano se extiende.", new WaterStream(10, 0, true, null, context).getStreamDescription(context));
        // Odd depths below 9 have no text.
        assertEquals("", new WaterStream(3, 0, true, null, context).getStreamDescription(context));
        assertEquals("", new WaterStream(6, 3, false, null, context).getStreamDescription(context));
    }

    @Test
    public void scorePercentagesTruncateAndNeedATotal() {
        ScoreTracker score = new ScoreTracker(10, 4, 1, 2, 2, 1, 3);

        // 2 of 3 is 66.67, returned as 66.0, so the percentage is truncated, not rounded.
        assertEquals(66.0, score.getPercentageOfLocationsVisited(3), 0);
        assertEquals(25.0, score.getPercentageOfItemsPicked(4), 0);
        assertEquals(40.0, score.getPercentageOfItemsInteracted(5), 0);
        assertEquals(100.0, score.getPercentageOfCharactersMet(1), 0);
        // 3 of 7 is 42.857, truncated to 42.0 rather than rounded to 43.
        assertEquals(42.0, score.getPercentageOfEnemiesSlain(7), 0);
        // A total of zero throws ArithmeticException, which Java raises only for integer division,
        // so the division is integer.
        assertThrows(ArithmeticException.class, () -> score.getPercentageOfLocationsVisited(0));
    }
}
