/*
 * Turns a flat array of combo items into an expandable list of groups and lets the user pick items
 * within each group's quantity limit. The constructor parses the starting price from the price
 * label, then filterGroup builds the parallel parents and childrenList lists. A tap on a child row
 * toggles it: checking asks for a quantity through NewQuantityDialog, then CallService fetches the
 * item's add-ons and shows AdonsDialog; unchecking clears the quantity. The running total rises
 * for checked add-ons that are confirmed and falls when an item with checked add-ons is
 * deselected, and is always written back to the same label.
 */
package com.valdera.optp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valdera.optp.AdonsDialog;
import com.valdera.optp.Model.CheckedModel;
import com.valdera.optp.Model.Combos.ComboDetail.ItemCategory;
import com.valdera.optp.Model.ExpandableListModel;
import com.valdera.optp.Model.ItemAdOn;
import com.valdera.optp.R;
import com.valdera.optp.Services.ApiClient;
import com.valdera.optp.Services.ApiInterface;
import com.valdera.optp.Util.NewQuantityDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpandableComboLvAdapter extends BaseExpandableListAdapter {

    /**
     * Static, so every instance shares it and each new adapter replaces it; CallService's add-on
     * callback looks items up here by item id.
     */
    public static ItemCategory[] itemCategory;
    /**
     * One list per group, in group order, holding the same ItemCategory objects as itemCategory,
     * so a change made through either one is seen by both.
     */
    ArrayList<ArrayList<ItemCategory>> childrenList = new ArrayList<ArrayList<ItemCategory>>();

    /**
     * Group display names, index-aligned with childrenList.
     */
    ArrayList<String> parents = new ArrayList<>();


    /**
     * One CheckedModel per group, created by filterGroup with parent and child set to 0.
     */
    CheckedModel[] group;

    public interface DialogSelectable {

        void onQuantitySelected(int quantity);
    }

    /**
     * Sum of the user-selected quantities across the tapped row's group; it is recomputed on each
     * tap and read again later by the quantity dialog callback.
     */
    int quantityTemp = 0;

    Context context;
    TextView productPrice;
    /**
     * Running price in whole units, shown as "RS." followed by this value.
     */
    int total = 0;
    public static ArrayList<ItemCategory> selected = new ArrayList<>();

    /**
     * Expects the label to hold a three-character prefix followed by an integer. For example,
     * "RS.250" gives productPriceStr "250" and total 250, but "RS.250.50" makes Integer.valueOf
     * throw. Grouping runs last, after the items are stored.
     */
    public  ExpandableComboLvAdapter(ItemCategory[] itemCategory,Context context,TextView price){
        this.itemCategory=itemCategory;
        this.context = context;
        this.productPrice = price;
        productPriceStr = productPrice.getText().toString();
        productPriceStr = productPriceStr.substring(3, productPriceStr.length());
        total = Integer.valueOf(productPriceStr);
        filterGroup();

    }
    ExpandableListModel model = new ExpandableListModel();

    /**
     * Static, and re-sized by filterGroup to one slot per group.
     */
    public static String[] quantitystr;

    // Splits the items into groups of consecutive entries sharing the same group id
    private void filterGroup(){


        // Only neighbouring items merge, so the input must be ordered by group id: ids A,A,B,A
        // give three groups, with the last A on its own.
        for(int i=0;i<itemCategory.length;i++) {

            String groupId = itemCategory[i].getGroupId();
            parents.add(itemCategory[i].getGroupName());

            ArrayList<ItemCategory> details = new ArrayList<>();

            // The inner loop moves i past the run; on the last group it steps beyond the array
            // end, and the exception this raises ends the run.
            try {
                while (groupId.equals(itemCategory[i].getGroupId())) {
                    details.add(itemCategory[i]);
                    i++;
                }
            }
            catch (Exception e){}

            childrenList.add(details);

            // Steps back onto the run's last item so that the for loop's i++ lands on the next
            // group's first item. For ids A,A,B the first pass collects 0 and 1, stops at 2, steps
            // back to 1, and the next pass starts at 2.
            i--;
        }

        // Both arrays get one entry per group found above.
        quantitystr = new String[parents.size()];
        group = new CheckedModel[parents.size()];
        for(int i=0; i<parents.size(); i++){
            group[i] = new CheckedModel();
            group[i].parent = 0;
            group[i].child = 0;
        }

    }


    @Override
    public int getGroupCount() {
        return parents.size();

    }

    @Override
    public int getChildrenCount(int groupposition) {
        return childrenList.get(groupposition).size();
    }

    @Override
    public Object getGroup(int groupposition) {
        return parents.get(groupposition);
    }

    @Override
    public Object getChild(int groupposition, int childposition) {
        return childrenList.get(groupposition).get(childposition);

    }

    /**
     * Every group and child reports id 0, and hasStableIds returning false tells the list not to
     * rely on these ids.
     */
    @Override
    public long getGroupId(int groupposition) {
        return 0;
    }

    @Override
    public long getChildId(int groupposition, int childposition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    String productPriceStr;


    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        // A fresh row is inflated on every call; convertView is not reused.
        View v = LayoutInflater.from(context).inflate(R.layout.expandablelv_parent,null);

        TextView textView = v.findViewById(R.id.expandable_lv_parent_tv);
        textView.setText(parents.get(groupPosition));

        return v;
    }

    @Override
    public View getChildView(final int parent, final int child, boolean b, View convertView, ViewGroup viewGroup) {

        final View v = LayoutInflater.from(context).inflate(R.layout.expandablelv_child,null);
        final TextView checkBox = v.findViewById(R.id.expandable_lv_child_cb);

        final ImageView checkImv = v.findViewById(R.id.checkImv);

        // The icon and label are redrawn from the model each time, so a row scrolled back into
        // view shows the current selection and quantity.
        if(childrenList.get(parent).get(child).isChecked())
            checkImv.setImageResource(R.drawable.enable_check);
        else checkImv.setImageResource(R.drawable.disable_check);


        if(childrenList.get(parent).get(child).getQuantitySelectedByUser()!=0)
            checkBox.setText(childrenList.get(parent).get(child).getItemName()+"      -      "+childrenList.get(parent).get(child).getQuantitySelectedByUser());
        else checkBox.setText(childrenList.get(parent).get(child).getItemName());

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deselecting a row resets its quantity to 0, so an unchecked row adds nothing to
                // this sum.
                quantityTemp = 0;

                for (int as = 0; as < childrenList.get(parent).size(); as++) {
                    quantityTemp += childrenList.get(parent).get(as).getQuantitySelectedByUser();
                    Log.d("quaf", "total " + quantityTemp);
                }

                // The group sum is compared against the tapped item's own getMaxQty. With max 3
                // and a group already holding 3, the else branch runs.
                if (quantityTemp < childrenList.get(parent).get(child).getMaxQty()) {

                    // Toggle first; the new state decides between asking for a quantity and
                    // clearing the row.
                    if (childrenList.get(parent).get(child).isChecked())
                        childrenList.get(parent).get(child).setChecked(false);
                    else
                            childrenList.get(parent).get(child).setChecked(true);

                    if(childrenList.get(parent).get(child).isChecked())
                    {
                        // The dialog gets the item's min and max quantities; the choice arrives
                        // later through onQuantitySelected, while the model already marks the row
                        // as checked.
                        NewQuantityDialog quantityDialog = new NewQuantityDialog(context,
                                childrenList.get(parent).get(child).getMinQty(),
                                childrenList.get(parent).get(child).getMaxQty(), new NewExpandableAdapter.DialogSelectable() {
                            @Override
                            public void onQuantitySelected(int quantity) {

                                // Accepts only if the group stays within the limit. With max 3 and
                                // quantityTemp 2, choosing 1 is accepted (3) and choosing 2 is
                                // rejected (4). Acceptance also starts the add-on lookup for this
                                // item.
                                if (quantityTemp + quantity <= childrenList.get(parent).get(child).getMaxQty()) {
                                    childrenList.get(parent).get(child).setChecked(true);
                                    childrenList.get(parent).get(child).setQuantitySelectedByUser(quantity);
                                    childrenList.get(parent).get(child).setTotalQuantitySelectedByUser(quantityTemp + quantity);

                                    checkBox.setText(childrenList.get(parent).get(child).getItemName() + "      -      " + childrenList.get(parent).get(child).getQuantitySelectedByUser());
                                    checkImv.setImageResource(R.drawable.enable_check);

                                    CallService(childrenList.get(parent).get(child).getItemId(),child);

                                } else {
                                    // This branch runs only for a row that was unchecked, so its
                                    // icon still shows disable_check; only the model flag needs
                                    // resetting.
                                    childrenList.get(parent).get(child).setChecked(false);
                                    Toast.makeText(context, "Limit Exceed", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        quantityDialog.show();

                    }
                    else
                    {
                        // Clears the quantities and label, then subtracts each checked add-on's
                        // quantity times its truncated price. For example, total 250 with one
                        // checked add-on of quantity 2 at 30.75 gives 250 - 2*30 = 190.
                        childrenList.get(parent).get(child).setChecked(false);
                        childrenList.get(parent).get(child).setQuantitySelectedByUser(0);
                        childrenList.get(parent).get(child).setTotalQuantitySelectedByUser(0);
                        checkBox.setText(childrenList.get(parent).get(child).getItemName());
                        checkImv.setImageResource(R.drawable.disable_check);

                        for(int i = 0; i< childrenList.get(parent).get(child).getItemAdOnList().size(); i++)
                        {
                            if ( childrenList.get(parent).get(child).getItemAdOnList().get(i).isChecked())
                            {
                                total =  total - childrenList.get(parent).get(child).getItemAdOnList().get(i).getAdOnQty()  * childrenList.get(parent).get(child).getItemAdOnList().get(i).getPrice().intValue();
                            }
                        }
                        productPrice.setText("RS."+total);
                    }
                }

                else {

                    // The group is full. The row counts as checked only when its icon's constant
                    // state matches enable_check; a checked row can still be deselected, with the
                    // same reset and subtraction as above, while an unchecked one only gets a
                    // toast.
                    if (checkImv.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.enable_check).getConstantState()) {

                        childrenList.get(parent).get(child).setChecked(false);
                        childrenList.get(parent).get(child).setQuantitySelectedByUser(0);
                        checkBox.setText(childrenList.get(parent).get(child).getItemName());
                        childrenList.get(parent).get(child).setTotalQuantitySelectedByUser(0);
                        checkImv.setImageResource(R.drawable.disable_check);

                        for (int i = 0; i < childrenList.get(parent).get(child).getItemAdOnList().size(); i++) {
                            if (childrenList.get(parent).get(child).getItemAdOnList().get(i).isChecked()) {
                                total = total - childrenList.get(parent).get(child).getItemAdOnList().get(i).getAdOnQty() * childrenList.get(parent).get(child).getItemAdOnList().get(i).getPrice().intValue();
                            }
                        }
                        productPrice.setText("RS."+total);
                    } else {
                        Toast.makeText(context, "You have picked maximum from this group", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return v;
    }

    /**
     * Requests the item's add-ons asynchronously; the response is handled after the quantity has
     * already been stored on the item.
     */
    private void CallService(String id, final int child) {

        Call<JsonElement> call = ApiClient.getClient().create(ApiInterface.class).GetAdOns(id, "Addons");

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                List<ItemAdOn> adOnList = new ArrayList<>();

                try {
                    // The body is turned back into text and parsed with org.json, and each element
                    // of the "ItemCategory" array becomes an ItemAdOn through Gson. A missing key,
                    // malformed JSON or a null body (which becomes the text "null") raises
                    // JSONException; it is only printed, and no dialog appears.
                    JSONArray jsonArray = new JSONObject(String.valueOf(response.body())).getJSONArray("ItemCategory");

                    Gson gson = new Gson();

                    for(int i = 0; i < jsonArray.length(); i++) {

                        adOnList.add(gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)), ItemAdOn.class));

                    }

                    // With no add-ons the flow ends here and the total is unchanged.
                    if(adOnList.size()!=0){

                        AdonsDialog adonsDialog = new AdonsDialog(context, adOnList, new NewExpandableAdapter.DialogSubAdon() {
                            @Override
                            public void onSubAdon(List<ItemAdOn> itemAdOns) {

                                // Finds the item by id in the static array. The last match wins,
                                // and index stays 0 if nothing matches.
                                int index = 0;
                                for (int x = 0; x < itemCategory.length; x++) {
                                    if (itemCategory[x].getItemId().equals(id))
                                        index = x;
                                }
                                Log.d("indexing now ", "correct "+index);
                                List<ItemAdOn> itemAdOnselected = new ArrayList<>();

                                // A null list keeps the item's existing add-ons. Because
                                // childrenList holds the same objects, this stored list is what
                                // the deselect path later subtracts.
                                if(itemAdOns!=null) {
                                    itemCategory[index].setItemAdOnList(itemAdOns);
                                }

                                // Adds quantity times truncated price for each checked add-on. For
                                // example, two checked add-ons of quantity 1 priced 40.9 add 40
                                // each, 80 in all.
                                for (int i = 0; i < itemCategory[index].getItemAdOnList().size(); i++)
                                    if (itemCategory[index].getItemAdOnList().get(i).isChecked())
                                        total += itemCategory[index].getItemAdOnList().get(i).getAdOnQty() * itemCategory[index].getItemAdOnList().get(i).getPrice().intValue();

                                productPrice.setText("RS."+total);

                            }
                        });
                        adonsDialog.show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On failure nothing changes: no dialog appears, the total stays as it is, and the row
            // keeps its check and quantity.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }
        });

    }

    /**
     * Children report not selectable; taps are handled by the listener each child view sets on
     * itself in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupposition, int childposition) {
        return false;
    }

}
