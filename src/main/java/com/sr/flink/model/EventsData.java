/*
 * Gson target for an event-list response. Each Data event carries its own fields plus a full
 * nested EstablishmentData.Data record, which DistanceEventSort reads for ordering by distance.
 * Dates arrive as strings and are not parsed here, and the natural order of events is by
 * event_name.
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventsData {
    public class Data implements Serializable, Comparable<Data> {

        @SerializedName("town_id")
        public String town_id;

        @SerializedName("event_id")
        public String event_id;

        @SerializedName("latitude")
        public String latitude;

        @SerializedName("longitude")
        public String longitude;

        @SerializedName("user_id")
        public String user_id;

        @SerializedName("event_name")
        public String event_name;

        @SerializedName("event_banner")
        public String event_banner;

        @SerializedName("only_date")
        public String only_date;

        @SerializedName("town_name")
        public String town_name;

        @SerializedName("user_name")
        public String user_name;

        @SerializedName("address")
        public String address;

        @SerializedName("already_rated")
        public String already_rated;

        @SerializedName("email")
        public String email;

        @SerializedName("email_bookings")
        public String email_bookings;

        @SerializedName("phone_number")
        public String phone_number;

        @SerializedName("website")
        public String website;

        @SerializedName("error")
        public String error;

        /**
         * Raw string; no date parsing or time-zone handling takes place in this class.
         */
        @SerializedName("event_datetime")
        public String event_datetime;

        @SerializedName("long_description")
        public String long_description;


        /**
         * Must be present with a numeric distance whenever events are sorted with
         * DistanceEventSort, which otherwise throws.
         */
        @SerializedName("establishments_details")
        public EstablishmentData.Data establishments_details;


        @Override
        public int compareTo(Data data) {
            // Case-sensitive ordering by event_name; a null name throws NullPointerException.
            return event_name.compareTo(data.event_name);
        }

    }

    @SerializedName("success")
    public String success;

    @SerializedName("data")
    public ArrayList<Data> data;
}
