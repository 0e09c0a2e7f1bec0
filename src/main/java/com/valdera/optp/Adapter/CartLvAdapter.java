/*
 * Shows cart entries as rows and, on every row draw, recomputes the whole cart total into a shared
 * label and Storage.total_price. A zero combo amount marks a single product, shown with its ticked
 * add-ons; any other entry is a combo, shown with its items and their add-ons. The delete control
 * removes the entry and notifies the list, so the redraw recomputes the total. When the list
 * becomes empty no row is drawn, so the listener writes RS.0 itself. The superclass holds no data,
 * and getCount reads the list directly.
 */
package com.valdera.optp.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdera.optp.Model.ItemAdOn;
import com.valdera.optp.Model.OrderDetail;
import com.valdera.optp.Model.OrderDetailItem;
import com.valdera.optp.R;
import com.valdera.optp.Storage;

import java.util.List;

public class CartLvAdapter extends ArrayAdapter {
    Context context;
    List<OrderDetail> orderDetailList;
    TextView priceTotal;


    public CartLvAdapter(@NonNull Context context, List<OrderDetail> orderDetailArrayList, TextView priceTotal) {
        // No list is passed to the superclass, so the row count comes only from the getCount
        // override below.
        super(context, R.layout.cart_lv_item);
        this.context = context;
        this.orderDetailList = orderDetailArrayList;
        this.priceTotal = priceTotal;
    }


    @Override
    @NonNull
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        // A fresh row is inflated on every call and convertView is discarded, so rows are never
        // recycled.
        convertView = LayoutInflater.from(context).inflate(R.layout.cart_lv_item, null);
        // One-element arrays let the anonymous click listener read and write these values.
        final int[] totalPrice = {0};


        TextView itemName = convertView.findViewById(R.id.cart_lv_item_title);
        ImageView itemImage = convertView.findViewById(R.id.cart_lv_item_iv);
        LinearLayout deleteCartL = convertView.findViewById(R.id.deleteCartL);


        TextView priceTv = convertView.findViewById(R.id.cart_lv_item_price_tv);
        TextView label1 = convertView.findViewById(R.id.cart_lv_item_label1);
        TextView qtyTv = convertView.findViewById(R.id.cart_lv_item_qty);

        int addOntotal = 0;

        Glide
                .with(context)
                .load("https://media.example/cms/Uploads/" + orderDetailList.get(position).getImage())
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(itemImage);


        final OrderDetailItem[] orderDetailItem = {null};

        // A single product takes this branch; a combo (nonzero combo amount) the other, as in the
        // total below, whatever its number of items.
        if (orderDetailList.get(position).getComboAmount() == 0) {
            // Only the first item of a single-product entry is used.
            orderDetailItem[0] = orderDetailList.get(position).getOrderDetailItem().get(0);

            itemName.setText(orderDetailItem[0].getItemName());
            qtyTv.setText("X" + orderDetailItem[0].getQuantitySelected());

            //here adon text will added if any adon selected

            String textTemp = "";

            for (int i = 0; i < orderDetailItem[0].getItemAdonsList().size(); i++) {
                if (orderDetailItem[0].getItemAdonsList().get(i).isChecked()) {
                    textTemp = textTemp + orderDetailItem[0].getItemAdonsList().get(i).getAddOnName() + " X " + orderDetailItem[0].getItemAdonsList().get(i).getAdOnQty() + "\n";
                    int adOntotalTemp = orderDetailItem[0].getItemAdonsList().get(i).getAdOnQty();
                    addOntotal = addOntotal + (orderDetailItem[0].getItemAdonsList().get(i).getPrice() * adOntotalTemp);
                }
            }

            // The cast drops any fraction of price times quantity, as in the total, e.g. price
            // 120, qty 2, add-ons 60 gives RS.300.
            addOntotal = addOntotal + ((int) (orderDetailList.get(position).getPrice() * orderDetailItem[0].getQuantitySelected()));

            // With no ticked add-on, the label falls back to the item name and quantity.
            if (!textTemp.equals("")) {
                label1.setText(textTemp);
            } else {
                label1.setText(orderDetailItem[0].getItemName() + " X " + orderDetailItem[0].getQuantitySelected());
            }

            priceTv.setText("RS." + addOntotal);
        } else {

            String temp = "";
            for (int i = 0; i < orderDetailList.get(position).getOrderDetailItem().size(); i++) {
                orderDetailItem[0] = orderDetailList.get(position).getOrderDetailItem().get(i);

                itemName.setText(orderDetailList.get(position).getComboname());


                for (int j = 0; j < orderDetailItem[0].getItemAdonsList().size(); j++) {
                    if (orderDetailItem[0].getItemAdonsList().get(j).isChecked()) {
                        // Prepending reverses the order: the finished text lists the last item
                        // first, each line followed by its add-ons in reverse order, e.g. items A
                        // (add-on a1) then B give "B X 1", "A X 1", "a1 X 1".
                        temp = "\t" + orderDetailItem[0].getItemAdonsList().get(j).getAddOnName() + " X " + orderDetailItem[0].getItemAdonsList().get(j).getAdOnQty() + "\n" + temp;
                    }
                }


                temp = orderDetailItem[0].getItemName() + " X " + orderDetailItem[0].getQuantitySelected() + "\n" + temp;


            }


            label1.setText(temp);
            // After the loop this holds the last item, so the quantity shown is that item's.
            qtyTv.setText("X" + orderDetailItem[0].getQuantitySelected());


            int gettotalComboadOnPriceTemp = 0;

            for (int i = 0; i < orderDetailList.get(position).getOrderDetailItem().size(); i++) {
                orderDetailItem[0] = orderDetailList.get(position).getOrderDetailItem().get(i);


                //getting adonTotalPriceForCombos
                for (int j = 0; j < orderDetailItem[0].getItemAdonsList().size(); j++) {
                    if (orderDetailItem[0].getItemAdonsList().get(j).isChecked()) {
                        int adOntotalTemp = orderDetailItem[0].getItemAdonsList().get(j).getAdOnQty();
                        gettotalComboadOnPriceTemp = gettotalComboadOnPriceTemp + (orderDetailItem[0].getItemAdonsList().get(j).getPrice() * adOntotalTemp);
                    }
                }
            }

            // The combo amount is added once and is not multiplied by any item quantity, e.g.
            // combo 500 plus an add-on at 30 x 2 gives RS.560.
            gettotalComboadOnPriceTemp = gettotalComboadOnPriceTemp + orderDetailList.get(position).getComboAmount();

            priceTv.setText("RS." + gettotalComboadOnPriceTemp);


        }


