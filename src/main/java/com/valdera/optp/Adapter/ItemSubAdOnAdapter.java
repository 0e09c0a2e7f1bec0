/*
 * Shows a list of add-ons, each row with a check box, a per-unit price and a quantity spinner, and
 * keeps a separate price view showing the sum of price times quantity over checked add-ons.
 * getView reuses row views through a Holder tag and fills each spinner with 1 up to the add-on's
 * maxQty. Its listeners write the check state and chosen quantity back into the shared list and
 * then recompute the sum in CalculateIndividualAdonPrice. The list sits in a static field, so
 * every instance reads the list of the adapter constructed last.
 */
package com.valdera.optp.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdera.optp.Model.ItemAdOn;
import com.valdera.optp.R;

import java.util.List;

public class ItemSubAdOnAdapter extends ArrayAdapter<ItemAdOn> {
    private int lastSelectedPosition = -1;
    /**
     * Static, so a later constructor call replaces the list that all instances of this adapter
     * bind and total.
     */
    public static List<ItemAdOn> itemAdOns;
    Context context;
    /**
     * Not a row view: the outside view that receives the running total of checked add-ons.
     */
    TextView price;
    /**
     * Scratch array rebuilt on each getView call for the spinner labels of the row being bound.
     */
    String[] str;

    public ItemSubAdOnAdapter(@NonNull Context context, List<ItemAdOn> itemAdOnList, TextView price) {
        super(context, R.layout.row_sub_adon, itemAdOnList);
        itemAdOns = itemAdOnList;
        this.context = context;
        this.price = price;
    }


    /**
     * Caches the three child views of an inflated row, so a recycled row skips the findViewById
     * lookups.
     */
    class Holder {
        CheckBox check;
        TextView price;
        Spinner spinner;

        Holder(View view) {
            check = view.findViewById(R.id.radioTv);
            price = view.findViewById(R.id.priceAdonTv);
            spinner = view.findViewById(R.id.spinnerQty);
        }
    }


    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {
        View vie = convertView;
        final Holder holder;
        // A fresh row is inflated and tagged with its holder; a recycled row brings back the
        // holder stored on it earlier.
        if (convertView == null) {
            vie = LayoutInflater.from(context).inflate(R.layout.row_sub_adon, parent, false);
            holder = new Holder(vie);
            vie.setTag(holder);
        } else {
            holder = (Holder) vie.getTag();
        }

        holder.check.setText("" + itemAdOns.get(position).getAddOnName());
        holder.check.setChecked(itemAdOns.get(position).isChecked());
        holder.price.setText("+RS." + itemAdOns.get(position).getPrice());


        // Listeners are replaced on every bind, so a recycled row always writes to the add-on at
        // its current position.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.check.isChecked()) {
                    itemAdOns.get(position).setChecked(true);
                } else {
                    itemAdOns.get(position).setChecked(false);
                }

                // Opens the quantity drop-down after every tap, whether the box was just checked
                // or cleared.
                holder.spinner.performClick();

                CalculateIndividualAdonPrice();

            }
        });

        // Example: maxQty 3 gives the labels {"1","2","3"}.
        str = new String[itemAdOns.get(position).getMaxQty()];
        for (int j = 1; j <= itemAdOns.get(position).getMaxQty(); j++) {
            str[j - 1] = "" + j;
        }
        holder.spinner.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_quantity_layout, R.id.qunatityTv, str));
        // A new adapter selects "1"; a re-bound row keeps the quantity picked before.
        holder.spinner.setSelection(Math.max(itemAdOns.get(position).getAdOnQty() - 1, 0));

        vie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.spinner.performClick();
            }
        });


        // Each selection parses its label back into a number, so "2" becomes quantity 2, and then
        // refreshes the total.
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                itemAdOns.get(position).setAdOnQty(Integer.parseInt((String) adapterView.getItemAtPosition(pos)));
                // The row keeps showing the unit price; quantity only affects the outside total.
                holder.price.setText("+RS." + itemAdOns.get(position).getPrice());


                CalculateIndividualAdonPrice();


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return vie;
    }

    /**
     * Example: A checked at 50 with quantity 2, B checked at 30 with quantity 1, C unchecked gives
     * 100 + 30, so "Rs.130". An empty list or no checked add-on gives "Rs.0".
     */
    private void CalculateIndividualAdonPrice() {


        int totalPriceIndividual = 0;

        for (int i = 0; i < itemAdOns.size(); i++) {
            if (itemAdOns.get(i).isChecked()) {
                int adOnQty = itemAdOns.get(i).getAdOnQty();
                totalPriceIndividual = totalPriceIndividual + (itemAdOns.get(i).getPrice() * adOnQty);
            }
        }

        price.setText("Rs." + totalPriceIndividual);

    }

}
