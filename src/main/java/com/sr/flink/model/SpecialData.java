/*
 * Gson target for a list of specials. Each Data special points to its establishment through a
 * nested EstablishmentData.Data. That nested record drives both the natural order of specials, by
 * establishment name, and DistanceSpecialSort, by the establishment's parsed distance.
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpecialData {

    public class Data implements Comparable<Data> {
        @SerializedName("short_description")
        public String short_description;

        @SerializedName("long_description")
        public String long_description;

        @SerializedName("establishment_id")
        public String establishment_id;

        @SerializedName("already_rated")
        public String already_rated;

        @SerializedName("town_name")
        public String town_name;

        @SerializedName("reference_code")
        public String reference_code;

        @SerializedName("town_id")
        public String town_id;

        @SerializedName("banner_image")
        public String banner_image;

        @SerializedName("error")
        public String error;


        @SerializedName("establishments_details")
        public EstablishmentData.Data establishments_details;

        @Override
        public int compareTo(Data data) {
            // Orders specials by their establishment's name rather than by any field of the
            // special itself, so two specials of one establishment compare equal; a null
            // establishment or name throws NullPointerException.
            return establishments_details.establishment_name.compareTo(data.establishments_details.establishment_name);
        }
    }

    @SerializedName("success")
    public String success;

    @SerializedName("data")
    public ArrayList<Data> data;


}
