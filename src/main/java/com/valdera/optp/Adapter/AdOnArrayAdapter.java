/*
 * Binds a list of add-ons to checkbox rows and keeps a price label in step with them, so the
 * label's text is the running total. The constructor and every check change parse that text back
 * into an int. Ticking a row opens a quantity dialog, and the picked quantity adds price times
 * quantity to the total. Unticking subtracts price times the stored quantity. Each model item
 * keeps its checked state, quantity and total, so rows can be redrawn from the list.
 */
package com.valdera.optp.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valdera.optp.Model.ItemAdOn;
import com.valdera.optp.R;
import com.valdera.optp.Util.NewQuantityDialog;

import java.util.List;

public class AdOnArrayAdapter extends ArrayAdapter<ItemAdOn> {

    Context context;
    /**
     * Static, so it is shared by every instance; each constructor call replaces it with its own
     * list.
     */
    public static List<ItemAdOn> itemAdOns;
    public static String productPriceTotal;
    TextView productPrice;
    /**
     * Working copy of the label's value, re-read from the label before each change.
     */
    int total;

    public AdOnArrayAdapter(@NonNull Context context, List<ItemAdOn> itemAdOns, TextView productPrice) {
        super(context, R.layout.expandablelv_child, itemAdOns);

        AdOnArrayAdapter.itemAdOns = itemAdOns;
        this.context = context;
        this.productPrice = productPrice;
        total = 0;


        // strip the "RS." prefix before parsing the price
        productPriceTotal = productPrice.getText().toString();
        // Assumes a three-character prefix followed by digits only, e.g. "RS.250" becomes "250"
        // and then 250.
        productPriceTotal = productPriceTotal.substring(3, productPriceTotal.length());
        total = Integer.valueOf(productPriceTotal);

    }


    @Override
    @NonNull
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_item_adon, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();

        }


        holder.check.setText(itemAdOns.get(position).getAddOnName() + "      -      +RS." + itemAdOns.get(position).getPrice());
        // A recycled row may still show another add-on's state, so the checked state is restored
        // from the model, without the listener the row was bound with before.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(itemAdOns.get(position).isChecked());

        final Holder finalHolder = holder;
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // The label is read again because another row may have changed it since this row
                // was bound.
                productPriceTotal = productPrice.getText().toString();
                productPriceTotal = productPriceTotal.substring(3, productPriceTotal.length());
                total = Integer.valueOf(productPriceTotal);


                if (isChecked) {

                    // The model and label change only inside the callback, that is, after a
                    // quantity has been picked.
                    NewQuantityDialog newQuantityDialog = new NewQuantityDialog(context, itemAdOns.get(position).getMinQty(), itemAdOns.get(position).getMaxQty(), new NewExpandableAdapter.DialogSelectable() {
                        @Override
                        public void onQuantitySelected(int quantity) {

                            itemAdOns.get(position).setChecked(true);
                            itemAdOns.get(position).setAdOnQty(quantity);


                            // E.g. label RS.250, add-on price 30, quantity 2 gives 250 + 60 = 310.
                            total = total + (itemAdOns.get(position).getPrice() * quantity);

                            itemAdOns.get(position).setAdOnTotalPrice(itemAdOns.get(position).getPrice() * quantity);
                            finalHolder.check.setChecked(true);
                            finalHolder.check.setText(itemAdOns.get(position).getAddOnName() + "      -      " + quantity + "      -      +RS." + itemAdOns.get(position).getPrice());

                            productPrice.setText("RS." + total);


                        }
                    });

                    newQuantityDialog.show();

                } else {
                    // Uses the quantity stored when the box was ticked, e.g. 310 - 30 * 2 = 250;
                    // the quantity is then reset to 0.
                    total = total - (itemAdOns.get(position).getPrice() * itemAdOns.get(position).getAdOnQty());

                    itemAdOns.get(position).setAdOnQty(0);

                    itemAdOns.get(position).setChecked(false);
                    finalHolder.check.setText(itemAdOns.get(position).getAddOnName());

                    productPrice.setText("RS." + total);


                }
            }
        });


        return convertView;

    }


    /**
     * Caches the checkbox lookup so that recycled rows skip findViewById.
     */
    class Holder {
        CheckBox check;

        Holder(View view) {
            check = view.findViewById(R.id.expandable_lv_child_cb);
        }
    }
}
