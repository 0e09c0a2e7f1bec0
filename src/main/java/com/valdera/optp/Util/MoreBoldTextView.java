/*
 * TextView that applies the poppin_black.ttf asset font in all three constructors, so both
 * code-built and XML-inflated views use it.
 */
package com.valdera.optp.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MoreBoldTextView extends TextView {
    public MoreBoldTextView(Context context) {
        super(context);
        // The asset is loaded once per instance. A missing file makes createFromAsset throw a
        // RuntimeException.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "poppin_black.ttf");
        setTypeface(typeface);
    }

    public MoreBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "poppin_black.ttf");
        setTypeface(typeface);
    }

    public MoreBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "poppin_black.ttf");
        setTypeface(typeface);
    }

    /**
     * Adds nothing to TextView drawing.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
