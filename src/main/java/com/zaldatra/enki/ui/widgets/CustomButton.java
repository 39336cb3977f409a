package com.zaldatra.enki.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that shows the adventure font named by its customFont attribute.
 */
public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Button is a TextView, so it shares CustomTextView's font lookup.
        CustomTextView.applyCustomFont(this, attrs);
    }
}
