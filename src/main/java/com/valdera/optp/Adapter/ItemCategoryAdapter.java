/*
 * Shows each ItemCategory as a row with its name and an image loaded by Glide. Tapping a row
 * serializes that category to JSON with Gson and pushes a GroupFragment through the supplied
 * FragmentNavigation, so the next screen receives the whole category as text.
 */
package com.valdera.optp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.valdera.optp.Fragments.BaseFragment;
import com.valdera.optp.Fragments.GroupFragment;
import com.valdera.optp.Model.ItemCategory;
import com.valdera.optp.R;
import com.valdera.optp.Util.BoldTextView;

import java.util.List;

public class ItemCategoryAdapter extends RecyclerView.Adapter<ItemCategoryAdapter.Holder> {

    List<ItemCategory> menuList;
    Context context;

    BaseFragment.FragmentNavigation fragmentNavigation;

    public ItemCategoryAdapter(Context context,List<ItemCategory> menus, BaseFragment.FragmentNavigation fragmentNavigation) {
        this.context = context;
        this.menuList = menus;
        this.fragmentNavigation = fragmentNavigation;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_menu, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        holder.tv.setText(menuList.get(position).getCategoryName());

        // The image address is a fixed upload base plus the category's media path. Glide skips
        // transformations and caches the source image on disk, so later binds of the same path can
        // load from disk.
        Glide.with(context).load("https://media.example/cms/Uploads/"+menuList.get(position).getAPPMediaPath()).dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imv);

    }

    @Override
    public int getItemCount() {

        return menuList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView imv;
        BoldTextView tv;

        public Holder(View itemView) {
            super(itemView);

            tv = (BoldTextView) itemView.findViewById(R.id.menuTv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Gson gson = new Gson();
                    // getAdapterPosition is read at tap time, so the category chosen matches the
                    // row's current position rather than its position when it was bound.
                    ItemCategory itemCategory = menuList.get(getAdapterPosition());

                        String objectJson = gson.toJson(itemCategory);
                    // The category is passed as a JSON string, with 1 as the first argument to
                    // newInstance.
                    fragmentNavigation.pushFragment(GroupFragment.newInstance(1, objectJson));

                }
            });

            imv = (ImageView) itemView.findViewById(R.id.categoryImv);
        }
    }
}
