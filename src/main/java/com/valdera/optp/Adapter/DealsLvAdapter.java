/*
 * Shows an array of deal categories as rows with an image, a name and an "Rs." price. Glide loads
 * each image from a fixed upload base path plus the entry's media path, keeping the source on disk
 * without transformation. A fresh row is inflated on each call, and getCount returns the array
 * length.
 */
package com.valdera.optp.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdera.optp.Model.Deals.ItemCategory;
import com.valdera.optp.R;

public class DealsLvAdapter extends ArrayAdapter {


    Context context;
    ItemCategory[] itemCategories;
    public DealsLvAdapter(@NonNull Context context, ItemCategory[] itemCategories) {
        // No data is passed to the superclass; the row count comes only from getCount.
        super(context, R.layout.deals_lv_item);
        this.context = context;
        this.itemCategories = itemCategories;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
       // convertView is replaced by a new row each time, so rows are not recycled.
       convertView = LayoutInflater.from(context).inflate(R.layout.deals_lv_item,null);
        ImageView itemIv = convertView.findViewById(R.id.deals_lv_item_iv);
        TextView text = convertView.findViewById(R.id.deals_lv_item_tv);
        TextView priceTv = convertView.findViewById(R.id.deals_lv_item_tv_price);
        priceTv.setText("Rs."+itemCategories[position].getComboAmount());

        Glide
                .with(context)
                .load("https://media.example/cms/Uploads/"+itemCategories[position].getAPP_MediaPath())
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(itemIv);

        text.setText(itemCategories[position].getComboName());



        return convertView;
    }

    @Override
    public int getCount() {
        return itemCategories.length;
    }
}
