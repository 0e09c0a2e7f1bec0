/*
 * Shows past orders, one row each with order id, amount, delivery fee and a multi-line summary of
 * the order's detail lines. getView reuses row views through a Holder kept in the view tag and
 * rebuilds the summary text on every bind.
 */
package com.valdera.optp.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valdera.optp.Model.History.OrderHistory;
import com.valdera.optp.R;

import java.util.List;

public class OrderHistoryAdapter extends ArrayAdapter<OrderHistory> {
    public static String productPriceTotal;
    List<OrderHistory> items;
    Context context;
    TextView productPrice;
    int total;

    public OrderHistoryAdapter(@NonNull Context context, List<OrderHistory> orderHistories) {
        super(context, R.layout.row_order_history, orderHistories);
        items = orderHistories;
        this.context = context;
    }


    /**
     * Caches the four text views of one row so recycled rows skip the lookups.
     */
    class Holder {
        TextView orderId;
        TextView orderAmount;
        TextView orderDetail;
        TextView orderDeliveryFees;

        Holder(View view) {
            orderId = view.findViewById(R.id.orderId);
            orderAmount = view.findViewById(R.id.orderAmount);
            orderDetail = view.findViewById(R.id.orderDetail);
            orderDeliveryFees = view.findViewById(R.id.orderDeliveryFees);
        }
    }


    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {
        View vie = convertView;
        final Holder holder;
        // Rows handed back by the list reuse the holder stored on them; only new rows are
        // inflated.
        if (convertView == null) {
            vie = LayoutInflater.from(context).inflate(R.layout.row_order_history, parent, false);
            holder = new Holder(vie);
            vie.setTag(holder);
        } else {
            holder = (Holder) vie.getTag();
        }

        // Amounts show as "Rs." followed by the raw value, for example "Rs.250".
        holder.orderId.setText("" + items.get(position).getOrderId());
        holder.orderAmount.setText("Rs." + items.get(position).getOrderAmount());
        holder.orderDeliveryFees.setText("Rs." + items.get(position).getDeliveryFees());

        // Builds one "quantity name" line per detail entry: (2, Tea) and (1, Cake) give "2 Tea\n1
        // Cake\n", with a trailing newline. An empty detail list leaves the field blank.
        String temp = "";

        for (int i = 0; i < items.get(position).getOrderDetail().size(); i++) {
            temp = temp + items.get(position).getOrderDetail().get(i).getQuantity() + " " + items.get(position).getOrderDetail().get(i).getItemName() + "\n";
        }

        holder.orderDetail.setText("" + temp);

        return vie;


    }

}
