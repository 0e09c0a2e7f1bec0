/*
 * Checks the first screen after the splash, namely the home fragment, drawer entries, empty cart
 * badge, cart toast and back handling, and that the app throws on its eleventh launch. Each test
 * starts with an empty cart list.
 */
package com.valdera.optp;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdera.optp.Activity.ParentAcitivity;
import com.valdera.optp.Fragments.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void emptyCart() {
        // The cart list is static and would otherwise keep entries from an earlier test.
        Storage.orderDetailList = new ArrayList<>();
    }

    @Test
    public void splashOpensTheMainScreen() throws Exception {
        ParentAcitivity activity = Host.start();

        assertTrue(ParentAcitivity.mNavController.getCurrentStack().peek() instanceof HomeFragment);
        ListView drawer = activity.findViewById(R.id.menuList);
        assertEquals(6, drawer.getAdapter().getCount());
        assertEquals("HOME", drawer.getAdapter().getItem(0));
        assertEquals("LOGIN", drawer.getAdapter().getItem(5));
        assertEquals("0", ((TextView) activity.findViewById(R.id.quantityTv)).getText().toString());

        activity.findViewById(R.id.right_menu_cartL).performClick();
        // With no entries the cart icon only toasts.
        assertEquals("Cart is empty", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.deals_cont).performClick();
        // Opening deals and going back returns to the home fragment, whose left icon is the menu
        // image again.
        activity.onBackPressed();
        assertTrue(ParentAcitivity.mNavController.getCurrentStack().peek() instanceof HomeFragment);
        ImageView leftIcon = activity.findViewById(R.id.left_menu_back);
        assertEquals(R.mipmap.menu_top, shadowOf(leftIcon.getDrawable()).getCreatedFromResId());
        activity.onBackPressed();
        // Back on the home screen is expected to ask for a second press rather than exit.
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEleventhLaunchCrashes() {
        // Ten creates succeed; the eleventh is expected to throw a RuntimeException with this
        // message.
        for (int launch = 1; launch <= 10; launch++) {
            Robolectric.buildActivity(ParentAcitivity.class).create();
        }
        try {
            Robolectric.buildActivity(ParentAcitivity.class).create();
            fail("the 11th launch should crash");
        } catch (RuntimeException e) {
            assertEquals("This is a crash", e.getMessage());
        }
    }
}
