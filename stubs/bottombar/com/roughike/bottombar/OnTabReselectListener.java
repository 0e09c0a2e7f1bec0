/*
 * Stand-in for the BottomBar library's OnTabReselectListener, which no registry here serves.
 */
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int tabId);
}
