/*
 * Declares the server endpoints as Retrofit methods. Each returns a Call that performs a POST when
 * it is executed or enqueued. Most return a raw JsonElement for the caller to pick apart, while
 * some GetItemCategory variants let Gson bind the reply straight into model classes.
 * @FormUrlEncoded methods send each @Field as a form field, while the placeOrder overloads send a
 * whole body. Because every path starts with "/", Retrofit resolves it against the host root of
 * the base URL and drops any path the base URL carries.
 */
package com.valdera.optp.Services;

import com.google.gson.JsonElement;
import com.valdera.optp.Model.Combos.ComboDetail.ComboDetailModel;
import com.valdera.optp.Model.Combos.CombosModel;
import com.valdera.optp.Model.Deals.DealsDetail.DealsDetailModel;
import com.valdera.optp.Model.Deals.DealsModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Has no parameters, so Retrofit sends the POST with an empty body.
     */
    @POST("/cms/api/GetAllCities")
    Call<JsonElement> GetCityList();

    @FormUrlEncoded
    @POST("/cms/api/GetAreas")
    Call<JsonElement> GetAreasList(@Field("CityId") String cityId);

    @FormUrlEncoded
    @POST("/cms/api/GetDeliveryFeesandAreas")
    Call<JsonElement> GetDeliveryDetails(@Field("AreaId") String areaId, @Field("BranchId") String branchId);

    /**
     * When only the Gson converter is registered, a String body is sent as a quoted, escaped JSON
     * string literal, not as raw text.
     */
    @POST("/cms/api/OrderPlacement")
    Call<JsonElement> placeOrder(@Body String params);

    /**
     * A RequestBody is sent byte for byte, with the media type the caller gave it.
     */
    @POST("/cms/api/OrderPlacement")
    Call<JsonElement> placeOrder(@Body RequestBody file);

    @FormUrlEncoded
    @POST("/cms/api/GetCustomerDetails")
    Call<JsonElement> GetCustomerDetails(@Field("CustomerAccountId") String CustId, @Field("Name") String Name);

    @FormUrlEncoded
    @POST("/cms/api/GetForgetPasswordOTP")
    Call<JsonElement> GetOtp(@Field("MobileNo") String phone);

    @FormUrlEncoded
    @POST("/cms/api/UpdatePassword")
    Call<JsonElement> UpdatePassword(@Field("MobileNo") String phone, @Field("OTP") String otp, @Field("Password") String pass, @Field("ConfirmPassword") String cnfrmPss);

    @FormUrlEncoded
    @POST("/cms/api/IUCustomerAddrress")
    Call<JsonElement> AddNewAddress(@Field("IsNew") String isNew, @Field("CustomerAccountId") String customerAccountId,
                                    @Field("CustomerAddressId") String CustomerAddressId, @Field("CityId") String cityId,
                                    @Field("AreaId") String areaId, @Field("Sector") String sector, @Field("Address") String address,
                                    @Field("CustomerAddressTypeId") String customerAddressTypeId);

    @FormUrlEncoded
    @POST("/cms/api/CustomerLogin")
    Call<JsonElement> signinUser(@Field("MobileNo") String UserName, @Field("Password") String Password);

    @FormUrlEncoded
    @POST("/cms/api/CustomerSignup")
    Call<JsonElement> signupUser(@Field("Name") String UserName, @Field("Email") String Email, @Field("MobileNo") String MobileNo, @Field("Password") String Password, @Field("ConfirmPassword") String Confirm_Pass);


    /**
     * The path is resolved against the base URL of whichever Retrofit instance created this proxy.
     */
    @POST("/optpnew/welcome/get_banners")
    Call<JsonElement> GetSlider();

    /**
     * Sends the form key in lower case as id, while the other GetItemCategory methods send Id. The
     * key is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/cms/api/GetItemCategory")
    Call<JsonElement> GetCategories(@Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("/cms/api/GetItemCategory")
    Call<JsonElement> GetCategoryList(@Field("Id") String id, @Field("type") String type);

    /**
     * All seven GetItemCategory methods hit the same endpoint and differ only in their keys and
     * return types. The Gson-bound ones fail at parse time if the reply for the given type does
     * not match the model's shape.
     */
    @FormUrlEncoded
    @POST("/cms/api/GetItemCategory")
    Call<ComboDetailModel> getComboDetails(@Field("Id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("/cms/api/GetItemCategory")
    Call<DealsModel> getDeals(@Field("Id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("/cms/api/GetItemCategory")
    Call<CombosModel> getCombos(@Field("Id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("/cms/api/GetItemCategory")
    Call<JsonElement> GetAdOns(@Field("Id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("/cms/api/GetItemCategory")
    Call<DealsDetailModel> getDealDetails(@Field("Id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("/cms/api/GetOrderHistory")
    Call<JsonElement> OrderHistory(@Field("CustomerAccountId") String customerId);
}
