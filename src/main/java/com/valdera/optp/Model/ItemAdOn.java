/*
 * Holds one add-on for an item. Six fields map JSON keys through @SerializedName and @Expose.
 * checked, AdOnQty and AdOnTotalPrice carry no annotations: a Gson built with
 * excludeFieldsWithoutExposeAnnotation skips them, while a default Gson maps them by field name.
 */
package com.valdera.optp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemAdOn {
    /**
     * These boxed Integer fields stay null when their key is missing, and unboxing such a value
     * into an int throws.
     */
    @SerializedName("AddOnId")
    @Expose
    private Integer AddOnId;
    @SerializedName("ItemId")
    @Expose
    private Integer ItemId;
    @SerializedName("AddOnName")
    @Expose
    private String AddOnName;
    @SerializedName("Price")
    @Expose
    private Integer Price;
    @SerializedName("MinQty")
    @Expose
    private Integer MinQty;
    @SerializedName("MaxQty")
    @Expose
    private Integer MaxQty;
    /**
     * Selection and quantity state kept beside the parsed fields.
     */
    private boolean checked;
    private int AdOnQty;
    /**
     * Nothing here derives this total from Price and AdOnQty, so whoever changes the quantity must
     * also set the total.
     */
    private int AdOnTotalPrice;

    public int getAdOnTotalPrice() {
        return AdOnTotalPrice;
    }

    public void setAdOnTotalPrice(int adOnTotalPrice) {
        AdOnTotalPrice = adOnTotalPrice;
    }

    public int getAdOnQty() {
        return AdOnQty;
    }

    /**
     * MinQty and MaxQty are not checked when the quantity is set.
     */
    public void setAdOnQty(int adOnQty) {
        AdOnQty = adOnQty;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Integer getAddOnId() {
        return AddOnId;
    }

    public void setAddOnId(Integer addOnId) {
        AddOnId = addOnId;
    }

    public Integer getItemId() {
        return ItemId;
    }

    public void setItemId(Integer itemId) {
        ItemId = itemId;
    }

    public String getAddOnName() {
        return AddOnName;
    }

    public void setAddOnName(String addOnName) {
        AddOnName = addOnName;
    }

    public Integer getPrice() {
        return Price;
    }

    public void setPrice(Integer price) {
        Price = price;
    }

    public Integer getMinQty() {
        return MinQty;
    }

    public void setMinQty(Integer minQty) {
        MinQty = minQty;
    }

    public Integer getMaxQty() {
        return MaxQty;
    }

    public void setMaxQty(Integer maxQty) {
        MaxQty = maxQty;
    }
}
