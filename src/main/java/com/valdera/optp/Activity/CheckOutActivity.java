/*
 * Runs the checkout screen, which loads the customer's saved addresses, prices delivery for the
 * chosen one and posts the cart as an order. onCreate starts GetAccountDetails, which fills the
 * existing-address spinner. Picking an address sets addressID and calls GetDeliverydetails, which
 * sets branchId and fills the fee, time and total labels. The add-address form chains GetCityList,
 * GetCityAreasList and AddNewAddressInService, and a successful add reloads the account details.
 * PlaceOrder turns Storage.orderDetailList into form fields and hands them to PlaceOrderAsync,
 * which opens ThankYouActivity and empties the cart on success.
 */
package com.valdera.optp.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valdera.optp.Model.Areas;
import com.valdera.optp.Model.Cities;
import com.valdera.optp.Model.CustomerAccountDetails;
import com.valdera.optp.Model.CustomerAddress;
import com.valdera.optp.Model.ItemAdOn;
import com.valdera.optp.Model.OrderDetailItem;
import com.valdera.optp.R;
import com.valdera.optp.Services.ApiClient;
import com.valdera.optp.Services.ApiInterface;
import com.valdera.optp.Storage;
import com.valdera.optp.Util.AccountSharedPref;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckOutActivity extends AppCompatActivity {

    TextView proceeedOrder, submitAddress, addNewAddress , deliveryTime , deliveryFess , subtotal , totalPrice;
    EditText instructionEdt , alternateContactEdt , addressEdt;
    LinearLayout addAddressLayout;
    Spinner city, area, exitinglocation;
    /**
     * CityId and AreaId come from the city and area spinners and are read by
     * AddNewAddressInService. addressID comes from the existing-address spinner, and branchId from
     * the delivery-details response. PlaceOrder reads the last two.
     */
    String CityId, AreaId, branchId, addressID;
    /**
     * One progress dialog shared by the Retrofit loads. showDialog reuses it while it is showing,
     * so the first callback that calls dismissDialog closes it for every load in flight.
     */
    ProgressDialog dialog;
    /**
     * Filled by PlaceOrder just before PlaceOrderAsync starts, and read by that task's
     * doInBackground as the POST body.
     */
    List<NameValuePair> requestingParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        findViewById(R.id.left_menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        city = (Spinner) findViewById(R.id.spinnerCity);
        area = (Spinner) findViewById(R.id.spinnerArea);
        exitinglocation = (Spinner) findViewById(R.id.spinnerAlreadyAvailable);
        instructionEdt = (EditText) findViewById(R.id.instructionEdt);
        alternateContactEdt = (EditText) findViewById(R.id.alternateContactEdt);
        addressEdt = (EditText) findViewById(R.id.addressEdt);


        addNewAddress = (TextView) findViewById(R.id.addNewAddressTv);
        addNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shown here is closed by GetCityList's callback, whether the call
                // succeeds or fails.
                showDialog("Loading...");
                GetCityList();
                // addAddressLayout is assigned further down in onCreate. Click listeners only run
                // after onCreate returns, so the field is set by the time this line runs.
                addAddressLayout.setVisibility(View.VISIBLE);
            }
        });

        proceeedOrder = (TextView) findViewById(R.id.proceedOrderTv);
        proceeedOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaceOrder();
            }
        });

        addAddressLayout = (LinearLayout) findViewById(R.id.addNewAddressLayout);
        addAddressLayout.setVisibility(View.GONE);

        deliveryTime = (TextView) findViewById(R.id.deliveryTimeTv);
        deliveryFess = (TextView) findViewById(R.id.deliveryfeesTv);
        subtotal = (TextView) findViewById(R.id.subtotalTv);

        submitAddress = (TextView) findViewById(R.id.submitAddressTv);
        submitAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is hidden at once and the dialog stays up through the add request. On
                // success it also stays up through the account reload that follows.
                addAddressLayout.setVisibility(View.GONE);
                showDialog("Loading...");
                AddNewAddressInService();
            }
        });

        totalPrice = (TextView) findViewById(R.id.totalTv);
        // First load of the saved addresses. GetAccountDetails' callback dismisses this dialog.
        showDialog("Loading...");
        GetAccountDetails();

    }

    private void PlaceOrder() {

        // An order needs a chosen address whose delivery details have loaded.
        if (addressID == null || branchId == null) {
            Toast.makeText(this, "Select a delivery address", Toast.LENGTH_SHORT).show();
            return;
        }

        // Called before each static AccountSharedPref getter in this class. Here it precedes
        // getReg_customerid below.
        AccountSharedPref.getIntance(this);

        // Keys are bracketed form names such as OrderDetail[2][ItemId]. The loop at the end walks
        // a HashMap, so fields go out in no fixed order. Only the bracket indices carry the
        // nesting.
        HashMap<String, String> HashMap = new HashMap<String, String>();
        String value = "";
        // Each item sent takes the next OrderDetail index; the items of one combo share its
        // ComboUniqueId.
        int n = 0;

        for (int i = 0; i < Storage.orderDetailList.size(); i++) {
            // A combo entry (ComboAmount not 0) sends one OrderDetail per item it contains, and
            // each repeats the combo's ComboId, ComboAmount and Price. Any other entry sends only
            // its first item. For a cart of a three-item combo and then one plain dish, indices 0
            // to 2 hold the combo items and index 3 holds the dish.
            if (Storage.orderDetailList.get(i).getComboAmount()!= 0) {
                for (int j = 0; j < Storage.orderDetailList.get(i).getOrderDetailItem().size(); j++) {
                    HashMap.put("OrderDetail[" + n + "][ComboUniqueId]", "" + Storage.orderDetailList.get(i).getCombouniqueId());
                    HashMap.put("OrderDetail[" + n + "][ComboId]", "" + Storage.orderDetailList.get(i).getComboId());
                    HashMap.put("OrderDetail[" + n + "][RedeemPoint]", "0");
                    HashMap.put("OrderDetail[" + n + "][ComboAmount]", "" + Storage.orderDetailList.get(i).getComboAmount());
                    HashMap.put("OrderDetail[" + n + "][Price]", "" + Storage.orderDetailList.get(i).getPrice());

                    HashMap.put("OrderDetail[" + n + "][ItemId]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(j).getItemId());
                    HashMap.put("OrderDetail[" + n + "][Quantity]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(j).getQuantitySelected());
                    HashMap.put("OrderDetail[" + n + "][TotalPrice]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(j).getTotalPrice());
                    HashMap.put("OrderDetail[" + n + "][ComboGroupId]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(j).getComboGroupId());
                    HashMap.put("OrderDetail[" + n + "][name]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(j).getItemName());
                    HashMap.put("OrderDetail[" + n + "][OfferId]", "0");

                    // Only checked add-ons are sent, but they keep their position k in the full
                    // add-on list, so indices can skip. With add-ons 0 and 2 checked, the keys use
                    // [0] and [2] and there is no [1].
                    for (int k = 0; k < Storage.orderDetailList.get(i).getOrderDetailItem().get(j).getItemAdonsList().size(); k++) {
                        if (Storage.orderDetailList.get(i).getOrderDetailItem().get(j).getItemAdonsList().get(k).isChecked()) {
                            HashMap.put("OrderDetail[" + n + "][ItemAddOnsArr][" + k + "][AddonId]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(j).getItemAdonsList().get(k).getAddOnId());
                            HashMap.put("OrderDetail[" + n + "][ItemAddOnsArr][" + k + "][name]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(j).getItemAdonsList().get(k).getAddOnName());
                            HashMap.put("OrderDetail[" + n + "][ItemAddOnsArr][" + k + "][AddOnQty]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(j).getItemAdonsList().get(k).getAdOnQty());
                            // The add-on total is worked out here and not taken from the model.
                            // intValue() drops any fraction of the price before it is multiplied
                            // by the quantity. A price of 40 with quantity 3 sends 120.
                            HashMap.put("OrderDetail[" + n + "][ItemAddOnsArr][" + k + "][AddOnTotalPrice]", "" + (Storage.orderDetailList.get(i).getOrderDetailItem().get(j).getItemAdonsList().get(k).getPrice().intValue() * Storage.orderDetailList.get(i).getOrderDetailItem().get(j).getItemAdonsList().get(k).getAdOnQty()));
                        }
                    }
                    n++;
                }
            }
            else
            {
                HashMap.put("OrderDetail[" + n + "][ComboUniqueId]", "" + Storage.orderDetailList.get(i).getCombouniqueId());
                HashMap.put("OrderDetail[" + n + "][ComboId]", "" + Storage.orderDetailList.get(i).getComboId());
                HashMap.put("OrderDetail[" + n + "][RedeemPoint]", "0");
                HashMap.put("OrderDetail[" + n + "][ComboAmount]", "" + Storage.orderDetailList.get(i).getComboAmount());
                HashMap.put("OrderDetail[" + n + "][Price]", "" + Storage.orderDetailList.get(i).getPrice());

                // The non-combo branch reads item 0, so every such cart entry needs at least one
                // item in its list.
                HashMap.put("OrderDetail[" + n + "][ItemId]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(0).getItemId());
                HashMap.put("OrderDetail[" + n + "][Quantity]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(0).getQuantitySelected());
                HashMap.put("OrderDetail[" + n + "][TotalPrice]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(0).getTotalPrice());
                HashMap.put("OrderDetail[" + n + "][ComboGroupId]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(0).getComboGroupId());
                HashMap.put("OrderDetail[" + n + "][name]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(0).getItemName());
                HashMap.put("OrderDetail[" + n + "][OfferId]", "0");

                for (int k = 0; k < Storage.orderDetailList.get(i).getOrderDetailItem().get(0).getItemAdonsList().size(); k++) {
                    if (Storage.orderDetailList.get(i).getOrderDetailItem().get(0).getItemAdonsList().get(k).isChecked()) {
                        HashMap.put("OrderDetail[" + n + "][ItemAddOnsArr][" + k + "][AddonId]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(0).getItemAdonsList().get(k).getAddOnId());
                        HashMap.put("OrderDetail[" + n + "][ItemAddOnsArr][" + k + "][name]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(0).getItemAdonsList().get(k).getAddOnName());
                        HashMap.put("OrderDetail[" + n + "][ItemAddOnsArr][" + k + "][AddOnQty]", "" + Storage.orderDetailList.get(i).getOrderDetailItem().get(0).getItemAdonsList().get(k).getAdOnQty());
                        HashMap.put("OrderDetail[" + n + "][ItemAddOnsArr][" + k + "][AddOnTotalPrice]", "" + (Storage.orderDetailList.get(i).getOrderDetailItem().get(0).getItemAdonsList().get(k).getPrice().intValue() * Storage.orderDetailList.get(i).getOrderDetailItem().get(0).getItemAdonsList().get(k).getAdOnQty()));
                    }
                }
                n++;
            }

        }

        HashMap.put("BranchId", branchId);
        HashMap.put("CustomerAccountId", AccountSharedPref.getReg_customerid());
        HashMap.put("CustomerAddressId", addressID);
        HashMap.put("AdditionalContactNo", alternateContactEdt.getText().toString());
        // Every order goes out as an immediate order: no advance time and IsAdvancedOrder false.
        HashMap.put("AdvancedOrderTime", "");
        HashMap.put("IsAdvancedOrder", "false");
        HashMap.put("OrderId", "0");
        HashMap.put("ChannelId", "2");
        HashMap.put("OrderTypeId", "1");
        // The fee is read back from the label that GetDeliverydetails filled, minus its
        // three-character "Rs." prefix. "Rs.150" sends "150".
        HashMap.put("DeliveryFees", deliveryFess.getText().toString().substring(3, deliveryFess.getText().toString().length()));
        // The same instruction text is sent under both Comments and SpecialInstructions.
        HashMap.put("Comments", instructionEdt.getText().toString());
        HashMap.put("SpecialInstructions", instructionEdt.getText().toString());

        // A fresh list each time, so a second tap on proceed never resends the fields of an
        // earlier attempt.
        requestingParams = new ArrayList<NameValuePair>();
        for (String key : HashMap.keySet()) {
            System.out.println(key + " " + HashMap.get(key));
            requestingParams.add(new BasicNameValuePair(key, HashMap.get(key)));
        }
        Log.d("temp", "valie " + value);

        // The task only uses urls[0] as the POST target.
        new PlaceOrderAsync().execute("https://shop.example/cms/api/OrderPlacement");

    }

   /**
    * Posts requestingParams as a URL-encoded form on a background thread, then reads the reply on
    * the UI thread. It has its own non-cancelable dialog, separate from the shared dialog field,
    * so the user cannot leave it while the order is in flight.
    */
   class PlaceOrderAsync extends AsyncTask<String, Void, String> {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        InputStream httpResponseStream = null;
        /**
         * Starts empty and is returned as-is when the request fails before any text is read.
         * onPostExecute then cannot parse it.
         */
        String jsonString = "";
        private ProgressDialog Dialog = new ProgressDialog(
                CheckOutActivity.this);

        @Override
        protected void onPreExecute() {
            Dialog.setMessage("Please wait..");
            Dialog.setCancelable(false);
            Dialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Adding data
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(urls[0]);
                httppost.setHeader("Content-type", "application/x-www-form-urlencoded");
                // UrlEncodedFormEntity encodes each pair as name=value, joined with "&", so the
                // bracketed keys are percent-encoded in the body.
                httppost.setEntity(new UrlEncodedFormEntity(requestingParams));
                // This is a blocking network call. That is allowed here only because
                // doInBackground runs off the main thread.
                HttpResponse httpResponse = httpclient.execute(httppost);
                HttpEntity httpEntity = httpResponse.getEntity();
                httpResponseStream = httpEntity.getContent();
                try {
                    BufferedReader httpResponseReader = new BufferedReader(
                            new InputStreamReader(httpResponseStream,
                                    "iso-8859-1"), 8);
                    String lineHolder;
                    jsonString = "";
                    while ((lineHolder = httpResponseReader.readLine()) != null) {
                        // Rebuilds the body line by line, adding a newline after each line,
                        // including the last.
                        jsonString += lineHolder + "\n";
                    }
                } catch (Exception exception) {
                    Log.e("Buffer Error",
                            "Error converting result " + exception.toString());
                } finally {
                    // Closes the response stream whether or not the read loop threw.
                    httpResponseStream.close();
                }
            } catch (Exception exception) {
                Log.e("log_tag",
                        "Error in http connection " + exception.toString());
            }
            return jsonString;
        }

        @Override
        protected void onPostExecute(String result) {
            Dialog.dismiss();

            try {

                // An empty or non-JSON reply throws JSONException here. The catch only prints the
                // trace, so the user sees no message after the dialog closes.
                JSONObject jsonObject = new JSONObject(result);

                // A reply counts as successful only when Response.Code reads as the string "200".
                // Any other code shows the server's Message instead.
                if (jsonObject.getJSONObject("Response").getString("Code").equals("200")) {

                    Log.d("responce", "jdoe  --- " + result);
                    Toast.makeText(getApplicationContext(), "  " + jsonObject.getJSONObject("Response").getString("Message"), Toast.LENGTH_SHORT).show();

                    Intent gotothank = new Intent(CheckOutActivity.this,ThankYouActivity.class);
                    // ThankYouActivity receives the server's OrderId and ExpectedDeliveryMin as
                    // string extras named OrderId and Time.
                    gotothank.putExtra("OrderId",jsonObject.getJSONObject("Response").getString("OrderId"));
                    gotothank.putExtra("Time",jsonObject.getJSONObject("Response").getString("ExpectedDeliveryMin"));
                    startActivity(gotothank);
                    // The cart is emptied only after a successful order, by swapping the shared
                    // static list for a new one. This activity itself is not finished.
                    Storage.orderDetailList = new ArrayList<>();

                } else {
                    Toast.makeText(getApplicationContext(), "  " + jsonObject.getJSONObject("Response").getString("Message"), Toast.LENGTH_SHORT).show();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void AddNewAddressInService() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        AccountSharedPref.getIntance(this);
        // Sends the customer id, the spinner-chosen CityId and AreaId, and the typed address,
        // along with the fixed values "true", "0", "No Sector" and "0". CityId or AreaId is still
        // null if nothing was chosen for it.
        Call<JsonElement> call = apiService.AddNewAddress("true",
                AccountSharedPref.getReg_customerid(),
                "0",
                CityId,
                AreaId,
                "No Sector",
                addressEdt.getText().toString(),
                "0"
        );
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    // String.valueOf turns a missing body into the text "null", which fails to
                    // parse and lands in the catch below.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    if (jsonObject.getJSONObject("Response").getString("Code").equals("200")) {
                        Toast.makeText(CheckOutActivity.this, "Address added successfully", Toast.LENGTH_SHORT).show();
                        // On success the dialog is left open. GetAccountDetails rebuilds the
                        // address spinner with the new address and dismisses the dialog in its
                        // callback.
                        GetAccountDetails();
                    } else {
                        dismissDialog();
                        Toast.makeText(CheckOutActivity.this, jsonObject.getJSONObject("Response").getString("Message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    private void GetCityList() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        AccountSharedPref.getIntance(this);
        Call<JsonElement> call = apiService.GetCityList();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The dialog opened by the add-address click is closed as soon as any response
                // arrives, before the body is checked.
                dismissDialog();
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    if (jsonObject.getJSONObject("Response").getString("Code").equals("200")) {
                        Gson gson = new Gson();
                        // The "Data" array is mapped by Gson onto Cities objects. The label array
                        // below is built in the same order, so a spinner position indexes straight
                        // into cities.
                        final Cities cities[] = gson.fromJson(String.valueOf(jsonObject.getJSONArray("Data")), Cities[].class);

                        String list[] = new String[cities.length];
                        for (int i = 0; i < cities.length; i++) {
                            list[i] = cities[i].getCityName();
                        }

                        city.setAdapter(new ArrayAdapter<String>(CheckOutActivity.this, R.layout.row_existing_location, R.id.menuTv, list));

                        // A Spinner reports its first selection once the new adapter is laid out.
                        // The first city's areas therefore load without the user touching the
                        // spinner.
                        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                                // CityId is stored before the area request starts, so a new
                                // address uses this city even if the area list fails to load.
                                CityId = cities[pos].getCityId();
                                GetCityAreasList(cities[pos].getCityId());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else {
                        Toast.makeText(CheckOutActivity.this, jsonObject.getJSONObject("Response").getString("Message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissDialog();
            }
        });

    }

    private void GetCityAreasList(String cityID) {
        // The area chosen for another city no longer holds.
        AreaId = null;
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        AccountSharedPref.getIntance(this);
        // No dialog is shown or dismissed for this request, because it is started by a spinner
        // selection.
        Call<JsonElement> call = apiService.GetAreasList(cityID);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    if (jsonObject.getJSONObject("Response").getString("Code").equals("200")) {
                        Gson gson = new Gson();
                        final Areas areas[] = gson.fromJson(String.valueOf(jsonObject.getJSONArray("Data")), Areas[].class);

                        String list[] = new String[areas.length];
                        for (int i = 0; i < areas.length; i++) {
                            // Each label joins the area name and its sector with "-". The labels
                            // stay index-aligned with areas.
                            list[i] = areas[i].getAreaName() + "-" + areas[i].getSector();
                        }

                        area.setAdapter(new ArrayAdapter<String>(CheckOutActivity.this, R.layout.row_existing_location, R.id.menuTv, list));

                        area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                                // Only a selection made after a successful load sets AreaId. If
                                // this request fails, AreaId stays null from the reset above.
                                AreaId = areas[pos].getAreaId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else {
                        Toast.makeText(CheckOutActivity.this, jsonObject.getJSONObject("Response").getString("Message"), Toast.LENGTH_SHORT).show();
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

    private void GetAccountDetails() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        AccountSharedPref.getIntance(this);
        // Passes the stored customer id and getReg_fname as the two request values.
        Call<JsonElement> call = apiService.GetCustomerDetails(AccountSharedPref.getReg_customerid(), AccountSharedPref.getReg_fname());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                dismissDialog();
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    if (jsonObject.getJSONObject("Response").getString("Code").equals("200")) {
                        Gson gson = new Gson();

                        // The "Data" object is mapped by Gson onto CustomerAccountDetails. Its
                        // address list both labels the spinner and backs the selection listener.
                        final CustomerAccountDetails customerAccountDetails = gson.fromJson(String.valueOf(jsonObject.getJSONObject("Data")), CustomerAccountDetails.class);
                        // Customer_Address
                        String list[] = new String[customerAccountDetails.getCustomerAddresses().size()];

                        for (int i = 0; i < customerAccountDetails.getCustomerAddresses().size(); i++) {

                            // Each label reads city-area-sector, for example
                            // "CityA-AreaB-SectorC". The positions match getCustomerAddresses().
                            list[i] = customerAccountDetails.getCustomerAddresses().get(i).getCityName() + "-" +
                                    customerAccountDetails.getCustomerAddresses().get(i).getAreaName() + "-" +
                                    customerAccountDetails.getCustomerAddresses().get(i).getSector();

                        }

                        // Setting a new adapter makes the spinner select its first entry, so the
                        // first saved address is priced at once. With no saved addresses, nothing
                        // is selected and addressID stays null.
                        exitinglocation.setAdapter(new ArrayAdapter<String>(CheckOutActivity.this, R.layout.row_existing_location, R.id.menuTv, list));
                        exitinglocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                // Each selection, including the automatic first one, opens the
                                // dialog that GetDeliverydetails' callback closes.
                                showDialog("Loading...");
                                // addressID is set from the tapped address before its delivery
                                // details arrive. branchId is only replaced when that response
                                // comes back.
                                addressID = String.valueOf(customerAccountDetails.getCustomerAddresses().get(position).getCustomerAddressId());
                                GetDeliverydetails(customerAccountDetails.getCustomerAddresses().get(position).getAreaId());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    } else {
                        Toast.makeText(CheckOutActivity.this, jsonObject.getJSONObject("Response").getString("Message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    private void GetDeliverydetails(final Integer areaId) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        AccountSharedPref.getIntance(this);
        // The area id is sent as text, with a second fixed value of "0".
        Call<JsonElement> call = apiService.GetDeliveryDetails(String.valueOf(areaId), "0");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                dismissDialog();
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    if (jsonObject.getJSONObject("Response").getString("Code").equals("200")) {

                        // Only the first element of "Data" is used for the branch and the fee.
                        branchId = jsonObject.getJSONArray("Data").getJSONObject(0).getString("BranchId");
                        String dfees = jsonObject.getJSONArray("Data").getJSONObject(0).getString("DeliveryFees");
                        double deliveryFee = Double.valueOf(dfees);
                        // The fee is parsed as a double and cast to int for display, which drops
                        // any fraction. "150.0" shows as "Rs.150", and PlaceOrder later reads this
                        // label back.
                        deliveryFess.setText("Rs." + (int) deliveryFee);


                        Calendar realCalendarTime = Calendar.getInstance();
                        Calendar afterAddingCalendartime = (Calendar) realCalendarTime.clone();
                        // The expected delivery time is the device clock plus 45 minutes, not a
                        // value from the server. A 13:30 start shows as 14:15:00.
                        afterAddingCalendartime.add(Calendar.MINUTE, 45);

                        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        // The result has the form yyyy-MM-dd HH:mm:ss, and it is only displayed,
                        // never sent with the order.
                        String dateStr = parser.format(afterAddingCalendartime.getTime());
                        deliveryTime.setText("" + dateStr);

                        String totalP = Storage.total_price;
                        subtotal.setText(totalP);

                        // Storage.total_price must be a three-character prefix followed by an
                        // integer. With "Rs.850" and a fee of 150, the total is 850 + 150 = 1000,
                        // shown as "Rs.1000". A reply without code "200" leaves every label
                        // unchanged.
                        int total = Integer.valueOf(totalP.substring(3, totalP.length())) + (int) deliveryFee;
                        totalPrice.setText("Rs." + total);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissDialog();
            }
        });

    }

    /**
     * Opens a new cancelable, non-indeterminate dialog only when none is showing. A load started
     * while another is pending does not stack a second dialog.
     */
    protected void showDialog(String s) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(this, "Please wait...", s, false, true);
        }
    }

    /**
     * Does nothing when no dialog has been created yet. Otherwise it closes the one shared dialog,
     * whoever opened it.
     */
    protected void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }
}
