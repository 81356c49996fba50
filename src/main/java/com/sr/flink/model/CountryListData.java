/*
 * Gson target for a country-list response in which each country carries its own towns. Coordinates
 * and distance arrive as strings; DistanceCountrySort and DistanceTownSort parse distance with
 * Double.valueOf, while the natural order of countries is by name.
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountryListData {

    /**
     * Extends its outer class, so each country also carries the inherited success and data fields.
     */
    public class Data extends CountryListData implements Comparable<Data> {
        @SerializedName("country_id")
        public String country_id;
        @SerializedName("country_name")
        public String country_name;
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("country_image")
        public String country_image;
        @SerializedName("short_description")
        public String short_description;

        /**
         * Kept as a string; sorting by distance requires it to parse as a double.
         */
        @SerializedName("distance")
        public String distance;

        @SerializedName("towns")
        public ArrayList<TownData> towns;

        @Override
        public int compareTo(Data data) {
            // Case-sensitive String order: "Zimbabwe" sorts before "zambia" because 'Z' is 90 and
            // 'z' is 122. A null country_name throws NullPointerException.
            return country_name.compareTo(data.country_name);
        }
    }

    public class TownData implements Comparable<TownData>{
        @SerializedName("town_id")
        public String town_id;

        @SerializedName("town_name")
        public String town_name;

        @SerializedName("town_long")
        public String town_long;

        @SerializedName("town_lat")
        public String town_lat;

        @SerializedName("short_description")
        public String short_description;

        @SerializedName("town_image")
        public String town_image;

        @SerializedName("town_image_250")
        public String town_image_250;

        @SerializedName("town_image_70")
        public String town_image_70;

        @SerializedName("distance")
        public String distance;



        @Override
        public int compareTo(TownData townData) {
            // Every pair compares equal, so a natural-order sort leaves towns in their input
            // order; DistanceTownSort orders them by distance.
            return 0;
        }
    }

    @SerializedName("success")
    public String success;

    @SerializedName("data")
    public ArrayList<Data> data;

}
