package com.valdera.optp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an area of a city from GetAreas.
 */
public class Areas {
    @SerializedName("AreaId")
    private String areaId;
    @SerializedName("AreaName")
    private String areaName;
    @SerializedName("Sector")
    private String sector;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getSector() {
        return sector;
    }
}
