/*
 * City with its outlet locations, filled either by Gson or through the constructor. Location is a
 * non-static inner class, so code outside Gson needs an OutletLocations instance to create one.
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OutletLocations implements Serializable {

    @SerializedName("cityId")
    public String cityId;

    @SerializedName("cityName")
    public String cityName;

    @SerializedName("Locations")
    public ArrayList<Location> Locations;



    /**
     * Stores the given list itself without copying, so later changes to that list show through
     * Locations.
     */
    public OutletLocations(String cityId, String cityName, ArrayList<Location> locations) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.Locations = locations;

    }
        /**
         * Non-static inner class, so construction outside Gson takes the form outer.new
         * Location().
         */
        public class Location implements Serializable {
            @SerializedName("locationId")
            public String locationId;

            @SerializedName("locationName")
            public String locationName;

            @SerializedName("outletId")
            public String outletId;

            @SerializedName("Address")
            public String Address;

            @SerializedName("latitude")
            public String latitude;

            @SerializedName("longitude")
            public String longitude;
        }

}
