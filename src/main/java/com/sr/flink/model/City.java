package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one city, keeping the upper-case JSON keys as field names.
 */
public class City {

    @SerializedName("CITY_NAME")
    public String CITY_NAME;
    @SerializedName("CITYID")
    public String CITYID;
}
