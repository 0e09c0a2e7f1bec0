package com.valdera.optp.Model;

import java.util.List;

/**
 * Holds one combo line of an order: names, image, ids, a double price, an int amount, redeem
 * points and the list of OrderDetailItem entries. The fields are package-private and have no
 * annotations.
 */
public class OrderDetail {
    /**
     * combouniqueId is kept separately from comboId, and each has its own accessors.
     */
    String comboname, image, comboId, combouniqueId;
    double price;
    int comboAmount;
    int RedeemPoint;
    /**
     * Null until setOrderDetailItem is called, and the getter returns this same list reference.
     */
    List<OrderDetailItem> orderDetailItem;

    public String getCombouniqueId() {
        return combouniqueId;
    }

    public void setCombouniqueId(String combouniqueId) {
        this.combouniqueId = combouniqueId;
    }

    public String getComboname() {
        return comboname;
    }

    public void setComboname(String comboname) {
        this.comboname = comboname;
    }

    public List<OrderDetailItem> getOrderDetailItem() {
        return orderDetailItem;
    }

    public void setOrderDetailItem(List<OrderDetailItem> orderDetailItem) {
        this.orderDetailItem = orderDetailItem;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public int getComboAmount() {
        return comboAmount;
    }

    public void setComboAmount(int comboAmount) {
        this.comboAmount = comboAmount;
    }

    public int getRedeemPoint() {
        return RedeemPoint;
    }

    public void setRedeemPoint(int redeemPoint) {
        RedeemPoint = redeemPoint;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
