/*
 * Shows the items of one category grouped by their item group. onCreateView decodes the category
 * passed as JSON in the "catId" argument, sets the host activity's title bar and starts one
 * asynchronous list request. The Retrofit callback fills the static itemCategoryLists, collects
 * the distinct group ids and hands them, with the full item list, to a GroupingAdapter; when
 * nothing comes back it pops this screen instead. The static list outlives this fragment and is
 * read later by SubCategoryFragment, so it is reset before each request and must be filled before
 * a group is opened.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valdera.optp.Activity.ParentAcitivity;
import com.valdera.optp.Adapter.GroupingAdapter;
import com.valdera.optp.Model.ItemCategory;
import com.valdera.optp.Model.ItemCategoryList;
import com.valdera.optp.R;
import com.valdera.optp.Services.ApiClient;
import com.valdera.optp.Services.ApiInterface;
import com.valdera.optp.Util.BoldRedText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupFragment extends BaseFragment {


    /**
     * Category decoded from the "catId" argument; its id keys the list request and its name
     * becomes the title.
     */
    ItemCategory menuCategory;

    /**
     * Every item received, in response order; passed to the adapter together with the group ids.
     */
    List<ItemCategoryList> groupCategoryList;

    /**
     * Distinct item group ids as text, kept unique by a contains check and later sorted as
     * strings, so "10" comes before "9".
     */
    List<String> groupCategoryListStr;
    /**
     * Group name of the first item seen for each id, in first-seen order.
     */
    List<String> groupCategoryListStrName;

    RecyclerView recyclerView;

    /**
     * Shared by all instances and read by SubCategoryFragment; cleared in onCreateView and
     * appended to by the response, so it holds only the latest requested category.
     */
    public static List<ItemCategoryList> itemCategoryLists;

    Context context;

    ProgressDialog dialog;

    /**
     * Always creates a new dialog and replaces the field, without dismissing one that may already
     * be showing.
     */
    protected void showDialog(String title, String message) {
        // Show the progress dialog
        dialog = ProgressDialog.show(getActivity(), title, message);
    }

    /**
     * Reuses a dialog that is still showing, so repeated calls do not stack dialogs; the last
     * argument lets the user cancel it.
     */
    protected void showDialog(String message) {
        // Show the progress dialog
        if (dialog == null || !dialog.isShowing())
            dialog = ProgressDialog.show(getActivity(), "Please wait...", message, false, true);
    }

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Static copies of the newInstance arguments, shared by every instance, so they hold whatever
     * the latest call passed.
     */
    static int inst;
    public static String categoryId = "";

    /**
     * Stores the instance number under an empty key and the category JSON under "catId";
     * onCreateView reads only "catId" from the bundle.
     */
    public static GroupFragment newInstance(int instance,String id) {
        GroupFragment fragment;
        Bundle args = new Bundle();
        args.putInt("", instance);
        args.putString("catId", id);
        inst = instance;
        categoryId = id;
        fragment = new GroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the Toast shown from the response callback.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.menu_recyclerView);

        // These views belong to the host activity's layout, not to this fragment's view.
        ImageView leftIcon = ((ImageView) getActivity().findViewById(R.id.left_menu_back));

        leftIcon.setImageResource(R.mipmap.back_arrow);

        getActivity().findViewById(R.id.homelogo).setVisibility(View.GONE);
        getActivity().findViewById(R.id.homeTv).setVisibility(View.VISIBLE);

        Gson gson = new Gson();

        // getArguments() is set only when the fragment is created through newInstance, and its
        // "catId" must be JSON for ItemCategory.
        menuCategory = gson.fromJson(getArguments().getString("catId"), ItemCategory.class);

        groupCategoryList = new ArrayList<>();

        showDialog("Loading...");

        // Reset before the request so entries from the previously opened category do not remain in
        // the shared list.
        itemCategoryLists = new ArrayList<>();

        // Returns at once; the list and adapter are set later by the callback.
        GetCategoriesList();

        BoldRedText bt = ((BoldRedText) getActivity().findViewById(R.id.homeTv));
        bt.setText(menuCategory.getCategoryName());

        return view;
    }

    private void GetCategoriesList()
    {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<JsonElement> elementCall = apiInterface.GetCategoryList(String.valueOf(menuCategory.getItemCategoryId()), "Items");
        elementCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, final Response<JsonElement> response) {

                try
                {
                    // Dismissed before the isAdded check, so the dialog closes even when the
                    // screen is gone.
                    dismissDialog();
                    // The screen may have been left before the answer came.
                    if (!isAdded()) {
                        return;
                    }

                    // The body must be an object holding an "ItemCategory" array; otherwise the
                    // JSONException is only printed and no adapter is set.
                    JSONObject jObject = new JSONObject(String.valueOf(response.body()));
                    JSONArray jsonArray = jObject.getJSONArray("ItemCategory"); // get your json "array" value

                    Gson gson = new Gson();

                    for(int i=0;i<jsonArray.length();i++)
                    {
                        itemCategoryLists.add(gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)),ItemCategoryList.class));
                    }

                    groupCategoryList = new ArrayList<>();
                    groupCategoryListStr = new ArrayList<>();
                    groupCategoryListStrName = new ArrayList<>();

                    // Example: group ids 3, 1, 3 give three entries in groupCategoryList and the
                    // ids "3", "1" with their two names; after the sort the ids read "1", "3".
                    for(int k=0;k<itemCategoryLists.size();k++)
                    {
                        groupCategoryList.add(itemCategoryLists.get(k));

                        if(!groupCategoryListStr.contains(itemCategoryLists.get(k).getItemGroupId().toString()))
                        {
                            groupCategoryListStr.add(itemCategoryLists.get(k).getItemGroupId().toString());
                            groupCategoryListStrName.add(itemCategoryLists.get(k).getGroupName());
                        }
                    }

                    LinearLayoutManager lm = new LinearLayoutManager(getActivity());
                    lm.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(lm);

                    Collections.sort(groupCategoryListStr);

                    // An empty array leaves no items, so the user is told and this screen is
                    // removed from the navigation stack.
                    if(groupCategoryList.size()!=0)
                    {
                        recyclerView.setAdapter(new GroupingAdapter(getActivity(),groupCategoryListStr,groupCategoryList,mFragmentNavigation));
                    }
                    else {
                        Toast.makeText(context,"No Product Available",Toast.LENGTH_SHORT).show();
                        ParentAcitivity.mNavController.popFragment();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a network failure only the dialog closes; no adapter is set.
                dismissDialog();
            }
        });
    }
}
