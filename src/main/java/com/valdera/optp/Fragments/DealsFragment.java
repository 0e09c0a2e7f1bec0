/*
 * Lists all deals. onCreateView switches the activity's header to the text DEALS, shows a loading
 * dialog and requests the deal list in the background. When the response code is "200", the
 * returned categories are stored and shown through DealsLvAdapter. Tapping a row then pushes a
 * DealsDetailFragment for that category onto the navigation stack. A failed request only closes
 * the dialog, and a bad response shows a toast.
 */
package com.valdera.optp.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdera.optp.Activity.ParentAcitivity;
import com.valdera.optp.Adapter.DealsLvAdapter;
import com.valdera.optp.Model.Deals.DealsModel;
import com.valdera.optp.Model.Deals.ItemCategory;
import com.valdera.optp.R;
import com.valdera.optp.Services.ApiClient;
import com.valdera.optp.Services.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealsFragment extends Fragment {

    ProgressDialog dialog;
    /**
     * Null until a response with code "200" arrives; the click handler indexes into it.
     */
    ItemCategory[] itemCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_deals, container, false);
        // The activity's logo is hidden and its title text shown instead, set to DEALS.
        getActivity().findViewById(R.id.homelogo).setVisibility(View.GONE);
        getActivity().findViewById(R.id.homeTv).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.homeTv)).setText("DEALS");
        showDialog("Loading...");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<DealsModel> elementCall = apiInterface.getDeals("0", "Deals");
        elementCall.enqueue(new Callback<DealsModel>() {
            @Override
            public void onResponse(Call<DealsModel> call, Response<DealsModel> response) {
                // Dismissed before the isAdded check, so the dialog closes even if the screen was
                // left.
                dismissDialog();
                // The screen may have been left before the answer came.
                if (!isAdded()) {
                    return;
                }
                // Only a body whose code is the string "200" fills the list; otherwise a toast
                // appears and itemCategory stays null.
                if (response.body() != null && response.body().getResponse().getCode().equals("200")) {
                    itemCategory = response.body().getItemCategory();
                    setupUI(view);
                } else {
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DealsModel> call, Throwable t) {
                dismissDialog();
            }
        });
        return view;
    }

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

    private void setupUI(final View view) {

        ListView listView = view.findViewById(R.id.deals_lv);
        listView.setAdapter(new DealsLvAdapter(getContext(), itemCategory));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes itemCategory directly since the list has no header; the
                // detail fragment takes the whole category, whose combo id becomes its deal id.
                ParentAcitivity.mNavController.pushFragment(new DealsDetailFragment(itemCategory[i]));
            }
        });


    }

}
