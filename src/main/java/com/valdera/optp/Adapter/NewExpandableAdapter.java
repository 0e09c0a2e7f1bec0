/*
 * Shows ItemCategory entries as an expandable list grouped by group id, and keeps a running price
 * in a view passed in by the caller. The constructor reads the starting total from that view's
 * text, and filterGroup splits the array into index-aligned group names and child lists. Tapping a
 * child either unchecks it and subtracts its checked add-ons from the total, or opens
 * NewQuantityDialog. An accepted quantity leads to CallService, which fetches the item's add-ons
 * and, when there are any, shows an AdonsDialog whose result is stored on the item and added to
 * the total. The item array is static, and the total and the group sum are instance state changed
 * by every callback.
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
import com.valdera.optp.Model.Deals.DealsDetail.ItemCategory;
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

public class NewExpandableAdapter extends BaseExpandableListAdapter {
    public static String[] quantity;
    String productPriceStr;
    TextView productPrice;
    /**
     * Assigned by the constructor, so a new adapter replaces the array that all instances read;
     * CallService looks items up here by id.
     */
    public static ItemCategory[] itemCategory;
    /**
     * Index-aligned with parentList; the inner lists hold the same ItemCategory objects as the
     * array, so changes made through either are seen through both.
     */
    ArrayList<ArrayList<ItemCategory>> childrenList = new ArrayList<>();
    ArrayList<String> parentList = new ArrayList<>();
    Context context;
    /**
     * Running price in whole units, starting from the parsed view text and changed by every check,
     * uncheck and add-on pick.
     */
    int total = 0;
    /**
     * Sum of chosen quantities in the tapped child's group, recomputed on each tap and read later
     * by the quantity dialog callback.
     */
    int quantityTemp = 0;

    public NewExpandableAdapter(ItemCategory[] itemCategory, Context context, TextView price) {
        this.itemCategory = itemCategory;
        this.context = context;
        productPrice = price;
        productPriceStr = productPrice.getText().toString();
        // Drops the first three characters, so "Rs.450" becomes 450. Text shorter than three
        // characters, or a remainder that is not an integer, makes the constructor throw.
        productPriceStr = productPriceStr.substring(3, productPriceStr.length());
        total = Integer.valueOf(productPriceStr);
        filterGroup();

    }

    /**
     * Only consecutive equal group ids form one group: ids A, A, B, A give three groups, A, B and
     * A.
     */
    private void filterGroup() {

        // Items of one group are consecutive; the inner loop moves i past each group's run.
        for (int i = 0; i < itemCategory.length; ) {
            String groupId = itemCategory[i].getGroupId();
            parentList.add(itemCategory[i].getGroupName());

            ArrayList<ItemCategory> childrenL = new ArrayList<>();

            // On the last run the while loop steps past the array end; the caught index exception
            // ends that run, and the outer loop then stops because i equals the length.
            try {
                while (groupId.equals(itemCategory[i].getGroupId())) {
                    childrenL.add(itemCategory[i]);
                    i+=1;
                }
            } catch (Exception e) {

            }


            childrenList.add(childrenL);

        }
    }


    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return childrenList.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return parentList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return childrenList.get(i).get(i1);
    }

    /**
     * Every group and child id is 0, and hasStableIds reports false, so the list cannot rely on
     * these ids.
     */
    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

        // A fresh view is inflated on each call; the passed-in view is not reused.
        View v = LayoutInflater.from(context).inflate(R.layout.expandablelv_parent, null);
        TextView textView = v.findViewById(R.id.expandable_lv_parent_tv);
        textView.setText(parentList.get(i));

        return v;
    }


    @Override
    public View getChildView(final int parent, final int child, boolean b, View view, final ViewGroup viewGroup) {


        View v = LayoutInflater.from(context).inflate(R.layout.expandablelv_child, null);

        final TextView checkBox = v.findViewById(R.id.expandable_lv_child_cb);
        final ImageView checkImv = v.findViewById(R.id.checkImv);




        // The image, not a real check box, shows the checked state.
        if (childrenList.get(parent).get(child).isChecked()) {
            checkImv.setImageResource(R.drawable.enable_check);
        } else {
            checkImv.setImageResource(R.drawable.disable_check);
        }


        // Once a quantity is chosen the label reads, for example, "Fries      -      2".
        if (childrenList.get(parent).get(child).getQuantitySelectedByUser() != 0) {
            checkBox.setText(childrenList.get(parent).get(child).getItemName() + "      -      " + childrenList.get(parent).get(child).getQuantitySelectedByUser());
        } else {
            checkBox.setText(childrenList.get(parent).get(child).getItemName());}



        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: quantities 1, 2 and 0 in the group give 3.
                quantityTemp = 0;

                for (int as = 0; as < childrenList.get(parent).size(); as++) {
                    quantityTemp = quantityTemp + childrenList.get(parent).get(as).getQuantitySelectedByUser();
                    Log.d("quaf", "total " + quantityTemp);
                }


                // The tapped child's maxQty serves as the limit for the whole group: with maxQty 3
                // and a group sum of 3, the tap takes the else branch.
                if (quantityTemp < childrenList.get(parent).get(child).getMaxQty()) {

                    // Flips the state first, so the next if takes its branch from the new state.
                    if (childrenList.get(parent).get(child).isChecked()) {
                        childrenList.get(parent).get(child).setChecked(false);


                    } else {
                        childrenList.get(parent).get(child).setChecked(true);


                    }


                    if (childrenList.get(parent).get(child).isChecked()) {

                        // The callback accepts only if the group sum plus the pick stays within
                        // maxQty: with a sum of 1 and maxQty 3, picking 2 gives 3 and is accepted,
                        // while picking 3 gives 4, which unchecks the child and shows a toast.
                        NewQuantityDialog quantityDialog = new NewQuantityDialog(context, childrenList.get(parent).get(child).getMinQty(), childrenList.get(parent).get(child).getMaxQty(), new DialogSelectable() {
                            @Override
                            public void onQuantitySelected(int quantity) {


                                if (quantityTemp + quantity<=childrenList.get(parent).get(child).getMaxQty()){
                                    childrenList.get(parent).get(child).setChecked(true);
                                    childrenList.get(parent).get(child).setQuantitySelectedByUser(quantity);
                                    // Records the group total including this pick, for example 1 +
                                    // 2 = 3.
                                    childrenList.get(parent).get(child).setTotalQuantitySelectedByUser(quantityTemp + quantity);
                                    checkBox.setText(childrenList.get(parent).get(child).getItemName() + "      -      " + childrenList.get(parent).get(child).getQuantitySelectedByUser());
                                    checkImv.setImageResource(R.drawable.enable_check);
                                    // An accepted pick fetches this item's add-ons, which may open
                                    // the add-on dialog.
                                    CallService(childrenList.get(parent).get(child).getItemId(), child);
                                } else {
                                    childrenList.get(parent).get(child).setChecked(false);
                                    Toast.makeText(context,"Limit Exceed",Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                        quantityDialog.show();
                    } else {

                        // Example: with one checked add-on priced 40 at quantity 2, a total of 500
                        // drops to 420. The add-on list stays on the item with its flags.
                        childrenList.get(parent).get(child).setChecked(false);
                        childrenList.get(parent).get(child).setQuantitySelectedByUser(0);
                        childrenList.get(parent).get(child).setTotalQuantitySelectedByUser(0);
                        checkBox.setText(childrenList.get(parent).get(child).getItemName());
                        checkImv.setImageResource(R.drawable.disable_check);


                        for (int i = 0; i < childrenList.get(parent).get(child).getItemAdOnList().size(); i++) {

                            if (childrenList.get(parent).get(child).getItemAdOnList().get(i).isChecked()) {
                                int adOnQty = childrenList.get(parent).get(child).getItemAdOnList().get(i).getAdOnQty();
                                total = total - (childrenList.get(parent).get(child).getItemAdOnList().get(i).getPrice() * adOnQty);
                            }
                        }
                        // Unchecked: quantity is reset and the checked add-ons are taken off the total.
                        productPrice.setText("RS." + total);
                    }

                } else {
                    // When the group is full, the shown image decides the outcome: a child drawn
                    // as checked can still be unchecked, and any other child gets the limit toast.
                    if(checkImv.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.enable_check).getConstantState()){

                    childrenList.get(parent).get(child).setChecked(false);
                    childrenList.get(parent).get(child).setQuantitySelectedByUser(0);
                    checkBox.setText(childrenList.get(parent).get(child).getItemName());
                    childrenList.get(parent).get(child).setTotalQuantitySelectedByUser(0);
                    checkImv.setImageResource(R.drawable.disable_check);

                    // Unchecked: quantity is reset and the checked add-ons are taken off the total.
                        for (int i = 0; i < childrenList.get(parent).get(child).getItemAdOnList().size(); i++) {

                            if (childrenList.get(parent).get(child).getItemAdOnList().get(i).isChecked()) {
                                int adOnQty = childrenList.get(parent).get(child).getItemAdOnList().get(i).getAdOnQty();
                                total = total - (childrenList.get(parent).get(child).getItemAdOnList().get(i).getPrice() * adOnQty);
                            }
                        }
                    productPrice.setText("RS." + total);




                }else{

                        Toast.makeText(context, "You have picked maximum from this group", Toast.LENGTH_SHORT).show();

                    }


                }


            }
        });


        return v;
    }

    /**
     * Requests the item's add-ons asynchronously, turns each entry of the "ItemCategory" array
     * into an ItemAdOn with Gson, and opens the add-on dialog only when the list is not empty.
     * Parse errors are printed, and network failures do nothing.
     */
    private void CallService(final String id, final int child) {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<JsonElement> call = apiService.GetAdOns(id, "Addons");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                List<ItemAdOn> adOnList = new ArrayList<>();
                try {
                    // A null body becomes the string "null", which JSONObject rejects with a
                    // JSONException, caught below.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONArray jsonArray = jsonObject.getJSONArray("ItemCategory");

                    Gson gson = new Gson();


                    for (int i = 0; i < jsonArray.length(); i++) {
                        ItemAdOn quoteModel = gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)), ItemAdOn.class);
                        adOnList.add(quoteModel);
                    }


                    if (adOnList.size() != 0) {
                        AdonsDialog adonsDialog = new AdonsDialog(context, adOnList, new DialogSubAdon() {
                            @Override
                            public void onSubAdon(List<ItemAdOn> subAdOn) {


                                // Ends on the last item whose id matches, and falls back to index
                                // 0 when none does.
                                int index = 0;
                                for(int i=0;i<itemCategory.length;i++){

                                    if(itemCategory[i].getItemId().equals(id)){

                                        index = i;

                                    }


                                }


                                Log.d("indexing now ","correct "+index);
                                // A null result keeps the add-on list the item already has.
                                if (subAdOn != null){

                                        itemCategory[index].setItemAdOnList(subAdOn);

                                }


                                // Adds price times quantity for each checked add-on, so two
                                // checked at 40×2 and 15×1 add 95.
                                for (int i=0;i<itemCategory[index].getItemAdOnList().size();i++)
                                    if (itemCategory[index].getItemAdOnList().get(i).isChecked()) {
                                        int adOnQty = itemCategory[index].getItemAdOnList().get(i).getAdOnQty();
                                        total = total + (itemCategory[index].getItemAdOnList().get(i).getPrice() * adOnQty);
                                    }


                                productPrice.setText("RS." + total);


                            }

                        });
                        adonsDialog.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });


    }

    /**
     * Children report as not selectable; taps are handled by the listener set on each child view
     * in getChildView.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }


    /**
     * Callback through which AdonsDialog returns the add-ons the user chose.
     */
    public interface DialogSubAdon {
        void onSubAdon(List<ItemAdOn> subAdOns);
    }


    /**
     * Callback through which NewQuantityDialog returns the picked quantity.
     */
    public interface DialogSelectable {
        void onQuantitySelected(int quantity);
    }
}
