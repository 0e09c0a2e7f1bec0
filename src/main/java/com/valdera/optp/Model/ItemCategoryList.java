/*
 * Gson reads one item with its price, its image path and the id and name of its group, so a flat
 * list can be grouped by ItemGroupId. @Expose matters only for a Gson built to exclude unannotated
 * fields, and all six fields carry it. Boxed numbers are null when a key is missing.
 */
package com.valdera.optp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one item of a category, with the item group it belongs to.
 */
public class ItemCategoryList {
    @SerializedName("ItemId")
    @Expose
    private Integer itemId;
    @SerializedName("ItemName")
    @Expose
    private String itemName;
    @SerializedName("Price")
    @Expose
    private Integer price;
    @SerializedName("ItemGroupId")
    @Expose
    private Integer itemGroupId;
    @SerializedName("GroupName")
    @Expose
    private String groupName;
    @SerializedName("ItemImagePath")
    @Expose
    private String itemImagePath;

    public Integer getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getItemGroupId() {
        return itemGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getItemImagePath() {
        return itemImagePath;
    }
}
