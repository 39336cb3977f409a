package com.zaldatra.enki.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.utils.UIUtils;

/**
 * TextView that shows one of the adventure's fonts, chosen in the layout by the customFont
 * attribute (one of the UIUtils.FONT_* codes).
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(this, attrs);
    }

    /**
     * Sets the font that the layout's customFont attribute names on a text widget; without the
     * attribute the widget keeps its typeface.
     */
    static void applyCustomFont(TextView target, AttributeSet attrs) {
        // The attributes are resolved through the widget's own context, so its theme applies.
        TypedArray attributes = target.getContext().obtainStyledAttributes(attrs, R.styleable.CustomFont);
        // When the layout has no customFont attribute, the code read here is 0.
        UIUtils.setCustomFont(target, attributes.getInt(R.styleable.CustomFont_customFont, 0));
        // The TypedArray must not be used after it is recycled, so the font code is read first.
        attributes.recycle();
    }
}
