/*
 * Drives the menu tab of the main activity under Robolectric, going from the category list through
 * groups and items to a detail screen, and checks prices, quantity limits, add-ons, the cart and
 * the back stack. Each test empties Storage.orderDetailList, launches through Host.start and
 * clicks the Menu tab. The lists fill only after network answers, so the helpers poll with
 * Host.waitFor until the top fragment's list has an adapter. They then lay the list out so its
 * rows exist before they are read or clicked.
 */
package com.valdera.optp;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valdera.optp.Activity.CartActivity;
import com.valdera.optp.Activity.ParentAcitivity;
import com.valdera.optp.Fragments.DetailFragment;
import com.valdera.optp.Fragments.GroupFragment;
import com.valdera.optp.Fragments.MenuFragment;
import com.valdera.optp.Fragments.SubCategoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    ParentAcitivity activity;

    @Before
    public void openMenuTab() throws Exception {
        // The cart is static and outlives a test, so it is reset before launch; otherwise the
        // badge and the order list would start with an earlier test's entries.
        Storage.orderDetailList = new ArrayList<>();
        activity = Host.start();
        // The click goes through the BottomBar's row listener, which selects the tab and tells the
        // activity; the assert checks that a MenuFragment is now on top of the current stack.
        activity.findViewById(R.id.bb_menu_favorites).performClick();
        assertTrue(Host.top() instanceof MenuFragment);
    }

    private RecyclerView list() throws Exception {
        // A one-slot array lets the lambda hand back the view it found, since a lambda may only
        // capture effectively final locals.
        final RecyclerView[] list = {null};
        Host.waitFor(() -> {
            // Looked up again on every poll, so it finds the list of whichever screen was pushed
            // last.
            list[0] = Host.top().getView().findViewById(R.id.menu_recyclerView);
            return list[0].getAdapter() != null;
        });
        // Without a layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        return Host.layout(list[0]);
    }

    private String text(RecyclerView list, int position, int id) {
        // Works only for positions bound by the 480 by 4000 layout in list(); rows beyond it have
        // no view holder.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void open(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Follows the same path as anItemWithAnAddOnGoesIntoTheCart: category 0 (Burgers), group 1
     * (Chicken Burgers), item 0 (Zinger). Each list() call waits for the new screen's adapter
     * first.
     */
    private DetailFragment openZinger() throws Exception {
        open(list(), 0);
        open(list(), 1);
        open(list(), 0);
        assertTrue(Host.top() instanceof DetailFragment);
        return (DetailFragment) Host.top();
    }

    private ListView addOns(DetailFragment detail) throws Exception {
        ListView addOns = detail.getView().findViewById(R.id.adonList);
        Host.waitFor(() -> addOns.getAdapter() != null);
        return Host.layout(addOns);
    }

    private String price(DetailFragment detail) {
        return ((TextView) detail.getView().findViewById(R.id.productPrice)).getText().toString();
    }

    @Test
    public void anItemWithAnAddOnGoesIntoTheCart() throws Exception {
        RecyclerView categories = list();
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals("Burgers", text(categories, 0, R.id.menuTv));
        open(categories, 0);
        assertTrue(Host.top() instanceof GroupFragment);

        RecyclerView groups = list();
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("Beef Burgers", text(groups, 0, R.id.menuTv));
        assertEquals("Chicken Burgers", text(groups, 1, R.id.menuTv));
        open(groups, 1);
        assertTrue(Host.top() instanceof SubCategoryFragment);

        RecyclerView items = list();
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("Zinger-Chicken Burgers", text(items, 0, R.id.categoryChildMenuTv));
        assertEquals("RS.450", text(items, 0, R.id.categoryChildPriceTv));
        open(items, 0);

        DetailFragment detail = (DetailFragment) Host.top();
        // The quantity starts at 1, so one plus click makes it 2 and the price 2 x 450 = RS.900.
        detail.getView().findViewById(R.id.plusQuantity).performClick();
        assertEquals("RS.900", price(detail));
        ((CheckBox) addOns(detail).getChildAt(0).findViewById(R.id.expandable_lv_child_cb)).setChecked(true);
        // Ticking the add-on opens NewQuantityDialog; picking its row 1 raises the shown price by
        // 100, from RS.900 to RS.1000.
        Host.pickInLatestDialog(1);
        assertEquals("RS.1000", price(detail));

        detail.getView().findViewById(R.id.addTocartTv).performClick();
        // One cart entry holds the Zinger with quantity 2 and Cheese Slice as its first add-on.
        assertEquals(1, Storage.orderDetailList.size());
        assertEquals("Zinger", Storage.orderDetailList.get(0).getOrderDetailItem().get(0).getItemName());
        assertEquals(2, Storage.orderDetailList.get(0).getOrderDetailItem().get(0).getQuantitySelected());
        assertEquals("Cheese Slice", Storage.orderDetailList.get(0).getOrderDetailItem().get(0).getItemAdonsList().get(0).getAddOnName());
        assertEquals("Product added in cart", ShadowToast.getTextOfLatestToast());
        // The badge on the main activity counts cart entries, here 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.quantityTv)).getText().toString());

        activity.findViewById(R.id.right_menu_cartL).performClick();
        // Only the started intent is checked; the cart activity itself is not built.
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quantityStaysBetweenOneAndTen() throws Exception {
        DetailFragment detail = openZinger();
        // At quantity 1 the minus click is refused with a toast.
        detail.getView().findViewById(R.id.minusQuantity).performClick();
        assertEquals("Quantity not less than 1", ShadowToast.getTextOfLatestToast());
        // From 1, nine clicks reach 10 and the tenth is refused with a toast, so the price is 10 x
        // 450 = RS.4500.
        for (int i = 0; i < 10; i++) {
            detail.getView().findViewById(R.id.plusQuantity).performClick();
        }
        assertEquals("Quantity not greater than 10", ShadowToast.getTextOfLatestToast());
        assertEquals("10", ((TextView) detail.getView().findViewById(R.id.quantity)).getText().toString());
        assertEquals("RS.4500", price(detail));
    }

    @Test
    public void anAddOnUntickedComesOffThePrice() throws Exception {
        DetailFragment detail = openZinger();
        // Row 1 is the second add-on; only rows created by the layout in addOns() exist as
        // children.
        CheckBox jalapenos = addOns(detail).getChildAt(1).findViewById(R.id.expandable_lv_child_cb);
        jalapenos.setChecked(true);
        Host.pickInLatestDialog(1);
        // With quantity 1, picking dialog row 1 for this add-on gives 450 + 60 = RS.510.
        assertEquals("RS.510", price(detail));
        jalapenos.setChecked(false);
        // Unticking takes the add-on's share off again, back to the base RS.450.
        assertEquals("RS.450", price(detail));
    }

    /**
     * Goes back past another category opened from the drawer's MENU: each item, group and
     * category screen shows its own again.
     */
    @Test
    public void goingBackShowsEachScreenItsOwn() throws Exception {
        // The Zinger detail is opened first so the burger screens lie below the drawer's menu
        // screens on the back stack.
        openZinger();
        ((ListView) activity.findViewById(R.id.menuList)).performItemClick(null, 1, 1);
        // From the category list opened by the drawer: category 1, group 1, item 0, which is the
        // Cola detail.
        open(list(), 1);
        open(list(), 1);
        open(list(), 0);
        assertEquals("Cola-Drinks", ((TextView) Host.top().getView().findViewById(R.id.productName)).getText().toString());
        // Four backs leave the Cola detail, its item list, its group list and the drawer's
        // category list, so the Zinger detail is on top again.
        for (int i = 0; i < 4; i++) {
            activity.onBackPressed();
        }
        assertEquals("Zinger-Chicken Burgers", ((TextView) Host.top().getView().findViewById(R.id.productName)).getText().toString());
        activity.onBackPressed();
        // Each back reaches a list that still shows its own rows, not those loaded last.
        assertEquals("Zinger-Chicken Burgers", text(list(), 0, R.id.categoryChildMenuTv));
        activity.onBackPressed();
        assertEquals("Chicken Burgers", text(list(), 1, R.id.menuTv));
    }

    @Test
    public void aCategoryWithoutItemsPopsBack() throws Exception {
        // Category 2 has no items; the app is expected to pop back to the MenuFragment and toast.
        open(list(), 2);
        Host.waitFor(() -> Host.top() instanceof MenuFragment);
        assertEquals("No Product Available", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The empty category and an item left before their answers came: the answers change nothing.
     */
    @Test
    public void screensLeftBeforeTheirAnswerStayClosed() throws Exception {
        // Going back at once leaves the empty category before its answer arrives; the same is done
        // next with the Zinger detail.
        open(list(), 2);
        activity.onBackPressed();
        openZinger();
        activity.onBackPressed();
        // Runs the looper for two seconds, well under waitFor's ten-second limit, so any late
        // answers are delivered.
        long end = System.currentTimeMillis() + 2000;
        Host.waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(Host.top() instanceof SubCategoryFragment);
        // Neither the empty-category toast nor any other toast may show once its screen is gone.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
