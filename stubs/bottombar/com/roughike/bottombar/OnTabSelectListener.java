/*
 * Stand-in for the BottomBar library's OnTabSelectListener, which no registry here serves.
 */
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
