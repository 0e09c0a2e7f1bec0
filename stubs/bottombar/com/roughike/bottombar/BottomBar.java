/*
 * Stand-in for the BottomBar library's BottomBar, which no registry here serves: a row of the
 * BottomBarTab children declared in the layout. A click selects a tab and tells the listeners; the
 * selected tab is drawn in the accent colour.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private int currentPosition;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentPosition) {
                        if (onTabReselectListener != null) {
                            onTabReselectListener.onTabReSelected(v.getId());
                        }
                    } else {
                        selectTabAtPosition(position);
                    }
                }
            });
        }
        selectTabAtPosition(0);
    }

    public void selectTabAtPosition(int position) {
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getTabAtPosition(i).setTextColor(i == position ? Color.rgb(198, 40, 40) : Color.DKGRAY);
        }
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(getCurrentTabId());
        }
    }

    private BottomBarTab getTabAtPosition(int position) {
        return (BottomBarTab) getChildAt(position);
    }

    public BottomBarTab getTabWithId(@IdRes int tabId) {
        return (BottomBarTab) findViewById(tabId);
    }

    @IdRes
    private int getCurrentTabId() {
        return getChildAt(currentPosition).getId();
    }

    /**
     * Like the library, a new listener is told the current tab at once.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null) {
            listener.onTabSelected(getCurrentTabId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }
}
