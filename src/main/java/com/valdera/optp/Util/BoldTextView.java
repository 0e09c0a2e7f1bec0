/*
 * TextView that sets the poppins_semi_bold.ttf asset font in each of its three constructors,
 * covering views made in code and views inflated from XML alike.
 */
package com.valdera.optp.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {

    Typeface typeface;
    Context context;

    public BoldTextView(Context context) {
        super(context);
        // The font is read from the assets for every new view, and a missing file makes
        // createFromAsset throw a RuntimeException.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "poppins_semi_bold.ttf");
        setTypeface(typeface);

    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "poppins_semi_bold.ttf");
        setTypeface(typeface);

    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "poppins_semi_bold.ttf");
        setTypeface(typeface);

    }


    /**
     * Defers entirely to TextView drawing.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
