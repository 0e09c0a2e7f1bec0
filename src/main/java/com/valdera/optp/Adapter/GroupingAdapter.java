/*
 * Lists one row per group id in menuListStr, labelled with the group name of the ItemCategoryList
 * in menuList whose group id, compared as a string, equals it. Tapping a row repeats that lookup,
 * serializes the matched item to JSON with Gson, and pushes a SubCategoryFragment through the
 * supplied FragmentNavigation.
 */
package com.valdera.optp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.valdera.optp.Fragments.BaseFragment;
import com.valdera.optp.Fragments.SubCategoryFragment;
import com.valdera.optp.Model.ItemCategoryList;
import com.valdera.optp.R;
import com.valdera.optp.Util.BoldTextView;

import java.util.List;

public class GroupingAdapter extends RecyclerView.Adapter<GroupingAdapter.Holder> {

    List<String> menuListStr;
    List<ItemCategoryList> menuList;
    Context context;

    BaseFragment.FragmentNavigation fragmentNavigation;

    public GroupingAdapter(Context context, List<String> menusStr, List<ItemCategoryList> menus, BaseFragment.FragmentNavigation fragmentNavigation) {
        this.context = context;
        this.menuList = menus;
        this.menuListStr = menusStr;
        this.fragmentNavigation = fragmentNavigation;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_group, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

            holder.tv.setVisibility(View.VISIBLE);

            // A linear scan on every bind; the last matching item supplies the name. If nothing
            // matches, the text is never set and a recycled row keeps its old label.
            for(int i=0; i<menuList.size(); i++){
                if(String.valueOf(menuList.get(i).getItemGroupId()).equals(menuListStr.get(position))){
                    String tmp = menuList.get(i).getGroupName();
                    holder.tv.setText(tmp);
                }
            }

    }

    @Override
    public int getItemCount() {
       // The row count follows the id list, not menuList.
       return menuListStr.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        BoldTextView tv;

        public Holder(View itemView) {
            super(itemView);

            tv = (BoldTextView) itemView.findViewById(R.id.menuTv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // temp stays 0 when nothing matches, so menuList's first item opens in that
                    // case. With several matches the last one is used, the same as in
                    // onBindViewHolder.
                    int temp=0;
                    for(int i=0;i<menuList.size();i++){
                        if(String.valueOf(menuList.get(i).getItemGroupId()).equals(menuListStr.get(getAdapterPosition()))){
                            temp = i;
                        }
                    }

                    ItemCategoryList itemCategoryList = menuList.get(temp);
                    Gson gson = new Gson();
                    String objectString = gson.toJson(itemCategoryList);

                    // The item is passed as a JSON string, with 2 as the first argument to
                    // newInstance.
                    fragmentNavigation.pushFragment(SubCategoryFragment.newInstance(2,objectString));
                }
            });

        }
    }
}
