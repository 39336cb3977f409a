package com.zaldatra.enki.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that shows the adventure font named by its customFont attribute.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // EditText is a TextView, so it shares CustomTextView's font lookup.
        CustomTextView.applyCustomFont(this, attrs);
    }
}
