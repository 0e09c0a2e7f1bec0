/*
 * Lists the items of one item group without a network call. It filters the shared
 * GroupFragment.itemCategoryLists down to the entries whose item group id equals that of the
 * ItemCategoryList decoded from the "catId" argument. onCreateView sets the host's title bar to
 * the group name, builds filteredList on the first view creation only, and binds it to an
 * ItemCategoryListAdapter with the inherited mFragmentNavigation. It depends on GroupFragment's
 * response having filled the static list before this fragment's first view is created.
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
import com.valdera.optp.Adapter.ItemCategoryListAdapter;
import com.valdera.optp.Model.ItemCategoryList;
import com.valdera.optp.R;
import com.valdera.optp.Util.BoldRedText;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryFragment extends BaseFragment {


    /**
     * Selected entry decoded from the "catId" argument; only its item group id and group name are
     * used.
     */
    ItemCategoryList menuCategory;

    RecyclerView recyclerView;

    /**
     * Null until the first onCreateView and kept afterwards, so a recreated view shows the same
     * entries.
     */
    List<ItemCategoryList> filteredList;


    Context context;

    ProgressDialog dialog;

    protected void showDialog(String title, String message) {
        // Show the progress dialog
        dialog = ProgressDialog.show(getActivity(), title, message);
    }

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

    static int inst;
    public static String categoryId = "";

    /**
     * Besides the bundle, sets the static fields shared by every instance; onCreateView reads only
     * the bundle's "catId".
     */
    public static SubCategoryFragment newInstance(int instance,String id) {
        SubCategoryFragment fragment;
        Bundle args = new Bundle();
        args.putInt("", instance);
        args.putString("catId", id);
        inst = instance;
        categoryId = id;
        fragment = new SubCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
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

        menuCategory = gson.fromJson(getArguments().getString("catId"), ItemCategoryList.class);

        // Filtered once, as GroupFragment.itemCategoryLists is replaced by the next category opened.
        if (filteredList == null) {
            // The filter below runs synchronously, so this dialog is shown and dismissed within
            // the same call.
            showDialog("Loading...");
            filteredList = new ArrayList<>();
            FilterCategoriesList();
        }

        BoldRedText bt = ((BoldRedText) getActivity().findViewById(R.id.homeTv));
        bt.setText(menuCategory.getGroupName());


        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);

        // A new adapter is set on each view creation, always over the same filteredList.
        recyclerView.setAdapter(new ItemCategoryListAdapter(getActivity(), filteredList, mFragmentNavigation));

        return view;
    }

    /**
     * Keeps the shared list's order. Example: with group ids 2, 5, 2 and a selected id of 2, the
     * first and third entries are kept.
     */
    private void FilterCategoriesList() {

        for(int k=0;k<GroupFragment.itemCategoryLists.size();k++)
        {
            // The selected entry's id is the receiver of equals, so it must not be null.
            if(menuCategory.getItemGroupId().equals(GroupFragment.itemCategoryLists.get(k).getItemGroupId()))
            {
                filteredList.add(GroupFragment.itemCategoryLists.get(k));
            }
        }

        dismissDialog();
    }
}
