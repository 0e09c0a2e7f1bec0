/*
 * Drives the deal and combo screens under Robolectric. The home banner, the deals list
 * (deals_cont) and the combos list (place_order_cont) push detail fragments whose expandable lists
 * hold item groups. Helpers wait for a list's adapter, tap child rows through the adapter and step
 * through the quantity and add-on dialogs; prices are read as the shown "RS." text.
 * Storage.orderDetailList serves as the cart and is emptied before each test. Some tests push
 * DealsDetailFragment with an id straight onto ParentAcitivity.mNavController.
 */
package com.valdera.optp;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.valdera.optp.Activity.ParentAcitivity;
import com.valdera.optp.Fragments.CombosDetailFragment;
import com.valdera.optp.Fragments.DealsDetailFragment;
import com.valdera.optp.Fragments.DealsFragment;
import com.valdera.optp.Fragments.HomeFragment;
import com.valdera.optp.Model.OrderDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DealsTest {
    ParentAcitivity activity;

    @Before
    public void startApp() throws Exception {
        // The list is static and outlives a test, so it is replaced before the app starts, and
        // counts start at zero.
        Storage.orderDetailList = new ArrayList<>();
        activity = Host.start();
    }

    private ExpandableListView groups() throws Exception {
        // A one-element array lets the lambda hand the found view out, since captured locals must
        // be effectively final.
        final ExpandableListView[] list = {null};
        Host.waitFor(() -> {
            View view = Host.top().getView();
            // Deals and combos use different list ids, chosen by the type of the top fragment.
            list[0] = view.findViewById(Host.top() instanceof DealsDetailFragment ? R.id.deals_detail_eLv : R.id.combos_detail_eLv);
            // A non-null adapter is taken as the sign that the answer has loaded.
            return list[0].getExpandableListAdapter() != null;
        });
        return Host.layout(list[0]);
    }

    private String price(ExpandableListView list) {
        // Both detail screens put the price under this same id, which is why the combo tests use
        // it too.
        return ((TextView) list.findViewById(R.id.deals_detail_price_tv)).getText().toString();
    }

    private void tap(ExpandableListView list, int group, int child) {
        // The row is built by the adapter with no recycled view, so it need not be on screen to be
        // clicked.
        list.getExpandableListAdapter().getChildView(group, child, false, null, list).performClick();
    }

    /**
     * Taps an item, picks its quantity and ticks the given row of the add-on dialog that follows
     * (-1: ticks none) and saves it; -2 for an item without add-ons, which gets no dialog.
     */
    private void take(ExpandableListView list, int group, int child, int quantityRow, int addOnRow) throws Exception {
        // Example: take(list, 0, 0, 0, 0) ticks group 0 item 0 with quantity row 0 and add-on row
        // 0, while take(list, 0, 2, 0, -2) stops after the quantity.
        tap(list, group, child);
        Host.pickInLatestDialog(quantityRow);
        // -2 means no add-on dialog follows, so there is nothing to wait for.
        if (addOnRow < -1) {
            return;
        }
        // The dialog opens after the quantity pick, so both its type and its showing state are
        // awaited.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdonsDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Laying the window out gives the add-on ListView children for getChildAt.
        Host.layout(dialog.getWindow().getDecorView());
        Host.idle();
        // -1 saves with no add-on ticked.
        if (addOnRow >= 0) {
            ((ListView) dialog.findViewById(R.id.quantity_dialog_lv)).getChildAt(addOnRow).findViewById(R.id.radioTv).performClick();
        }
        dialog.findViewById(R.id.saveTv).performClick();
    }

    private void openCombo(int row) throws Exception {
        // place_order_cont opens the combos list; row picks which combo.
        activity.findViewById(R.id.place_order_cont).performClick();
        final ListView combos = Host.top().getView().findViewById(R.id.combos_lv);
        Host.waitFor(() -> combos.getAdapter() != null);
        combos.performItemClick(null, row, row);
    }

    private void addToCart(int id) {
        Host.top().getView().findViewById(id).performClick();
    }

    @Test
    public void aBannerWithADealOpensIt() throws Exception {
        SliderLayout slider = activity.findViewById(R.id.img_slider_home);
        // Stopping the auto cycle keeps the slide set below from moving before the click.
        slider.stopAutoCycle();
        Host.waitFor(() -> slider.getCurrentSlider() != null);
        // Slide 1's banner carries no deal, so its click leaves HomeFragment on top.
        slider.setCurrentPosition(1);
        ((BaseSliderView) slider.getCurrentSlider()).getView().performClick();
        assertTrue(Host.top() instanceof HomeFragment);

        slider.setCurrentPosition(0);
        ((BaseSliderView) slider.getCurrentSlider()).getView().performClick();
        // Slide 0's banner opens a deal detail.
        assertTrue(Host.top() instanceof DealsDetailFragment);
        ExpandableListView list = groups();
        assertEquals("Family Deal", ((TextView) list.findViewById(R.id.deals_detail_title_tv)).getText().toString());
        assertEquals("RS.1500", price(list));
    }

    @Test
    public void aDealFilledGroupByGroupGoesIntoTheCart() throws Exception {
        activity.findViewById(R.id.deals_cont).performClick();
        assertTrue(Host.top() instanceof DealsFragment);
        final ListView deals = Host.top().getView().findViewById(R.id.deals_lv);
        Host.waitFor(() -> deals.getAdapter() != null);
        Host.layout(deals);
        assertEquals("Family Deal", ((TextView) deals.getChildAt(0).findViewById(R.id.deals_lv_item_tv)).getText().toString());
        assertEquals("Rs.1500", ((TextView) deals.getChildAt(0).findViewById(R.id.deals_lv_item_tv_price)).getText().toString());
        deals.performItemClick(deals.getChildAt(0), 0, 0);

        ExpandableListView list = groups();
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Add-on row 0 adds 50, so 1500 becomes 1550.
        take(list, 0, 0, 0, 0);
        assertEquals("RS.1550", price(list));
        addToCart(R.id.deals_detail_add_to_cart);
        // One filled group is not enough for the cart.
        assertEquals("Select max from all group", ShadowToast.getTextOfLatestToast());

        // With two items picked, group 0 is full and a third tap is refused.
        take(list, 0, 2, 0, -2);
        tap(list, 0, 1);
        assertEquals("You have picked maximum from this group", ShadowToast.getTextOfLatestToast());
        // -1: group 1's item goes in without an add-on, which completes the deal.
        take(list, 1, 0, 0, -1);
        addToCart(R.id.deals_detail_add_to_cart);

        assertEquals(1, Storage.orderDetailList.size());
        OrderDetail deal = Storage.orderDetailList.get(0);
        // The cart keeps the base 1500, not the 1550 shown with the add-on; the add-on travels in
        // the item's own list.
        assertEquals(1500, deal.getComboAmount());
        // Three items in pick order: two from group 0, then one from group 1.
        assertEquals(3, deal.getOrderDetailItem().size());
        assertEquals("Zinger", deal.getOrderDetailItem().get(0).getItemName());
        assertEquals("Cheese Slice", deal.getOrderDetailItem().get(0).getItemAdonsList().get(0).getAddOnName());
        assertEquals("Beef Classic", deal.getOrderDetailItem().get(1).getItemName());
        assertEquals("Plain Fries", deal.getOrderDetailItem().get(2).getItemName());
        // The badge shows 1 for the one entry.
        assertEquals("1", ((TextView) activity.findViewById(R.id.quantityTv)).getText().toString());
    }

    @Test
    public void aComboFilledGoesIntoTheCart() throws Exception {
        activity.findViewById(R.id.place_order_cont).performClick();
        final ListView combos = Host.top().getView().findViewById(R.id.combos_lv);
        Host.waitFor(() -> combos.getAdapter() != null);
        combos.performItemClick(null, 0, 0);
        assertTrue(Host.top() instanceof CombosDetailFragment);

        ExpandableListView list = groups();
        // The combo starts at 700, and add-on row 0 of group 0 item 1 raises it to 750.
        assertEquals("Rs.700", price(list));
        take(list, 0, 1, 0, 0);
        assertEquals("RS.750", price(list));
        take(list, 1, 0, 0, -2);
        addToCart(R.id.combos_detail_add_to_cart);

        assertEquals(1, Storage.orderDetailList.size());
        assertEquals("Solo Combo", Storage.orderDetailList.get(0).getComboname());
        // As with deals, the stored amount leaves the 50 for the add-on out.
        assertEquals(700, Storage.orderDetailList.get(0).getComboAmount());
        assertEquals(2, Storage.orderDetailList.get(0).getOrderDetailItem().size());
        assertEquals("1", ((TextView) activity.findViewById(R.id.quantityTv)).getText().toString());
    }

    private int checkImage(ExpandableListView list, int group, int child) {
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        // getCreatedFromResId tells which drawable resource the tick image was set from.
        return shadowOf(((ImageView) row.findViewById(R.id.checkImv)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A pick past the group's maximum is refused and leaves the item unticked, in a deal and in
     * a combo.
     */
    @Test
    public void aGroupRefusesMoreThanItsMaximum() throws Exception {
        ParentAcitivity.mNavController.pushFragment(new DealsDetailFragment("501"));
        ExpandableListView list = groups();
        take(list, 0, 0, 0, -1);
        // Quantity row 1 for a second item goes over the group's limit.
        tap(list, 0, 2);
        Host.pickInLatestDialog(1);
        assertEquals("Limit Exceed", ShadowToast.getTextOfLatestToast());
        // The refused item keeps the unticked image.
        assertEquals(R.drawable.disable_check, checkImage(list, 0, 2));

        // Back pops the deal, and the same check repeats on the second combo.
        activity.onBackPressed();
        openCombo(1);
        list = groups();
        take(list, 0, 0, 0, -1);
        tap(list, 0, 2);
        Host.pickInLatestDialog(1);
        assertEquals("Limit Exceed", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.disable_check, checkImage(list, 0, 2));
    }

    /**
     * Add to cart before the deal or combo has loaded adds nothing.
     */
    @Test
    public void addToCartWaitsForTheDealToLoad() throws Exception {
        ParentAcitivity.mNavController.pushFragment(new DealsDetailFragment("501"));
        // Clicked before the answer arrives; groups() then waits for it, and the empty cart at the
        // end shows that both early clicks added nothing.
        addToCart(R.id.deals_detail_add_to_cart);
        groups();
        activity.onBackPressed();
        openCombo(0);
        addToCart(R.id.combos_detail_add_to_cart);
        groups();
        assertTrue(Storage.orderDetailList.isEmpty());
    }

    /**
     * The deals, the combos and a deal left before their answers came: the answers change nothing.
     */
    @Test
    public void screensLeftBeforeTheirAnswerStayClosed() throws Exception {
        activity.findViewById(R.id.deals_cont).performClick();
        activity.onBackPressed();
        activity.findViewById(R.id.place_order_cont).performClick();
        activity.onBackPressed();
        ParentAcitivity.mNavController.pushFragment(new DealsDetailFragment("501"));
        activity.onBackPressed();
        // A fixed two seconds of wall time lets the late answers arrive before the check.
        long end = System.currentTimeMillis() + 2000;
        Host.waitFor(() -> System.currentTimeMillis() > end);
        // No late answer pushed a screen back on top.
        assertTrue(Host.top() instanceof HomeFragment);
    }

    /**
     * A combo and a deal keep what they show when the system re-creates the screen.
     */
    @Test
    public void aRecreatedScreenShowsTheSameComboAndDeal() throws Exception {
        openCombo(0);
        groups();
        // recreate destroys and rebuilds the activity as the system would; the top fragment comes
        // back and shows its combo again once loaded.
        Host.main.recreate();
        assertTrue(Host.top() instanceof CombosDetailFragment);
        assertEquals("Solo Combo", ((TextView) groups().findViewById(R.id.deals_detail_title_tv)).getText().toString());

        // Deal 502 is pushed on top and keeps its title through a rebuild too.
        ParentAcitivity.mNavController.pushFragment(new DealsDetailFragment("502"));
        groups();
        Host.main.recreate();
        assertEquals("Midnight Deal", ((TextView) groups().findViewById(R.id.deals_detail_title_tv)).getText().toString());
    }

    @Test
    public void untickingAnItemTakesItsAddOnsOff() throws Exception {
        ParentAcitivity.mNavController.pushFragment(new DealsDetailFragment("501"));
        ExpandableListView list = groups();
        // Add-on row 1 of item 0 adds 30, so 1500 becomes 1530; unticking the item brings back
        // 1500, so its add-on went with it.
        take(list, 0, 0, 0, 1);
        assertEquals("RS.1530", price(list));
        tap(list, 0, 0);
        assertEquals("RS.1500", price(list));
    }

    @Test
    public void anUnknownDealShowsNoData() throws Exception {
        ParentAcitivity.mNavController.pushFragment(new DealsDetailFragment("999"));
        // An id the server does not know ends in the No Data Found toast.
        Host.waitFor(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
