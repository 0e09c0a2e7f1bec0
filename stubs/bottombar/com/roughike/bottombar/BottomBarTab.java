/*
 * Stand-in for the BottomBar library's BottomBarTab, which no registry here serves: one tab of a
 * BottomBar, declared as its child in the layout, showing its title.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class BottomBarTab extends TextView {
    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setTitleTypeface(Typeface typeface) {
        setTypeface(typeface);
    }
}
