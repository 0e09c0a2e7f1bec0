/*
 * Non-cancelable dialog that lists whole-number quantities. Tapping one closes the dialog and
 * passes that number to the DialogSelectable callback. The constructor builds the list as strings,
 * and onCreate shows it in the quantity_dialog layout through a one-line text adapter.
 */
package com.valdera.optp.Util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valdera.optp.Adapter.NewExpandableAdapter;
import com.valdera.optp.R;

import java.util.ArrayList;
import java.util.List;

public class NewQuantityDialog extends Dialog
{
    List<String> quantities;
    Context context;
    NewExpandableAdapter.DialogSelectable dialogSelectable;
    public NewQuantityDialog(@NonNull Context context, int minQty, int maxQty, NewExpandableAdapter.DialogSelectable dialogSelectable)
    {
        super(context);
        this.context = context;
        this.dialogSelectable= dialogSelectable;
        quantities = new ArrayList<>();
        // When the bounds differ, the list runs from minQty to maxQty inclusive, so 2 and 5 give
        // 2,3,4,5. When they are equal it runs from 1 to maxQty, so 3 and 3 give 1,2,3. minQty
        // above maxQty, or equal bounds below 1, give an empty list.
        if (minQty != maxQty)
        {
            for (int i = minQty; i <= maxQty; i++)
            {
                quantities.add(i+"");
            }
        }
        else
        {
            for (int i = 1; i <= maxQty; i++)
            {
                quantities.add(i+"");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quantity_dialog);
        // Back presses and outside touches do not close it, so tapping a row is the only way out.
        setCancelable(false);

        ListView listView = (ListView) findViewById(R.id.quantity_dialog_lv);
        ArrayAdapter itemsAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, quantities);
        listView.setAdapter(itemsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The dialog is dismissed before the callback runs. The stored strings came from
                // ints, so parseInt always turns them back into numbers.
                dismiss();
                dialogSelectable.onQuantitySelected(Integer.parseInt(quantities.get(position)));
            }
        });

    }
}
