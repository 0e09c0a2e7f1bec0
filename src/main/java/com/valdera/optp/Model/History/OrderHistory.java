/*
 * Gson reads one order with its amount, its delivery fee and its OrderDetail lines. Every field is
 * boxed or a list, so each getter returns null when its key is absent from the answer.
 */
package com.valdera.optp.Model.History;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one past order from GetOrderHistory.
 */
public class OrderHistory {
    @SerializedName("OrderId")
    private Integer orderId;
    @SerializedName("OrderAmount")
    private Integer orderAmount;
    @SerializedName("DeliveryFees")
    private Integer deliveryFees;
    @SerializedName("OrderDetail")
    private List<OrderDetail> orderDetail;

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getOrderAmount() {
        return orderAmount;
    }

    public Integer getDeliveryFees() {
        return deliveryFees;
    }

    public List<OrderDetail> getOrderDetail() {
        return orderDetail;
    }
}
