package com.zaldatra.enki.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner whose onDetachedFromWindow is public, so that an adapter can close the open drop-down
 * once a row is chosen.
 */
public class CustomSpinner extends Spinner {

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overridden only to widen the access from protected to public. The behaviour is the
     * superclass's.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
