/*
 * Gson fills each field from the key in its annotation. The ids are boxed Integers, so a missing
 * key gives null, and unboxing that into an int throws NullPointerException. City, area and sector
 * come as names beside the numeric AreaId.
 */
package com.valdera.optp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one saved address of the customer.
 */
public class CustomerAddress {
    @SerializedName("CustomerAddressId")
    private Integer customerAddressId;
    @SerializedName("CityName")
    private String cityName;
    @SerializedName("AreaName")
    private String areaName;
    @SerializedName("Sector")
    private String sector;
    @SerializedName("AreaId")
    private Integer areaId;

    public Integer getCustomerAddressId() {
        return customerAddressId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getSector() {
        return sector;
    }

    public Integer getAreaId() {
        return areaId;
    }
}
