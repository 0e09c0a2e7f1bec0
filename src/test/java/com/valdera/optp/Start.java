/*
 * Launches the app through Host.start as a test and prints its main screen: the logo or title, the
 * bottom tabs, the drawer entries and the cart count. It checks nothing and fails only if the
 * launch or a lookup throws.
 */
package com.valdera.optp;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valdera.optp.Activity.ParentAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app as Android would (README: mvn test -Dtest=Start) and prints what its
 * main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        ParentAcitivity activity = Host.start();
        TextView logo = activity.findViewById(R.id.homelogo);
        TextView title = activity.findViewById(R.id.homeTv);
        // Prints whichever of the logo and title text views is visible.
        System.out.println("== " + (logo.getVisibility() == View.VISIBLE ? logo : title).getText() + " ==");
        ViewGroup tabs = activity.findViewById(R.id.bottomBar);
        StringBuilder line = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // The first tab is bracketed because the BottomBar selects position 0 when it finishes
            // inflating.
            line.append(i == 0 ? " [" : " ").append(tab.getText()).append(i == 0 ? "]" : "");
        }
        System.out.println(line);
        ListView drawer = activity.findViewById(R.id.menuList);
        line = new StringBuilder("Drawer:");
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Entries are joined with commas, with none after the last.
            line.append(" ").append(drawer.getAdapter().getItem(i)).append(i + 1 < drawer.getAdapter().getCount() ? "," : "");
        }
        System.out.println(line);
        System.out.println("Cart: " + ((TextView) activity.findViewById(R.id.quantityTv)).getText());
    }
}
