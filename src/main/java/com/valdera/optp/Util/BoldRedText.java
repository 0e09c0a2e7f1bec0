/*
 * TextView that loads its bold typeface from the poppin_bold.ttf asset in each of its three
 * constructors, so the font applies whether the view is built in code or inflated from XML.
 */
package com.valdera.optp.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldRedText extends TextView {
    public BoldRedText(Context context) {
        super(context);
        // Loads the font file again for every instance. If the asset is missing, createFromAsset
        // throws a RuntimeException.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "poppin_bold.ttf");
        setTypeface(typeface);
    }

    public BoldRedText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "poppin_bold.ttf");
        setTypeface(typeface);
    }

    public BoldRedText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "poppin_bold.ttf");
        setTypeface(typeface);
    }

    /**
     * Only calls super, so drawing is the same as a plain TextView.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
