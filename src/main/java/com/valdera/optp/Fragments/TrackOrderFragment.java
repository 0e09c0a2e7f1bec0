/*
 * Shows a customer's order history in a list. When the view is created it opens a non-cancelable
 * progress dialog, and GetOrder then asks the order-history endpoint for the stored customer id.
 * The Retrofit callback closes the dialog and, when the response code is "200", fills the ListView
 * through OrderHistoryAdapter. The context kept from onAttach is used both for the preference
 * lookup and for the adapter, which relies on the lifecycle running onAttach before onCreateView.
 */
package com.valdera.optp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.valdera.optp.Adapter.OrderHistoryAdapter;
import com.valdera.optp.Model.OrderHistory;
import com.valdera.optp.R;
import com.valdera.optp.Services.ApiClient;
import com.valdera.optp.Services.ApiInterface;
import com.valdera.optp.Util.AccountSharedPref;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackOrderFragment extends Fragment {
    List<OrderHistory> histories;
    ListView orderLs;
    Context context;
    /**
     * The single dialog shared by showDialog and dismissDialog.
     */
    ProgressDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public static TrackOrderFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("", instance);
        TrackOrderFragment fragment = new TrackOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.track_fragment, container,false);
        orderLs=(ListView)view.findViewById(R.id.orderListView);
        // Opened before the request is sent so that it covers the wait; both callbacks close it.
        showDialog("Loading...");
        histories=new ArrayList<>();
        OrderHistory orderHistory=new OrderHistory();
        histories.add(orderHistory);
        orderHistory=new OrderHistory();
        histories.add(orderHistory);
        orderHistory=new OrderHistory();
        histories.add(orderHistory);
        orderHistory=new OrderHistory();
        histories.add(orderHistory);
        orderHistory=new OrderHistory();
        histories.add(orderHistory);
        // The call is asynchronous, so the view is returned empty and filled later from
        // onResponse.
        GetOrder();
        return view;
    }
    /**
     * A new dialog is made only when none is showing, so repeated calls never stack dialogs;
     * setCancelable(false) overrides the cancelable flag passed to show, so the back key cannot
     * close it.
     */
    protected void showDialog(String Message) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(getActivity(),"Please wait...", Message, false, true);
            dialog.setCancelable(false);
        }

    }

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    private void GetOrder() {
        ApiInterface ser = ApiClient.getClient().create(ApiInterface.class);
        AccountSharedPref.getIntance(context);
        Call<JsonElement> call = ser.OrderHistory(AccountSharedPref.getReg_customerid());
        // On Android, Retrofit delivers both callbacks on the main thread, which lets onResponse
        // set the ListView adapter.
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Closed before parsing, so the dialog goes away even if the body cannot be read.
                dismissDialog();
                try {
                    // A null body becomes the text "null", which makes the JSONObject constructor
                    // throw, so control lands in the catch and the list stays unfilled.
                    String responsebody = String.valueOf(response.body());
                    JSONObject jsonObject= new JSONObject(responsebody);
                    JSONObject jsonObject1=jsonObject.getJSONObject("Response");
                    String code=jsonObject1.getString("Code");
                    // getString also turns a numeric 200 into "200". For example,
                    // {"Response":{"Code":"200"},"OrderHistory":[...]} fills the list, while any
                    // other code leaves it untouched.
                    if(code.equals("200"))
                    {
                        Gson gson = new Gson();
                        Log.d("json","tracking"+jsonObject.getJSONArray("OrderHistory").toString());
                        // The array is parsed into the History.OrderHistory model, not the
                        // OrderHistory type of the placeholder entries.
                        List<com.valdera.optp.Model.History.OrderHistory> orderHistories =gson.
                                fromJson(jsonObject.getJSONArray("OrderHistory").toString(),
                                        new TypeToken<ArrayList<com.valdera.optp.Model.History.OrderHistory>>(){}.getType());
                        orderLs.setAdapter(new OrderHistoryAdapter(context,orderHistories));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On failure only the dialog is closed, and the list stays empty.
                dismissDialog();
            }
        });
    }
}
