/*
 * Checks the cart, the checkout, order placement and the order history. Before each test the cart
 * holds a Zinger x2 with cheese and a Solo Combo. Tests open the cart with its icon on the main
 * activity, and build each next activity from the intent the previous one started, through
 * Host.next. Checkout tests log a fresh customer in through AccountTest, add an address and run
 * the main looper until the network answers show up as toasts, texts or started activities.
 */
package com.valdera.optp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdera.optp.Activity.CartActivity;
import com.valdera.optp.Activity.CheckOutActivity;
import com.valdera.optp.Activity.LoginActivity;
import com.valdera.optp.Activity.ParentAcitivity;
import com.valdera.optp.Activity.ThankYouActivity;
import com.valdera.optp.Fragments.TrackOrderFragment;
import com.valdera.optp.Model.ItemAdOn;
import com.valdera.optp.Model.OrderDetail;
import com.valdera.optp.Model.OrderDetailItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Every item gets combo group "0" and its own modifiable add-on list; with no add-ons the list
     * is empty.
     */
    private static OrderDetailItem item(String id, String name, int quantity, ItemAdOn... addOns) {
        OrderDetailItem item = new OrderDetailItem();
        item.setItemId(id);
        item.setItemName(name);
        item.setQuantitySelected(quantity);
        item.setComboGroupId("0");
        item.setItemAdonsList(new ArrayList<>(Arrays.asList(addOns)));
        return item;
    }

    /**
     * A Zinger x2 with one cheese slice (RS.950), as DetailFragment puts it in the cart, and a
     * Solo Combo (RS.700), as CombosDetailFragment does.
     */
    @Before
    public void fillCart() {
        // Priced 50 with quantity 1, so this add-on adds 50 once to the entry.
        ItemAdOn cheese = new ItemAdOn();
        cheese.setAddOnId(1);
        cheese.setAddOnName("Cheese Slice");
        cheese.setPrice(50);
        cheese.setAdOnQty(1);
        cheese.setChecked(true);
        OrderDetail zinger = new OrderDetail();
        zinger.setComboId("0");
        // The tests expect the cart to show this entry as RS.950, which is 2 x 450 + 50.
        zinger.setPrice(450);
        zinger.setOrderDetailItem(new ArrayList<>(Collections.singletonList(item("101", "Zinger", 2, cheese))));
        OrderDetail combo = new OrderDetail();
        combo.setComboId("601");
        combo.setComboname("Solo Combo");
        // The combo is expected to show its combo amount RS.700, not a sum over its two items.
        combo.setComboAmount(700);
        combo.setCombouniqueId("a1b2");
        combo.setOrderDetailItem(new ArrayList<>(Arrays.asList(item("101", "Zinger", 1), item("203", "Cola", 1))));
        // Wrapped in an ArrayList because Arrays.asList is fixed-size, and the cart deletes
        // entries from this list.
        Storage.orderDetailList = new ArrayList<>(Arrays.asList(zinger, combo));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Reading through the decor view finds ids anywhere in the activity's window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static CartActivity openCart(ParentAcitivity parent) {
        parent.findViewById(R.id.right_menu_cartL).performClick();
        CartActivity cart = Host.next(parent, CartActivity.class);
        // Lays the cart list out so each entry has a row view to read and click.
        Host.layout(cart.findViewById(R.id.cart_lv));
        return cart;
    }

    @Test
    public void theCartListsTotalsAndDeletes() throws Exception {
        ParentAcitivity parent = Host.start();
        CartActivity cart = openCart(parent);
        ListView rows = cart.findViewById(R.id.cart_lv);
        assertEquals(2, rows.getChildCount());
        assertEquals("Zinger", text(rows.getChildAt(0), R.id.cart_lv_item_title));
        assertEquals("Cheese Slice X 1\n", text(rows.getChildAt(0), R.id.cart_lv_item_label1));
        assertEquals("X2", text(rows.getChildAt(0), R.id.cart_lv_item_qty));
        assertEquals("RS.950", text(rows.getChildAt(0), R.id.cart_lv_item_price_tv));
        assertEquals("Solo Combo", text(rows.getChildAt(1), R.id.cart_lv_item_title));
        assertEquals("RS.700", text(rows.getChildAt(1), R.id.cart_lv_item_price_tv));
        // The total is 950 + 700 = 1650.
        assertEquals("RS.1650", text(cart, R.id.cart_price_tv));

        rows.getChildAt(1).findViewById(R.id.deleteCartL).performClick();
        // Laid out again so the rows match the list after the delete.
        Host.layout(rows);
        assertEquals(1, Storage.orderDetailList.size());
        assertEquals("RS.950", text(cart, R.id.cart_price_tv));

        cart.findViewById(R.id.cart_checkout_tv).performClick();
        // With no customer logged in, checkout is expected to start LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        cart.findViewById(R.id.add_more_item).performClick();
        // getNextStartedActivity removes the intent it returns, so this check sees the one started
        // by add_more_item.
        assertEquals(ParentAcitivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingTheLastEntryLeavesATotalOfZero() throws Exception {
        // Leaves only the Zinger entry in the cart.
        Storage.orderDetailList.remove(1);
        CartActivity cart = openCart(Host.start());
        ((ListView) cart.findViewById(R.id.cart_lv)).getChildAt(0).findViewById(R.id.deleteCartL).performClick();
        assertTrue(Storage.orderDetailList.isEmpty());
        // With no entries the total is RS.0.
        assertEquals("RS.0", text(cart, R.id.cart_price_tv));
    }

    /**
     * Runs the main looper with the checkout laid out, so its spinners report their selection.
     */
    private static void settle(Activity activity) {
        // Several passes, because work posted during one idle can change views that need another
        // layout before their own callbacks run.
        for (int i = 0; i < 3; i++) {
            Host.layout(activity.getWindow().getDecorView());
            Host.idle();
        }
    }

    /**
     * Logs a new customer in, opens the checkout from the cart and adds an address in Gulberg.
     */
    private static CheckOutActivity checkoutWithNewAddress(String mobile, String address) throws Exception {
        CartActivity cart = openCart(AccountTest.loggedIn(mobile));
        cart.findViewById(R.id.cart_checkout_tv).performClick();
        CheckOutActivity checkout = Host.next(cart, CheckOutActivity.class);
        checkout.findViewById(R.id.addNewAddressTv).performClick();
        Spinner area = checkout.findViewById(R.id.spinnerArea);
        // The area spinner gets its adapter once the areas arrive from the network.
        Host.waitFor(() -> {
            settle(checkout);
            return area.getAdapter() != null;
        });
        // One more pass so the selected area is reported before the address is typed.
        settle(checkout);
        AccountTest.type(checkout, R.id.addressEdt, address);
        // The result arrives later as a toast, which callers wait for.
        checkout.findViewById(R.id.submitAddressTv).performClick();
        return checkout;
    }

    private static String placeOrder(String mobile) throws Exception {
        CheckOutActivity checkout = checkoutWithNewAddress(mobile, "House 5, Street 9");
        AccountTest.waitForToast("Address added successfully");
        // The totals are filled in only after the new address and its delivery fee come back.
        Host.waitFor(() -> {
            settle(checkout);
            return text(checkout, R.id.totalTv).length() > 0;
        });
        // The selected entry's text holds the area name after its first dash.
        assertEquals("Gulberg", ((Spinner) checkout.findViewById(R.id.spinnerAlreadyAvailable)).getSelectedItem().toString().split("-")[1]);
        assertEquals("Rs.100", text(checkout, R.id.deliveryfeesTv));
        assertEquals("RS.1650", text(checkout, R.id.subtotalTv));
        // Both cart entries sum to 1650, and with the RS.100 fee the total is 1750.
        assertEquals("Rs.1750", text(checkout, R.id.totalTv));

        checkout.findViewById(R.id.proceedOrderTv).performClick();
        // peekNextStartedActivity leaves the intent in place so it can be taken below.
        Host.waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        assertEquals("  Order placed successfully", ShadowToast.getTextOfLatestToast());
        // A placed order empties the cart.
        assertTrue(Storage.orderDetailList.isEmpty());
        Intent thanks = shadowOf(checkout).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("45", thanks.getStringExtra("Time"));
        return thanks.getStringExtra("OrderId");
    }

    @Test
    public void checkoutFromANewAddressPlacesTheOrder() throws Exception {
        // Each test logs in with a mobile number that no other test here uses.
        String orderId = placeOrder("03004444444");
        // Builds the thank-you screen from a new intent carrying the same extras as the
        // checkout's.
        Intent intent = new Intent().putExtra("OrderId", orderId).putExtra("Time", "45");
        ThankYouActivity thanks = Robolectric.buildActivity(ThankYouActivity.class, intent).setup().get();
        assertEquals("Order No. " + orderId, text(thanks, R.id.orderIdTv));
        assertEquals("Expected delivery in 45 minutes", text(thanks, R.id.timeTv));
        thanks.findViewById(R.id.backHomeTv).performClick();
        assertEquals(ParentAcitivity.class.getName(), shadowOf(thanks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlacedOrderIsInTheHistory() throws Exception {
        String orderId = placeOrder("03005555555");
        // Host.main is the controller of the main activity that Host.start built last.
        Host.main.get().findViewById(R.id.bb_menu_orderhistory).performClick();
        assertTrue(Host.top() instanceof TrackOrderFragment);
        ListView orders = Host.top().getView().findViewById(R.id.orderListView);
        Host.waitFor(() -> orders.getAdapter() != null);
        Host.layout(orders);
        // The new customer has exactly one order.
        assertEquals(1, orders.getChildCount());
        assertEquals(orderId, text(orders.getChildAt(0), R.id.orderId));
        assertEquals("Rs.1650", text(orders.getChildAt(0), R.id.orderAmount));
        assertEquals("Rs.100", text(orders.getChildAt(0), R.id.orderDeliveryFees));
        // One line per item, quantity then name, including both items of the combo.
        assertEquals("2 Zinger\n1 Zinger\n1 Cola\n", text(orders.getChildAt(0), R.id.orderDetail));
    }

    @Test
    public void aRefusedAddressIsToastedOnTheCheckout() throws Exception {
        // An empty address is sent, so the address is refused.
        CheckOutActivity checkout = checkoutWithNewAddress("03006666666", "");
        AccountTest.waitForToast("Address is required");
        // The refusal keeps the checkout open.
        assertFalse(checkout.isFinishing());
        checkout.findViewById(R.id.proceedOrderTv).performClick();
        assertEquals("Select a delivery address", ShadowToast.getTextOfLatestToast());
        // Without an address nothing is started.
        assertNull(shadowOf(checkout).peekNextStartedActivity());
    }
}
