/*
 * Shows each ItemCategoryList item in the shared row_menu layout, switched into an item layout
 * that shows the name, group name, price and image. Tapping a row serializes that item to JSON
 * with Gson and pushes a DetailFragment through the supplied FragmentNavigation.
 */
package com.valdera.optp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.valdera.optp.Fragments.BaseFragment;
import com.valdera.optp.Fragments.DetailFragment;
import com.valdera.optp.Model.ItemCategoryList;
import com.valdera.optp.R;
import com.valdera.optp.Util.BoldRedText;
import com.valdera.optp.Util.BoldTextView;

import java.util.List;

public class ItemCategoryListAdapter extends RecyclerView.Adapter<ItemCategoryListAdapter.Holder> {

    List<ItemCategoryList> menuList;
    Context context;

    BaseFragment.FragmentNavigation fragmentNavigation;

    public ItemCategoryListAdapter(Context context,List<ItemCategoryList> menus, BaseFragment.FragmentNavigation fragmentNavigation) {
        this.context = context;
        this.menuList = menus;
        this.fragmentNavigation = fragmentNavigation;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the category list; onBindViewHolder turns it into an item
        // row.
        View view = LayoutInflater.from(context).inflate(R.layout.row_menu, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

            // Both visibilities are set on every bind, so a row looks the same whatever the
            // layout's defaults are.
            holder.tv.setVisibility(View.GONE);
            holder.categoryChild.setVisibility(View.VISIBLE);

            // For example, item "Burger" in group "Combo" priced 250 reads "Burger-Combo" and
            // "RS.250".
            holder.categoryChildTv.setText(menuList.get(position).getItemName()+"-"+menuList.get(position).getGroupName());
            holder.categoryChildPrice.setText("RS."+menuList.get(position).getPrice());


        // The address is the fixed upload base plus the item's image path; the source image is
        // cached on disk and shown without transformations.
        Glide.with(context).load("https://media.example/cms/Uploads/"+menuList.get(position).getItemImagePath()).dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imv);

    }

    @Override
    public int getItemCount() {

        return menuList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView imv;
        BoldTextView tv;
        BoldRedText categoryChildPrice;
        BoldTextView categoryChildTv;
        LinearLayout categoryChild;

        public Holder(View itemView) {
            super(itemView);

            imv = (ImageView) itemView.findViewById(R.id.categoryImv);
            tv = (BoldTextView) itemView.findViewById(R.id.menuTv);
            categoryChildPrice = (BoldRedText) itemView.findViewById(R.id.categoryChildPriceTv);
            categoryChildTv = (BoldTextView) itemView.findViewById(R.id.categoryChildMenuTv);

            categoryChild = (LinearLayout) itemView.findViewById(R.id.categoryChildL);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at tap time, so the item opened matches what the row
                    // currently shows; it is passed as a JSON string with 2 as the first argument.
                    ItemCategoryList itemCategoryList = menuList.get(getAdapterPosition());
                    Gson gson = new Gson();
                    String objectString = gson.toJson(itemCategoryList);

                    fragmentNavigation.pushFragment(DetailFragment.newInstance(2, objectString));

                }
            });

        }
    }
}
