/*
 * Shows one combo's items grouped for selection and puts the chosen items into the shared cart.
 * onCreateView reads the combo from the arguments, shows a progress dialog and starts getData.
 * When the response arrives, getData stores the item array and calls setupUI, which builds the
 * header and the expandable list. The add-to-cart click then checks every group's total against
 * its maximum before AddInCart copies the adapter's checked items into Storage.orderDetailList.
 * Both itemCategoryArray and the header price view are set only after the response, so the click
 * handler depends on that load having finished.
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
import com.google.gson.Gson;
import com.valdera.optp.Adapter.ExpandableComboLvAdapter;
import com.valdera.optp.Model.Combos.ComboDetail.ComboDetailModel;
import com.valdera.optp.Model.Combos.ComboDetail.ItemCategory;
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

public class CombosDetailFragment extends Fragment {
    Context context;
    ImageView combosIv;
    TextView title, price;
    com.valdera.optp.Model.Combos.ItemCategory itemCategory;
    ProgressDialog dialog;
    Vibrator vibrator;
    /**
     * Stays null until a successful response arrives; the click handler uses that null to refuse
     * adding.
     */
    ItemCategory[] itemCategoryArray;
    private static final String ALLOWED_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm";

    /**
     * itemCategory is also kept in the arguments as JSON, which the system hands back when it
     * re-creates this fragment through the no-argument constructor; getData and setupUI read it.
     */
    @SuppressLint("ValidFragment")
    public CombosDetailFragment(com.valdera.optp.Model.Combos.ItemCategory itemCategory) {
        this.itemCategory = itemCategory;
        setArguments(new Bundle());
        getArguments().putString("itemCategory", new Gson().toJson(itemCategory));
    }

    /**
     * The system uses this constructor when re-creating the fragment, so the combo then comes only
     * from the arguments.
     */
    public CombosDetailFragment() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the toasts and for the header inflater in setupUI.
        this.context = context;
    }


    private static String getRandomString(final int sizeOfRandomString) {
        final Random random = new Random();
        final StringBuilder sb = new StringBuilder(sizeOfRandomString);
        for (int i = 0; i < sizeOfRandomString; ++i)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_combos_detail, container, false);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // The field set in the constructor is replaced here, so a re-created instance and a new
        // one both read the same JSON.
        itemCategory = new Gson().fromJson(getArguments().getString("itemCategory"), com.valdera.optp.Model.Combos.ItemCategory.class);

        showDialog("Loading...");
        getData(view);
        RelativeLayout addToCart = view.findViewById(R.id.combos_detail_add_to_cart);

        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is added before the combo has loaded.
                if (itemCategoryArray == null) {
                    return;
                }
                boolean check= false;

                // every group (consecutive items sharing a group id) must have exactly its max quantity selected
                for(int i = 0;i < itemCategoryArray.length ;i++){
                    String groupId = itemCategoryArray[i].getGroupId();
                    int totalnum = 0;
                    try{
                       // The length check comes first, so the scan stops at the end of the array
                       // instead of reading past it.
                       while(i < itemCategoryArray.length && groupId.equals(itemCategoryArray[i].getGroupId())){
                           totalnum += itemCategoryArray[i].getQuantitySelectedByUser();
                           i++;

                       }
                        // The while loop overran onto the next group's first item; stepping back
                        // leaves i on this group's last item for the max lookup, and the for
                        // loop's increment then moves forward again.
                        i--;


                          // The first group whose total differs from its max stops the scan with
                          // check set, so a later matching group cannot reset it.
                          if(totalnum != itemCategoryArray[i].getMaxQty()){
                              check =true;
                              break;
                          }
                          else{
                              check = false;
                          }
                    }

                    catch (Exception e){

                    }




                }


                if(check){

                    Toast.makeText(context, "Select max from all group", Toast.LENGTH_SHORT).show();
                }else {
                    AddInCart();
                }
            }
        });

        return view;
    }

    private void AddInCart() {

        String priceTotalTag = price.getText().toString();
        // The header price was written as "Rs." followed by the amount, so dropping the first
        // three characters leaves the number; it is only logged.
        String temp = priceTotalTag.substring(3,priceTotalTag.length());
        Log.d("deal prce","asf "+temp);


        OrderDetail orderDetail = new OrderDetail();
        // Combo-level fields come from the adapter's array element 0, which holds the user's
        // checked state; the array must therefore be non-empty.
        orderDetail.setComboAmount(ExpandableComboLvAdapter.itemCategory[0].getComboAmount());
        orderDetail.setCombouniqueId(getUniqueID());
        orderDetail.setComboId(ExpandableComboLvAdapter.itemCategory[0].getComboId());
        orderDetail.setRedeemPoint(0);
        orderDetail.setImage(ExpandableComboLvAdapter.itemCategory[0].getComboImagePath());
        orderDetail.setPrice(0);
        orderDetail.setComboname(ExpandableComboLvAdapter.itemCategory[0].getComboName());

        List<OrderDetailItem> orderDetailItemList = new ArrayList<>();
        // Only checked items become order lines, each with quantity 1, and only their checked
        // add-ons are copied.
        for (int i = 0; i < ExpandableComboLvAdapter.itemCategory.length; i++) {
            if (ExpandableComboLvAdapter.itemCategory[i].isChecked()) {

                List<ItemAdOn> adOnList = new ArrayList<>();

                if (ExpandableComboLvAdapter.itemCategory[i].getItemAdOnList().size() != 0) {
                    for (int j = 0; j < ExpandableComboLvAdapter.itemCategory[i].getItemAdOnList().size(); j++) {
                        if (ExpandableComboLvAdapter.itemCategory[i].getItemAdOnList().get(j).isChecked()) {
                            ItemAdOn itemAdOn = new ItemAdOn();
                            itemAdOn.setAddOnId(ExpandableComboLvAdapter.itemCategory[i].getItemAdOnList().get(j).getAddOnId());
                            itemAdOn.setAddOnName(ExpandableComboLvAdapter.itemCategory[i].getItemAdOnList().get(j).getAddOnName());
                            itemAdOn.setAdOnQty(ExpandableComboLvAdapter.itemCategory[i].getItemAdOnList().get(j).getAdOnQty());
                            itemAdOn.setPrice(ExpandableComboLvAdapter.itemCategory[i].getItemAdOnList().get(j).getPrice());
                            itemAdOn.setChecked(true);
                            adOnList.add(itemAdOn);

                        }
                    }
                }

                OrderDetailItem orderDetailItem = new OrderDetailItem();
                orderDetailItem.setComboGroupId(ExpandableComboLvAdapter.itemCategory[i].getGroupId());
                orderDetailItem.setOfferId("0");
                orderDetailItem.setItemId(String.valueOf(ExpandableComboLvAdapter.itemCategory[i].getItemId()));
                orderDetailItem.setItemName(ExpandableComboLvAdapter.itemCategory[i].getItemName());
                orderDetailItem.setItemAdonsList(adOnList);
                orderDetailItem.setQuantitySelected(1);
                orderDetailItem.setTotalPrice(0);
                orderDetailItemList.add(orderDetailItem);
            }
        }
        orderDetail.setOrderDetailItem(orderDetailItemList);

        // The cart is a shared list, and the badge below shows its size, so each combo added
        // counts as one entry.
        Storage.orderDetailList.add(orderDetail);
        vibrator.vibrate(300);
        ChangeTopQuantity();

        Toast.makeText(getActivity(), "Product added in cart", Toast.LENGTH_SHORT).show();


    }

    private String getUniqueID() {
        return generateRandomString();
    }

    public String generateRandomString() {
        // Eight four-character chunks joined as 8-4-4-4-12 give a 36-character id laid out like a
        // UUID.
        String random = getSaltString() + getSaltString() + "-" + getSaltString() + "-" +
                getSaltString() + "-" + getSaltString() + "-" + getSaltString() +
                getSaltString() + getSaltString();

        Log.d("random", "-random " + random);

        return random;
    }

    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 4) { // length of the random string.
            // nextFloat is in [0, 1), so multiplying by the 62-character length and truncating
            // always gives an index from 0 to 61.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();

    }

    private void ChangeTopQuantity() {
        TextView tv = getActivity().findViewById(R.id.quantityTv);
        tv.setText(Storage.orderDetailList.size() + "");
    }

    protected void showDialog(String title, String message) {

        dialog = ProgressDialog.show(getActivity(), title, message);
    }

    protected void showDialog(String message) {

        // A new dialog is shown only when none is showing, so repeated calls do not stack dialogs;
        // this one can be cancelled by the user.
        if (dialog == null || !dialog.isShowing())
            dialog = ProgressDialog.show(getActivity(), "Please wait...",
                    message, false, true);
    }

    protected void dismissDialog() {

        // The null check covers a dismiss before any dialog was ever shown.
        if (dialog != null)
            dialog.dismiss();
    }

    private void getData(View view) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ComboDetailModel> elementCall = apiInterface.getComboDetails(itemCategory.getComboId(), "ComboDetails");
        // The request runs off the main thread, and Retrofit on Android delivers these callbacks
        // back on the main thread, so they may touch views.
        elementCall.enqueue(new Callback<ComboDetailModel>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(Call<ComboDetailModel> call, Response<ComboDetailModel> response) {
                // The dialog is closed before the isAdded check, so it does not stay open when the
                // screen was left.
                dismissDialog();
                // The screen may have been left before the answer came.
                if (!isAdded()) {
                    return;
                }

                // Success needs both a body and the code string "200"; anything else, including an
                // empty body, only shows a toast.
                if (response.body() != null && response.body().getResponse().getCode().equals("200")) {

                    itemCategoryArray = response.body().getItemCategory();

                    setupUI(view);

                } else {
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ComboDetailModel> call, Throwable t) {
                dismissDialog();
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupUI(View view) {
        ExpandableListView lv = view.findViewById(R.id.combos_detail_eLv);

        // The header is inflated with no parent because addHeaderView attaches it to the list
        // later.
        View view1 = LayoutInflater.from(context).inflate(R.layout.deals_combo_header,null);

        title = view1.findViewById(R.id.deals_detail_title_tv);
        price = view1.findViewById(R.id.deals_detail_price_tv);
        // Title and price come from the combo passed in, while the image comes from the first
        // fetched item, so an empty response array would throw here.
        title.setText(itemCategory.getComboName());
        combosIv = view1.findViewById(R.id.deals_detail_iv);

        price.setText("Rs."+itemCategory.getComboAmount());
        Glide.with(getActivity())
                .load("https://images.example/cms/Uploads/" + itemCategoryArray[0].getComboImagePath())
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(combosIv);




        lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so groups never collapse and stay expanded
                // as set below.
                return true;
            }
        });
        lv.addHeaderView(view1);
        lv.setHeaderDividersEnabled(false);
        // The price view is handed to the adapter, so the total shown can change as selections
        // change, and AddInCart reads it back.
        ExpandableComboLvAdapter adapter = new ExpandableComboLvAdapter(itemCategoryArray, getContext(),price);
        lv.setAdapter(adapter);
        lv.setNestedScrollingEnabled(true);
        lv.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);

        for(int i=0;i<adapter.getGroupCount();i++) {
            lv.expandGroup(i);
        }



    }


}
