/*
 * Lists every combo fetched from the server and opens the detail screen for the one tapped.
 * onCreateView switches the host activity's top bar from the logo to a "COMBOS" title, shows a
 * progress dialog and starts getData. On a successful response the array is stored and setupUI
 * binds it to the list, whose click handler passes the tapped element to a new
 * CombosDetailFragment through the activity's navigation controller.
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
import com.valdera.optp.Adapter.CombosLvAdapter;
import com.valdera.optp.Model.Combos.CombosModel;
import com.valdera.optp.Model.Combos.ItemCategory;
import com.valdera.optp.R;
import com.valdera.optp.Services.ApiClient;
import com.valdera.optp.Services.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CombosFragment extends Fragment {

    private ItemCategory[] itemCategory;
    ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_combos, container, false);
        // These views belong to the host activity, not this fragment's layout, so the title change
        // persists after this fragment is left.
        getActivity().findViewById(R.id.homelogo).setVisibility(View.GONE);
        getActivity().findViewById(R.id.homeTv).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.homeTv)).setText("COMBOS");

        showDialog("Loading...");
        getData(view);


        return view;
    }

    protected void showDialog(String title, String message) {

        dialog = ProgressDialog.show(getActivity(), title, message);
    }

    protected void showDialog(String message) {

        // A second dialog is not opened while one is already showing.
        if (dialog == null || !dialog.isShowing())
            dialog = ProgressDialog.show(getActivity(), "Please wait...",
                    message, false, true);
    }

    protected void dismissDialog() {

        if (dialog != null)
            dialog.dismiss();
    }

    private void getData(View view) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Both query values are fixed, so every call requests the same combo list.
        Call<CombosModel> elementCall = apiInterface.getCombos("0", "Combo");
        elementCall.enqueue(new Callback<CombosModel>() {
            @Override
            public void onResponse(Call<CombosModel> call, final Response<CombosModel> response) {
                dismissDialog();
                // The screen may have been left before the answer came.
                if (!isAdded()) {
                    return;
                }

                if (response.body() != null && response.body().getResponse().getCode().equals("200")) {

                    itemCategory = response.body().getItemCategory();

                    setupUI(view);

                } else {
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CombosModel> call, Throwable t) {
                dismissDialog();
            }
        });

    }


    private void setupUI(View view) {
        ListView listView = view.findViewById(R.id.combos_lv);
        listView.setAdapter(new CombosLvAdapter(getContext(), itemCategory));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list has no header, so the click position equals the index into the array
                // the adapter was built from.
                ParentAcitivity.mNavController.pushFragment(new CombosDetailFragment(itemCategory[i]));
            }
        });
    }

}
