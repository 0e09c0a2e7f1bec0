/*
 * Gson fills both fields from CityId and CityName; the id stays a string, and a missing key leaves
 * null.
 */
package com.valdera.optp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a city from GetAllCities.
 */
public class Cities {
    @SerializedName("CityId")
    private String cityId;
    @SerializedName("CityName")
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
