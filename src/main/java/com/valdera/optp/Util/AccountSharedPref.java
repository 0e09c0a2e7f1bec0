/*
 * Static store for account, address, cart, order and chat details, backed by the app's default
 * SharedPreferences. getIntance must run with a Context before any other method, because every
 * other accessor except the password pair dereferences the static sharedPreferences field and
 * throws NullPointerException while it is null. Setters write with commit(), which blocks until
 * the value reaches disk, and string getters return "" for a key never stored. The key strings are
 * public and mutable, so reassigning one sends later reads and writes to a different stored entry.
 */
package com.valdera.optp.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AccountSharedPref {
    /**
     * Assigned only by getIntance and shared by every caller in the process.
     */
    static SharedPreferences sharedPreferences;
    public static  String reg_customerid="customer_id";
    public static  String reg_addressid="address_id";
    public static  String reg_fname="reg_fname";
    public static  String reg_lastname="reg_lastname";
    public static  String reg_email="reg_email";
    public static  String reg_city="reg_city";
    public static  String reg_address="reg_address";
    public static  String reg_phone="reg_phone";
    public static  String reg_gender="reg_gender";
    public static  String usercart="cart";
    public static  String savefirsttimecartdate="firsttimecartdate";
    public static  String orders="orders";
    public static  String ship_address="ship_address";
    public static  String bill_address="bill_address";
    public static  String  password="password";
    public static  String login_status="login_status";
    public static  String loginFromlocalORSocial="loginfrom";
    public static  String closeapp="close";
    public static  String chatName="chatname";
    public static  String chatEmail="chatemail";



    /**
     * Stored as an int. getCloseapp returns 1 until a value has been saved.
     */
    public static void setCloseapp(int time) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(closeapp, time);
        editor.commit();
    }
    public static int getCloseapp() {
        return (sharedPreferences.getInt(closeapp,1));
    }

    public static void setChatName(String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(chatName, name);
        editor.commit();
    }

    public static void setChatEmail(String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(chatEmail, name);
        editor.commit();
    }

    public static String getChatName() {
        return (sharedPreferences.getString(chatName,""));
    }

    public static String getChatEmail() {
        return (sharedPreferences.getString(chatEmail,""));

    }

    /**
     * Stored as a plain string. getLoginFrom returns "" until one is set.
     */
    public static void setLoginFrom(String loginfrom) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(loginFromlocalORSocial, loginfrom);
        editor.commit();
    }

    public static String getLoginFrom() {
        return (sharedPreferences.getString(loginFromlocalORSocial,""));
    }

    /**
     * Safe to call more than once. Each call fetches the same default preferences file again.
     */
    public static void getIntance(Context con)
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(con);
    }

    /**
     * Returns "" when no id has been saved, so callers test for the empty string rather than null.
     */
    public static String  getReg_customerid() {
        return(sharedPreferences.getString(reg_customerid,""));
    }

    public static void setReg_customerid(String customed) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(reg_customerid,customed);
        editor.commit();
    }

    public static String  getReg_addressid() {
        return(sharedPreferences.getString(reg_addressid,""));
    }

    public static void setReg_addressid(String reg_addressd) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(reg_addressid,reg_addressd);
        editor.commit();
    }

    public static String  getReg_fname() {
        return(sharedPreferences.getString(reg_fname,""));
    }

    public static void setReg_fname(String reg_fame) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(reg_fname,reg_fame);
        editor.commit();
    }
    public static String  getReg_lastname() {
        return(sharedPreferences.getString(reg_lastname,""));
    }

    public static void setReg_lastname(String reg_lastnme) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(reg_lastname,reg_lastnme);
        editor.commit();
    }
    public static String  getReg_email() {
        return(sharedPreferences.getString(reg_email,""));
    }

    public static void setReg_email(String reg_emai) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(reg_email,reg_emai);
        editor.commit();
    }
    public static String  getReg_city() {
        return(sharedPreferences.getString(reg_city,""));
    }

    public static void setReg_city(String reg_cit) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(reg_city,reg_cit);
        editor.commit();
    }
    public static String  getReg_address() {
        return(sharedPreferences.getString(reg_address,""));
    }

    public static void setReg_address(String reg_addrss) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(reg_address,reg_addrss);
        editor.commit();
    }
    public static String  getReg_phone() {
        return(sharedPreferences.getString(reg_phone,""));
    }

    public static void setReg_phone(String rg_phone) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(reg_phone,rg_phone);
        editor.commit();
    }
    public static String  getReg_gender() {
        return(sharedPreferences.getString(reg_gender,""));
    }

    public static void setReg_gender(String rg_gender) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(reg_gender,rg_gender);
        editor.commit();
    }

    /**
     * Orders are kept as a single string that the caller encodes and decodes itself.
     */
    public static String  getOrders() {
        return(sharedPreferences.getString(orders,""));
    }

    public static void setOrders(String order) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(orders,order);
        editor.commit();
    }

    public static String  getShip_address() {
        return(sharedPreferences.getString(ship_address,""));
    }

    public static void setShip_address(String ship_addres) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(ship_address,ship_addres);
        editor.commit();
    }


    public static String  getBill_address() {
        return(sharedPreferences.getString(bill_address,""));
    }

    public static void setBill_address(String bill_addess) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(bill_address,bill_addess);
        editor.commit();
    }

    /**
     * Does not touch SharedPreferences. It returns the static password field, which starts as the
     * key text "password" and returns that until setPassword is called.
     */
    public static String getPassword() {
       return (password);
    }

    /**
     * Overwrites the static key field in memory only, so the value is lost when the process ends
     * and is never written to disk.
     */
    public static void setPassword(String password) {
      AccountSharedPref.password = password;
    }

    public static String getLogin_status() {
        return (sharedPreferences.getString(login_status,""));
    }

    /**
     * Login state is a string, so callers compare text, and "" means nothing has been stored.
     */
    public static void setLogin_status(String logi_status) {
        SharedPreferences.Editor  editor=sharedPreferences.edit();
        editor.putString(login_status,logi_status);
        editor.commit();
    }


    /**
     * Replaces the whole cart string in one write, with no merging. The caller parses it back from
     * JSON.
     */
    public static void setCartList(String json) {
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(usercart,json);
        editor.commit();
    }

    public static String  getCartList() {

        return(sharedPreferences.getString(usercart,""));
    }

    /**
     * Stores the date string exactly as given, so its format is whatever the caller chose.
     */
    public static  void setDateWhenUserFirstTimeGotoCart(String format) {

        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(savefirsttimecartdate,format);
        editor.commit();
    }

    public static String getDateWhenUserFirstTimeGotoCart(){
        return(sharedPreferences.getString(savefirsttimecartdate,""));
    }
}
