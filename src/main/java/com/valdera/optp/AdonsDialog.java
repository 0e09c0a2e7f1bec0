/*
 * Pops up a list of add-on options with a price view given to the list adapter. The dialog keeps
 * the caller's list and passes that same reference to the adapter. On Save it reads each item's
 * checked flag from those objects, collects the checked ones in list order, closes itself and
 * reports them through the DialogSubAdon callback.
 */
package com.valdera.optp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdera.optp.Adapter.ItemSubAdOnAdapter;
import com.valdera.optp.Adapter.NewExpandableAdapter;
import com.valdera.optp.Model.ItemAdOn;

import java.util.ArrayList;
import java.util.List;

public class AdonsDialog extends Dialog {

    Context context;
    List<ItemAdOn> subAdOnList;
    TextView price, save;
    NewExpandableAdapter.DialogSubAdon subAdon;

    public AdonsDialog(@NonNull Context context, List<ItemAdOn> subAdOnList, NewExpandableAdapter.DialogSubAdon subAdon) {
        super(context);
        this.context = context;
        this.subAdOnList = subAdOnList;
        this.subAdon = subAdon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adon_quantity_dialog);
        price = (TextView) findViewById(R.id.priceTv);
        ListView listView = (ListView) findViewById(R.id.quantity_dialog_lv);
        ItemSubAdOnAdapter itemsAdapter = new ItemSubAdOnAdapter(context, subAdOnList, price);
        listView.setAdapter(itemsAdapter);
        save = (TextView) findViewById(R.id.saveTv);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ItemAdOn> itemSubAdOn = new ArrayList<>();
                for (int i=0; i<subAdOnList.size();i++){
                    if (subAdOnList.get(i).isChecked()){
                        Log.d("asve","check ditem");
                        itemSubAdOn.add(subAdOnList.get(i));
                    }
                }
                dismiss();
                // Runs after dismiss; if nothing was checked, the callback still fires, with an
                // empty list.
                subAdon.onSubAdon(itemSubAdOn);
            }
        });
    }
}
