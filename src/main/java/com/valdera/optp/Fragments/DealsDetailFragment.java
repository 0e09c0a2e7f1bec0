/*
 * Shows one combo deal. The deal id comes from the constructor arguments or from a passed item
 * category, and getData fetches the deal's items in the background behind a loading dialog.
 * setupUI then fills an expandable list with a header holding the image, name and price. The
 * add-to-cart click compares, run by run, the selected total of items sharing a group id with that
 * run's max quantity. AddInCart then builds an OrderDetail from NewExpandableAdapter's static item
 * array and appends it to the shared Storage cart list. itemCategoryArray is null until the
 * response arrives and again after onDestroyView, and the click returns early while it is null.
 */
package com.valdera.optp.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdera.optp.Activity.ParentAcitivity;
import com.valdera.optp.Adapter.NewExpandableAdapter;
import com.valdera.optp.Model.Deals.DealsDetail.DealsDetailModel;
import com.valdera.optp.Model.Deals.DealsDetail.ItemCategory;
import com.valdera.optp.Model.ItemAdOn;
import com.valdera.optp.Model.OrderDetail;
import com.valdera.optp.Model.OrderDetailItem;
import com.valdera.optp.R;
import com.valdera.optp.Services.ApiClient;
import com.valdera.optp.Services.ApiInterface;
import com.valdera.optp.Storage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealsDetailFragment extends Fragment {

    /**
     * Context from onAttach, used for the toast in the add click and for inflating the list
     * header.
     */
    Context con;
    ImageView deals_detail_iv;
    TextView title, price;
    ProgressDialog dialog;
    /**
     * Items of the loaded deal; null before the response arrives and after onDestroyView.
     */
    ItemCategory[] itemCategoryArray;
    Vibrator vibrator;
    /**
     * Set only by the item-category constructor, so it is null after the system re-creates the
     * fragment.
     */
    com.valdera.optp.Model.Deals.ItemCategory itemCategory;
    String dealID;

    /**
     * The system calls this no-argument constructor when it re-creates the fragment; the deal id
     * then comes from the saved arguments.
     */
    public DealsDetailFragment() {

    }

    /**
     * The dealID is also kept in the arguments, which the system hands back when it re-creates
     * this fragment through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public DealsDetailFragment(String dealID) {
        this.dealID = dealID;
        setArguments(new Bundle());
        getArguments().putString("dealID", dealID);
    }

    @SuppressLint("ValidFragment")
    public DealsDetailFragment(com.valdera.optp.Model.Deals.ItemCategory itemCategory) {
        // Chains to the deal-id constructor with the combo id, so the arguments hold the id before
        // the category is stored.
        this(itemCategory.getComboId());
        this.itemCategory = itemCategory;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        con = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals_detail, container, false);
        // leftBackIcon is a static view of the parent activity, so setting the listener here
        // replaces whatever listener another screen set on it.
        ParentAcitivity.leftBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops only when the current stack holds more than one fragment, so the stack's
                // root is never popped.
                if (ParentAcitivity.mNavController.getCurrentStack().size() > 1) {
                    ParentAcitivity.mNavController.popFragment();
                }
            }
        });
        generateRandomString();
        // Used by AddInCart for a 300 ms buzz after an item is added.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // The dialog opens before the request starts and is dismissed in both callbacks of
        // getData.
        showDialog("Loading...");
        // The arguments hold the deal id, also after the system re-creates this fragment. A passed
        // item category takes precedence over a passed deal id.
        dealID = getArguments().getString("dealID");
        if (itemCategory != null)

        {
            dealID = itemCategory.getComboId();
        }
        // The inflated view is passed on so the response callback can fill this same layout after
        // onCreateView has returned.
        getData(view);
        RelativeLayout addToCart = view.findViewById(R.id.deals_detail_add_to_cart);
        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Groups are runs of consecutive items with the same group id. For example, a run
                // with selections 1 and 1 and max 2 passes. Selections 1 and 0 set check and block
                // the add. Nothing is added before the deal has loaded.
                if (itemCategoryArray == null) {
                    return;
                }
                boolean check = false;
                for (int i = 0; i < itemCategoryArray.length; i++) {
                    String groupId = itemCategoryArray[i].getGroupId();
                    int totalnum = 0;
                    try {
                        // sum the selected quantities of all consecutive items in the same group
                        for (int j = i; j < itemCategoryArray.length && groupId.equals(itemCategoryArray[j].getGroupId()); j++) {
                            totalnum += itemCategoryArray[j].getQuantitySelectedByUser();
                            // i advances with j, so after the inner loop i is the last index of
                            // the run and the outer i++ moves to the first item of the next run;
                            // the max quantity is read from that last item.
                            i = j;
                        }
                        // For a run of three items with max 2 and selections 1, 0 and 0 the total
                        // is 1, so check becomes true and the loop stops at that run.
                        if (totalnum !=
                                itemCategoryArray[i].getMaxQty()) {
                            check = true;
                            break;
                        } else {
                            check = false;

                        }
                    } catch (Exception ex) {

                    }
                }
                // A failing run breaks out with check true; a passing run resets it to false, so
                // the add goes ahead only when no run failed.
                if (check) {
                    Toast.makeText(con, "Select max from all group", Toast.LENGTH_SHORT).show();
                } else {
                    AddInCart();
                }

            }
        });
        return view;
    }

    /**
     * Reads NewExpandableAdapter's static item array rather than itemCategoryArray. Combo id,
     * amount, image and name come from its first element, and only items marked checked go in,
     * each with quantity 1 and total price 0.
     */
    private void AddInCart() {
        String priceTotalTag = price.getText().toString();
        // Drops the three-character "RS." prefix that setupUI writes, e.g. "RS.450" gives "450".
        String temp = priceTotalTag.substring(3, priceTotalTag.length());
        Log.d("deal prce", "asf " + temp);
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setComboAmount(NewExpandableAdapter.itemCategory[0].getComboAmount());
        orderDetail.setComboId(NewExpandableAdapter.itemCategory[0].getComboId());
        orderDetail.setRedeemPoint(0);
        orderDetail.setImage(NewExpandableAdapter.itemCategory[0].getComboImagePath());
        orderDetail.setPrice(0);
        orderDetail.setComboname(NewExpandableAdapter.itemCategory[0].getComboName());
        // A fresh random id is made on each add, so adding the same deal twice gives two entries
        // with different ids.
        orderDetail.setCombouniqueId(getUniqueID());
        List<OrderDetailItem> orderDetailItemList = new ArrayList<>();
        for (int i = 0; i < NewExpandableAdapter.itemCategory.length; i++) {
            if (NewExpandableAdapter.itemCategory[i].isChecked()) {
                // Only add-ons marked checked are copied, each into a new ItemAdOn with checked
                // set, so the cart entry holds its own add-on objects.
                List<ItemAdOn> adOnList = new ArrayList<>();
                if (NewExpandableAdapter.itemCategory[i].getItemAdOnList().size() != 0) {
                    for (int j = 0; j < NewExpandableAdapter.itemCategory[i].getItemAdOnList().size(); j++) {
                        if (NewExpandableAdapter.itemCategory[i].getItemAdOnList().get(j).isChecked()) {
                            ItemAdOn itemAdOn = new ItemAdOn();
                            itemAdOn.setAddOnId(NewExpandableAdapter.itemCategory[i].getItemAdOnList().get(j).getAddOnId());
                            itemAdOn.setAddOnName(NewExpandableAdapter.itemCategory[i].getItemAdOnList().get(j).getAddOnName());
                            itemAdOn.setAdOnQty(NewExpandableAdapter.itemCategory[i].getItemAdOnList().get(j).getAdOnQty());
                            itemAdOn.setPrice(NewExpandableAdapter.itemCategory[i].getItemAdOnList().get(j).getPrice());
                            itemAdOn.setChecked(true);
                            adOnList.add(itemAdOn);

                        }
                    }
                }

                OrderDetailItem orderDetailItem = new OrderDetailItem();
                orderDetailItem.setComboGroupId(NewExpandableAdapter.itemCategory[i].getGroupId());
                orderDetailItem.setOfferId("");
                orderDetailItem.setItemId(String.valueOf(NewExpandableAdapter.itemCategory[i].getItemId()));
                orderDetailItem.setItemName(NewExpandableAdapter.itemCategory[i].getItemName());
                orderDetailItem.setItemAdonsList(adOnList);
                orderDetailItem.setQuantitySelected(1);
                orderDetailItem.setTotalPrice(0);
                orderDetailItemList.add(orderDetailItem);
            }
        }
        orderDetail.setOrderDetailItem(orderDetailItemList);
        // Storage.orderDetailList is the shared cart; ChangeTopQuantity then shows its new size.
        Storage.orderDetailList.add(orderDetail);
        vibrator.vibrate(300);
        ChangeTopQuantity();
        Toast.makeText(getActivity(), "Product added in cart", Toast.LENGTH_SHORT).show();


    }

    private String getUniqueID() {
        return generateRandomString();

    }

    /**
     * Eight four-character salts joined in an 8-4-4-4-12 layout give a 36-character id with four
     * hyphens; the result is also logged.
     */
    public String generateRandomString() {
        String random = getSaltString() + getSaltString() + "-" + getSaltString() + "-" + getSaltString()
                + "-" + getSaltString() + "-" + getSaltString() + getSaltString() + getSaltString();
        Log.d("random", "-random " + random);
        return random;
    }

    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
        StringBuilder salt = new StringBuilder();
        // A new Random is made on each call, so each salt draws from its own generator.
        Random rnd = new Random();
        while (salt.length() < 4) { // length of the random string.
            // nextFloat is in [0, 1), so the index runs from 0 to 61 over the 62 characters; a
            // float of 0.5 gives index 31, the letter f.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();

    }

    /**
     * The badge shows the number of cart entries, not the sum of item quantities; it is called
     * from the add click while the fragment is attached.
     */
    private void ChangeTopQuantity() {
        TextView tv = getActivity().findViewById(R.id.quantityTv);
        tv.setText("" + Storage.orderDetailList.size());
    }


    /**
     * Always opens a new dialog and overwrites the field; unlike the one-argument form it does not
     * check for an open one.
     */
    protected void showDialog(String title, String message) {
        dialog = ProgressDialog.show(getActivity(), title, message);
    }

    /**
     * Opens a cancelable dialog only if none is showing, so repeated calls do not stack dialogs.
     */
    protected void showDialog(String message) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(getActivity(), "Please wait...", message, false, true);
        }
    }

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Requests the deal by dealID with the "DealDetails" argument through Retrofit; the callbacks
     * run later on the main thread.
     */
    private void getData(final View view) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<DealsDetailModel> elementCall = apiInterface.getDealDetails(dealID, "DealDetails");
        elementCall.enqueue(new Callback<DealsDetailModel>() {
            @Override
            public void onResponse(Call<DealsDetailModel> call, Response<DealsDetailModel> response) {
                // Dismissed before the isAdded check so the dialog closes even when the screen has
                // been left.
                dismissDialog();
                // The screen may have been left before the answer came.
                if (!isAdded()) {
                    return;
                }
                // Success needs a body whose response code is the string "200"; any other code or
                // an empty body shows a toast and leaves itemCategoryArray null.
                if (response.body() != null && response.body().getResponse().getCode().equals("200")) {
                    itemCategoryArray = response.body().getItemCategory();
                    setupUI(view);
                } else {
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DealsDetailModel> call, Throwable t) {
                // A network failure only closes the dialog; no message is shown and the add click
                // stays a no-op.
                dismissDialog();
            }
        });
    }

    /**
     * Clearing the array means the next onCreateView shows data from a fresh getData call. The
     * loading dialog goes with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissDialog();
        if (itemCategoryArray != null) {
            itemCategoryArray = null;
        }
    }

    /**
     * Lollipop is required because View.setNestedScrollingEnabled exists from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupUI(View view) {
        ExpandableListView expandableListView = view.findViewById(R.id.deals_detail_eLv);
        // The header is inflated without a parent and added as the list's header view; its price
        // view is kept in the field that AddInCart reads.
        View view1 = LayoutInflater.from(con).inflate(R.layout.deals_combo_header, null);
        deals_detail_iv = view1.findViewById(R.id.deals_detail_iv);
        title = view1.findViewById(R.id.deals_detail_title_tv);
        price = view1.findViewById(R.id.deals_detail_price_tv);
        Glide.with(getActivity())
                .load("https://shop.example/cms/Uploads/" + itemCategoryArray[0].getComboImagePath())
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(deals_detail_iv);
        title.setText(itemCategoryArray[0].getComboName());
        // The combo amount is turned into an int for display, e.g. 450 shows as "RS.450".
        int temp = Integer.valueOf(itemCategoryArray[0].getComboAmount());
        price.setText("RS." + temp);
        expandableListView.addHeaderView(view1);
        // Returning true consumes group clicks, so the groups, all expanded below, cannot be
        // collapsed by tapping.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        expandableListView.setHeaderDividersEnabled(false);
        // The adapter gets the header's price view along with the items.
        NewExpandableAdapter adapter = new NewExpandableAdapter(itemCategoryArray, getContext(), price);
        expandableListView.setAdapter(adapter);
        expandableListView.setNestedScrollingEnabled(true);
        expandableListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);

        // Expand all the Groups
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }
}
