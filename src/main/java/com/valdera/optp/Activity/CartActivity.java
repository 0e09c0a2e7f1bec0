/*
 * Shows the cart: a list of the shared static order details, with the price view handed to its
 * adapter, plus buttons to add more items, go back or check out. Checkout goes to CheckOutActivity
 * only when the stored login status is "1", and to LoginActivity otherwise. The cart lines are
 * read from Storage, so whatever other screens put into that list appears here.
 */
package com.valdera.optp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdera.optp.Adapter.CartLvAdapter;
import com.valdera.optp.R;
import com.valdera.optp.Storage;
import com.valdera.optp.Util.AccountSharedPref;

public class CartActivity extends AppCompatActivity {
    RelativeLayout addMoreItem;
    ImageView leftBackIcon;
    TextView checkoutTv;
    TextView price;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        addMoreItem = (RelativeLayout) findViewById(R.id.add_more_item);
        addMoreItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CartActivity.this, ParentAcitivity.class);
                // With CLEAR_TOP, if a ParentAcitivity is already in the back stack, the
                // activities above it, this cart included, are finished and that instance is
                // reused instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        leftBackIcon = (ImageView) findViewById(R.id.left_menu_back);
        leftBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkoutTv = (TextView) findViewById(R.id.cart_checkout_tv);
        checkoutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binds the preferences, so the static getter below can read them.
                AccountSharedPref.getIntance(CartActivity.this);
                // Only the exact string "1" counts as logged in; any other value, such as "0",
                // goes to login.
                if (AccountSharedPref.getLogin_status().equals("1")) {
                    startActivity(new Intent(CartActivity.this, CheckOutActivity.class));
                } else {
                    startActivity(new Intent(CartActivity.this, LoginActivity.class));
                }
            }
        });

        price = (TextView) findViewById(R.id.cart_price_tv);
        ListView listView = (ListView) findViewById(R.id.cart_lv);

            // Keep the parent from stealing touches so the list can scroll
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning false leaves the event unconsumed, so the list still scrolls and
                    // handles its own clicks.
                    return false;
                }
            });


        // Copies the price text, as it stands before the adapter is attached, into shared state.
        Storage.total_price = price.getText().toString();
        listView.setDivider(null);
        listView.setAdapter(new CartLvAdapter(this, Storage.orderDetailList, price));
    }
}
