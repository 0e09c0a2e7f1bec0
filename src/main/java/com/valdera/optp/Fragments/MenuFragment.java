/*
 * Shows the top-level list of item categories. onCreateView sets the host's title bar to a fixed
 * "MENU" label, shows a non-cancelable progress dialog and starts GetCategories. The GetCategories
 * callback parses the "ItemCategory" array of the response and hands it to an ItemCategoryAdapter
 * together with the inherited mFragmentNavigation. Both callbacks close the dialog before anything
 * else runs.
 */
package com.valdera.optp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valdera.optp.Adapter.ItemCategoryAdapter;
import com.valdera.optp.Model.ItemCategory;
import com.valdera.optp.R;
import com.valdera.optp.Services.ApiClient;
import com.valdera.optp.Services.ApiInterface;
import com.valdera.optp.Util.BoldRedText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuFragment extends BaseFragment {


    ItemCategory menuCategory;

    RecyclerView recyclerView;

    /**
     * Created empty in onCreateView and filled by the response; the adapter receives this same
     * list object.
     */
    List<ItemCategory> itemCategories;

    Context context;

    ProgressDialog dialog;

    /**
     * Always creates a new dialog and replaces the field, even if one is already showing.
     */
    protected void showDialog(String title, String message) {
        // Show the progress dialog
        dialog = ProgressDialog.show(getActivity(), title, message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    /**
     * Because setCancelable(false) runs after show, the user cannot cancel this dialog, so it
     * stays open until dismissDialog is called.
     */
    protected void showDialog(String message) {
        // Show the progress dialog
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(getActivity(), "Please wait...", message, false, true);

            dialog.setCancelable(false);
        }
    }

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    static int inst;
    public static String categoryId = "";

    /**
     * Besides filling the bundle, copies the id into the static categoryId that onCreateView
     * reads; that field belongs to the class, so the latest call decides what every instance sees.
     */
    public static MenuFragment newInstance(int instance, String id) {
        MenuFragment fragment;
        Bundle args = new Bundle();
        args.putInt("", instance);
        args.putString("catId", id);
        inst = instance;
        categoryId = id;
        fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.menu_recyclerView);

        ImageView leftIcon = ((ImageView) getActivity().findViewById(R.id.left_menu_back));

        leftIcon.setImageResource(R.mipmap.back_arrow);

        getActivity().findViewById(R.id.homelogo).setVisibility(View.GONE);
        getActivity().findViewById(R.id.homeTv).setVisibility(View.VISIBLE);

        Gson gson = new Gson();

        // Decoded from the static categoryId rather than from getArguments().
        menuCategory = gson.fromJson(categoryId, ItemCategory.class);

        showDialog("Loading...");

        itemCategories = new ArrayList<>();

        GetCategories();

        BoldRedText bt = ((BoldRedText) getActivity().findViewById(R.id.homeTv));
        // The title view is shared with other screens, so this screen sets its own size and fixed
        // text each time its view is created.
        bt.setTextSize(20);
        bt.setText("MENU");

        return view;
    }

    private void GetCategories()
    {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The arguments are fixed, so every instance requests the same list.
        Call<JsonElement> elementCall = apiInterface.GetCategories("0", "Category");
        elementCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, final Response<JsonElement> response) {

                try
                {
                    // Closed before parsing; a body that is not an object with an "ItemCategory"
                    // array throws, and only the stack trace is printed.
                    dismissDialog();

                    JSONObject jObject = new JSONObject(String.valueOf(response.body()));
                    JSONArray jsonArray = jObject.getJSONArray("ItemCategory"); // get your json "array" value

                    Gson gson = new Gson();

                    for(int i=0;i<jsonArray.length();i++)
                    {
                        itemCategories.add(gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)),ItemCategory.class));
                    }

                    // The layout manager and adapter are set only after a parsed response, so the
                    // list shows nothing until then and nothing after a failure.
                    LinearLayoutManager lm = new LinearLayoutManager(getActivity());
                    lm.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(lm);

                    recyclerView.setAdapter(new ItemCategoryAdapter(getActivity(),itemCategories,mFragmentNavigation));

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissDialog();
            }
        });
    }
}
