/*
 * Applies one of four shared typefaces held in AdventureApplication.Fonts to a TextView, chosen by
 * an int selector constant.
 */
package com.zaldatra.enki.engine.utils;

import android.widget.TextView;

import com.zaldatra.enki.engine.AdventureApplication;

public class UIUtils {

    /**
     * These are the selectors accepted by setCustomFont. Any other value matches no case and
     * leaves the view's typeface unchanged.
     */
    public static final int FONT_COMMON_TEXT = 1;
    public static final int FONT_COMMON_HEADER = 2;
    public static final int FONT_SPECIAL_TEXT = 3;
    public static final int FONT_SPECIAL_HEADER = 4;

    public static void setCustomFont(TextView target, int font) {

        switch (font) {
            case FONT_COMMON_TEXT:
                target.setTypeface(AdventureApplication.Fonts.FONT_COMMON_TEXT);
                break;
            case FONT_COMMON_HEADER:
                target.setTypeface(AdventureApplication.Fonts.FONT_COMMON_HEADER);
                break;
            case FONT_SPECIAL_TEXT:
                target.setTypeface(AdventureApplication.Fonts.FONT_SPECIAL_TEXT);
                break;
            case FONT_SPECIAL_HEADER:
                target.setTypeface(AdventureApplication.Fonts.FONT_SPECIAL_HEADER);
                break;
        }

    }

}
