/*
 * Shows one product parsed from a JSON string in the arguments. The user picks a quantity from 1
 * to 10, and the product's add-ons load into a list. The plus and minus buttons recompute the
 * displayed price as quantity times unit price and then clear the add-on selections. The
 * add-to-cart click takes the checked add-ons from AdOnArrayAdapter's static list and appends a
 * single OrderDetail to Storage.orderDetailList. Add-ons arrive in the background, so
 * UpdateAdOnList does nothing until their adapter exists.
 */
package com.valdera.optp.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valdera.optp.Adapter.AdOnArrayAdapter;
import com.valdera.optp.Model.ItemAdOn;
import com.valdera.optp.Model.ItemCategoryList;
import com.valdera.optp.Model.OrderDetail;
import com.valdera.optp.Model.OrderDetailItem;
import com.valdera.optp.R;
import com.valdera.optp.Services.ApiClient;
import com.valdera.optp.Services.ApiInterface;
import com.valdera.optp.Storage;
import com.valdera.optp.Util.BoldRedText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailFragment extends Fragment {

    ImageView productImage;
    TextView minusQuantity, productName, productPrice, productQuantity, addToCartTv, plusQuantity;
    ListView adonsLv;
    /**
     * Static, so it holds the JSON of the most recently created instance and is shared by all
     * instances.
     */
    public static String objectStrng = "";
    ItemCategoryList itemCategoryList;
    /**
     * Quantity times unit price, written by CalculatePrice and handed to the add-on adapter as a
     * string.
     */
    int totalPrice;
    List<ItemAdOn> adOnList;
    AdOnArrayAdapter adOnArrayAdapter;
    /**
     * Kept between 1 and 10 by the minus and plus handlers.
     */
    int quantity = 1;

    /**
     * The JSON is stored both in the arguments and in the static objectStrng. onCreateView parses
     * the arguments, so each fragment shows its own product.
     */
    public static DetailFragment newInstance(int instance, String objectString) {
        Bundle args = new Bundle();
        // The instance number is stored under an empty key.
        args.putInt("", instance);
        args.putString("objectString", objectString);
        objectStrng = objectString;
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    Vibrator vibrator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.detail_fragment, container, false);
        productImage = view.findViewById(R.id.productImage);
        productName = view.findViewById(R.id.productName);
        productPrice = view.findViewById(R.id.productPrice);
        productQuantity = view.findViewById(R.id.quantity);
        addToCartTv = view.findViewById(R.id.addTocartTv);
        minusQuantity = view.findViewById(R.id.minusQuantity);
        minusQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the quantity stays and a toast explains why; e.g. 2 goes to 1 and the price
                // is recomputed.
                if (quantity > 1) {
                    quantity--;
                    CalculatePrice();
                    UpdateAdOnList();
                } else {
                    ShowToast("Quantity not less than 1");
                }
            }
        });
        adonsLv = view.findViewById(R.id.adonList);


        addToCartTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ItemAdOn> adOnList = new ArrayList<>();
                // Reads AdOnArrayAdapter's static itemAdOns list, not this fragment's adOnList,
                // and keeps only the checked entries.
                for (int i = 0; i < AdOnArrayAdapter.itemAdOns.size(); i++) {
                    if (AdOnArrayAdapter.itemAdOns.get(i).isChecked()) {
                        adOnList.add(AdOnArrayAdapter.itemAdOns.get(i));
                    }
                }

                OrderDetail orderDetail = new OrderDetail();
                OrderDetailItem orderDetailItem = new OrderDetailItem();
                List<OrderDetailItem> orderDetailItemList = new ArrayList<>();
                // Combo fields get fixed zero values and empty ids for a single product.
                orderDetail.setComboAmount(0);
                orderDetailItem.setComboGroupId("0");
                orderDetail.setComboId("0");
                orderDetailItem.setComboGroupId("0");
                orderDetailItem.setOfferId("");
                orderDetailItem.setComboUniqueId("");

                orderDetail.setRedeemPoint(0);
                orderDetail.setImage(itemCategoryList.getItemImagePath());

                orderDetailItem.setItemId(String.valueOf(itemCategoryList.getItemId()));
                // intValue drops any fractional part of the unit price.
                orderDetail.setPrice(itemCategoryList.getPrice().intValue());
                orderDetailItem.setItemName(itemCategoryList.getItemName());
                orderDetailItem.setItemAdonsList(adOnList);
                orderDetailItem.setQuantitySelected(quantity);


                // The line total is quantity times unit price without add-ons, e.g. 3 at 120 gives
                // 360.
                orderDetailItem.setTotalPrice(quantity * itemCategoryList.getPrice().intValue());
                orderDetailItemList.add(orderDetailItem);
                orderDetail.setOrderDetailItem(orderDetailItemList);
                Storage.orderDetailList.add(orderDetail);
                vibrator.vibrate(300);
                ChangeTopQuantity();
                Toast.makeText(getActivity(), "Product added in cart", Toast.LENGTH_SHORT).show();

            }
        });

        plusQuantity = view.findViewById(R.id.plusQuantity);
        plusQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capped at 10; at the cap the quantity stays and a toast is shown.
                if (quantity < 10) {
                    quantity++;
                    CalculatePrice();
                    UpdateAdOnList();
                } else {
                    ShowToast("Quantity not greater than 10");
                }
            }
        });
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        Gson gson = new Gson();
        // Gson maps the JSON onto ItemCategoryList; the views and the add-on request below all
        // read from it.
        itemCategoryList = gson.fromJson(getArguments().getString("objectString"), ItemCategoryList.class);


        productPrice.setText("RS." + itemCategoryList.getPrice());
        productName.setText(itemCategoryList.getItemName() + "-" + itemCategoryList.getGroupName());
        // homeTv in the activity is a BoldRedText; it is set to the product's group name at size
        // 17.
        BoldRedText bt = getActivity().findViewById(R.id.homeTv);
        bt.setTextSize(17);
        bt.setText(itemCategoryList.getGroupName());
        // Add-ons load in the background; until they arrive the adapter is null and UpdateAdOnList
        // skips its work.
        LoadAdons();

        Glide.with(getActivity())
                .load("https://shop.example/cms/Uploads/" + itemCategoryList.getItemImagePath())
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(productImage);

        return view;
    }

    /**
     * Does nothing until the add-ons have loaded and their adapter is set.
     */
    private void UpdateAdOnList() {
        if (adOnArrayAdapter != null) {
            // Clearing every add-on after a quantity change keeps the list in step with the price
            // text, which CalculatePrice has just set without add-ons.
            for (int i = 0; i < adOnList.size(); i++) {
                adOnList.get(i).setChecked(false);
            }
            adOnArrayAdapter.notifyDataSetChanged();
            // The new total is copied into AdOnArrayAdapter's static productPriceTotal as a
            // string, e.g. "360" for 3 at 120.
            AdOnArrayAdapter.productPriceTotal = String.valueOf(totalPrice);
        }
    }

    private void ChangeTopQuantity() {
        // The badge shows how many entries the cart holds.
        TextView tv = getActivity().findViewById(R.id.quantityTv);
        tv.setText("" + Storage.orderDetailList.size());
    }

    private void LoadAdons() {
        ApiInterface ser = ApiClient.getClient().create(ApiInterface.class);
        // Requests the add-ons by item id with the "Addons" argument.
        Call<JsonElement> elementCall = ser.GetAdOns(String.valueOf(itemCategoryList.getItemId()), "Addons");
        elementCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The screen may have been left before the answer came.
                if (!isAdded()) {
                    return;
                }
                try {
                    adOnList = new ArrayList<>();
                    // The body is turned back into text and parsed with org.json; a null body
                    // becomes the text "null", which does not parse as an object and ends in the
                    // catch.
                    JSONObject object = new JSONObject(String.valueOf(response.body()));
                    JSONArray jsonArray = object.getJSONArray("ItemCategory");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element of the ItemCategory array is mapped to an ItemAdOn by Gson.
                        adOnList.add(gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)), ItemAdOn.class));
                    }

                    // The adapter gets the price view along with the list; once it is set,
                    // UpdateAdOnList starts working.
                    adOnArrayAdapter = new AdOnArrayAdapter(
                            getActivity(),
                            adOnList,
                            productPrice
                    );
                    adonsLv.setAdapter(adOnArrayAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed request leaves the add-ons unset and shows nothing.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }
        });


    }

    /**
     * Updates the quantity text and shows quantity times unit price, e.g. 3 at 120 shows "RS.360".
     */
    private void CalculatePrice() {
        productQuantity.setText("" + quantity);
        totalPrice = quantity * itemCategoryList.getPrice().intValue();
        productPrice.setText("RS." + totalPrice);
    }

    void ShowToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
