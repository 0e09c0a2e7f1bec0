/*
 * Holds one add-on row from an order-history response, filled by Gson from the JSON keys named in
 * each @SerializedName. @Expose only matters to a Gson built to honour it. Every field is a boxed
 * type, so a key missing from the JSON leaves the field null rather than zero, and callers must
 * null-check before unboxing. The getters and setters read and write the fields directly, with no
 * checks or conversion.
 */
package com.valdera.optp.Model.History;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemAddOn
{
    @SerializedName("OrderId")
    @Expose
    private Integer orderId;
    @SerializedName("OrderDetailId")
    @Expose
    private Integer orderDetailId;
    @SerializedName("AddOnId")
    @Expose
    private Integer addOnId;
    @SerializedName("AddOnQty")
    @Expose
    private Integer addOnQty;
    /**
     * Parsed as a whole number. A JSON value with a fractional part makes Gson throw while
     * parsing.
     */
    @SerializedName("AddOnTotalPrice")
    @Expose
    private Integer addOnTotalPrice;
    @SerializedName("ItemId")
    @Expose
    private Integer itemId;
    @SerializedName("ComboId")
    @Expose
    private Integer comboId;
    @SerializedName("ComboGroupId")
    @Expose
    private Integer comboGroupId;
    @SerializedName("AddOnName")
    @Expose
    private String addOnName;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(Integer orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public Integer getAddOnId() {
        return addOnId;
    }

    public void setAddOnId(Integer addOnId) {
        this.addOnId = addOnId;
    }

    public Integer getAddOnQty() {
        return addOnQty;
    }

    public void setAddOnQty(Integer addOnQty) {
        this.addOnQty = addOnQty;
    }

    public Integer getAddOnTotalPrice() {
        return addOnTotalPrice;
    }

    public void setAddOnTotalPrice(Integer addOnTotalPrice) {
        this.addOnTotalPrice = addOnTotalPrice;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getComboId() {
        return comboId;
    }

    public void setComboId(Integer comboId) {
        this.comboId = comboId;
    }

    public Integer getComboGroupId() {
        return comboGroupId;
    }

    public void setComboGroupId(Integer comboGroupId) {
        this.comboGroupId = comboGroupId;
    }

    public String getAddOnName() {
        return addOnName;
    }

    public void setAddOnName(String addOnName) {
        this.addOnName = addOnName;
    }
}
