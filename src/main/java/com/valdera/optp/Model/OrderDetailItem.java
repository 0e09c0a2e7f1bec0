/*
 * Plain mutable holder for one item of a cart entry, filled through setters. No setter checks or
 * derives anything. totalPrice is stored as given and does not follow quantitySelected or
 * itemAdonsList, so whoever changes one of them must keep the others in step.
 */
package com.valdera.optp.Model;

import java.util.List;

/**
 * One item of a cart entry (OrderDetail): the item, its quantity, total and chosen add-ons.
 */
public class OrderDetailItem {
    String itemId, itemName, comboGroupId, offerId, comboUniqueId;
    /**
     * Primitive ints, so an unset quantity or total reads 0 rather than null.
     */
    int quantitySelected, totalPrice;
    List<ItemAdOn> itemAdonsList;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<ItemAdOn> getItemAdonsList() {
        return itemAdonsList;
    }

    /**
     * Keeps the list reference it is given, so the caller's later changes to that list show
     * through.
     */
    public void setItemAdonsList(List<ItemAdOn> itemAdonsList) {
        this.itemAdonsList = itemAdonsList;
    }

    public int getQuantitySelected() {
        return quantitySelected;
    }

    public void setQuantitySelected(int quantitySelected) {
        this.quantitySelected = quantitySelected;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getComboGroupId() {
        return comboGroupId;
    }

    public void setComboGroupId(String comboGroupId) {
        this.comboGroupId = comboGroupId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setComboUniqueId(String comboUniqueId) {
        this.comboUniqueId = comboUniqueId;
    }
}
