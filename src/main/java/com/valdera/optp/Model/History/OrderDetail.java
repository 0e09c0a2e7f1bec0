package com.valdera.optp.Model.History;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one line of a past order.
 */
public class OrderDetail {
    @SerializedName("Quantity")
    private Integer quantity;
    @SerializedName("ItemName")
    private String itemName;

    public Integer getQuantity() {
        return quantity;
    }

    public String getItemName() {
        return itemName;
    }
}