        deleteCartL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound; remove(Object) drops
                // the first equal entry.
                if (orderDetailList.get(position).getComboAmount() != 0) {
                    if (orderDetailList.size() == 1) {//if this is the last entry in the cart
                        // The last entry is handled here because an empty list draws no rows, so
                        // getView never reruns to reset the total. The cart is then empty, so its
                        // total is RS.0, add-ons included.
                        totalPrice[0] = 0;

                        orderDetailList.remove(orderDetailList.get(position));
                        CartLvAdapter.this.notifyDataSetChanged();

                        priceTotal.setText("RS." + totalPrice[0]);
                        Storage.total_price = priceTotal.getText().toString();

                    } else {
                        orderDetailList.remove(orderDetailList.get(position));
                        CartLvAdapter.this.notifyDataSetChanged();
                    }
                } else {
                    // Same last-entry handling for a single product as for a combo.
                    if (orderDetailList.size() == 1) {
                        totalPrice[0] = 0;

                        orderDetailList.remove(orderDetailList.get(position));
                        CartLvAdapter.this.notifyDataSetChanged();

                        priceTotal.setText("RS." + totalPrice[0]);
                        Storage.total_price = priceTotal.getText().toString();

                    } else {
                        orderDetailList.remove(orderDetailList.get(position));
                        CartLvAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        });//end of onclick


        // Adds price times quantity for every add-on, ticked or not; unticking in AdOnArrayAdapter
        // resets the quantity to 0, so such add-ons add nothing.
        for (int i = 0; i < orderDetailList.size(); i++) {
            if (orderDetailList.get(i).getComboAmount() != 0) {
                for (int j = 0; j < orderDetailList.get(i).getOrderDetailItem().size(); j++) {
                    orderDetailItem[0] = orderDetailList.get(i).getOrderDetailItem().get(j); // each item of the combo

                    for (int k = 0; k < orderDetailItem[0].getItemAdonsList().size(); k++) {
                        totalPrice[0] = totalPrice[0] + (orderDetailItem[0].getItemAdonsList().get(k).getPrice() * orderDetailItem[0].getItemAdonsList().get(k).getAdOnQty());

                    }
                }

                totalPrice[0] = totalPrice[0] + orderDetailList.get(i).getComboAmount();
            } else {
                List<ItemAdOn> adOns = orderDetailList.get(i).getOrderDetailItem().get(0).getItemAdonsList();

                if (adOns.size() != 0) {

                    // The cast drops any fraction of quantity times price before the sum.
                    totalPrice[0] = totalPrice[0] + ((int) (orderDetailList.get(i).getOrderDetailItem().get(0).getQuantitySelected() * orderDetailList.get(i).getPrice()));

                    for (int l = 0; l < adOns.size(); l++) {
                        totalPrice[0] = totalPrice[0] + (adOns.get(l).getPrice() * adOns.get(l).getAdOnQty());

                    }

                } else {
                    totalPrice[0] = totalPrice[0] + ((int) (orderDetailList.get(i).getOrderDetailItem().get(0).getQuantitySelected() * orderDetailList.get(i).getPrice()));
                }
            }

            Log.d("alretinh", "total   "+totalPrice[0]);

        }


        // Written on every row draw, e.g. combo 500 with add-on 30 x 2 plus a product at 120 x 2
        // gives RS.800.
        priceTotal.setText("RS." + totalPrice[0]);
        Storage.total_price = priceTotal.getText().toString();


        return convertView;
    }


    @Override
    public int getCount() {
        return orderDetailList.size();
    }
}
