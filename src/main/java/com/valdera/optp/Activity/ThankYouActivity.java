/*
 * Fills the order number and delivery time from the intent's string extras. The back-home link
 * returns to ParentAcitivity and closes this screen.
 */
package com.valdera.optp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.valdera.optp.R;

/**
 * Shown after an order is placed, with the "OrderId" and "Time" (delivery minutes) extras that
 * CheckOutActivity passes.
 */
public class ThankYouActivity extends AppCompatActivity {
    TextView orderId, time, backHome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        orderId = (TextView) findViewById(R.id.orderIdTv);
        time = (TextView) findViewById(R.id.timeTv);
        // getStringExtra gives null for a missing extra, which then shows as "Order No. null".
        orderId.setText("Order No. " + getIntent().getStringExtra("OrderId"));
        time.setText("Expected delivery in " + getIntent().getStringExtra("Time") + " minutes");

        backHome = (TextView) findViewById(R.id.backHomeTv);
        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ThankYouActivity.this, ParentAcitivity.class);
                // CLEAR_TOP closes every activity above an existing ParentAcitivity in the task,
                // so back cannot reach the checkout again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
