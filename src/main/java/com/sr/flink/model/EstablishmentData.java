/*
 * Gson target for an establishment-list response. Each Data entry holds one establishment together
 * with its category id, extra images, forms, contacts, opening hours and websites. Each entry can
 * be placed on a map as a LocationItem by converting its string coordinates to a LatLng. Its
 * natural order is by establishment_name, and DistanceEstablishmentSort orders entries by parsed
 * distance. The same Data type is also nested inside EventsData and SpecialData entries.
 */
package com.sr.flink.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.sr.flink.interfaces.LocationItem;

import java.io.Serializable;
import java.util.ArrayList;

public class EstablishmentData {

    /**
     * One establishment; EventsData and SpecialData entries embed this type for their
     * establishment details.
     */
    public class Data implements Serializable, Comparable<Data>, LocationItem {
        /**
         * Resolves to the id-only MainCategoryData nested below, not the top-level model class of
         * the same name, because the inner declaration shadows it.
         */
        @SerializedName("main_category_details")
        public MainCategoryData main_category_details;
        @SerializedName("establishment_id")
        public String establishment_id;
        @SerializedName("establishment_image")
        public String establishment_image;

        @SerializedName("address")
        public String address;

        @SerializedName("short_description")
        public String short_description;

        @SerializedName("long_description")
        public String long_description;

        @SerializedName("total_ratings")
        public String total_ratings;

        @SerializedName("already_rated")
        public String already_rated;


        @SerializedName("email")
        public String email;

        @SerializedName("email_bookings")
        public String email_bookings;

        @SerializedName("phone_number")
        public String phone_number;

        @SerializedName("town_id")
        public String town_id;

        /**
         * A numeric string; DistanceEstablishmentSort, DistanceEventSort and DistanceSpecialSort
         * all parse it with Double.valueOf.
         */
        @SerializedName("distance")
        public String distance;

        @SerializedName("time_type")
        public String time_type;

        @SerializedName("user_name")
        public String user_name;

        @SerializedName("error")
        public String error;

        @SerializedName("website")
        public String website;

        @SerializedName("est_lat")
        public String est_lat;

        @SerializedName("est_long")
        public String est_long;

        @SerializedName("working_hour_type")
        public String working_hour_type;

        @SerializedName("price")
        public String price;

        /**
         * Read from JSON as int, unlike most fields here, and 0 when the key is absent.
         */
        @SerializedName("events_count")
        public int events_count;

        @SerializedName("specials_count")
        public int specials_count;

        @SerializedName("other_images")
        public ArrayList<ImagesData> other_images;

        @SerializedName("forms")
        public ArrayList<FormsData> forms;

        @SerializedName("contacts")
        public ArrayList<ContactsData> contacts;

        @SerializedName("working_hours_details")
        public ArrayList<PublicHoursData> working_hours_details;

        @SerializedName("websites")
        public ArrayList<WebsiteData> websites;

        /**
         * An int read from the "expand" key, 0 when absent.
         */
        @SerializedName("expand")
        public int expand;


        @Override
        public int compareTo(Data data) {
            // Compares establishment_name (declared below) case-sensitively; a null name throws
            // NullPointerException.
            return establishment_name.compareTo(data.establishment_name);
        }

        @Override
        public LatLng getPosition() {
            LatLng latLng ;
            // Any failure maps to (0.0, 0.0): for example est_lat "12.5" with est_long "abc"
            // throws NumberFormatException, and a null coordinate throws too, so the item is
            // placed at zero latitude and longitude instead of propagating the error.
            try {
                latLng = new LatLng(Double.valueOf(est_lat), Double.valueOf(est_long));
            } catch (Exception e) {
                latLng = new LatLng(0.0, 0.0);
            }
            return latLng;
        }

        @SerializedName("establishment_name")
        public String establishment_name;

        /**
         * Carries only the category id; it shadows the fuller top-level MainCategoryData inside
         * Data.
         */
        public class MainCategoryData implements Serializable {
            @SerializedName("main_category_id")
            public String main_category_id;
        }


        /**
         * One opening-hours slot, with arrival and departure times kept as raw strings plus its
         * own time_type.
         */
        public class PublicHoursData implements Serializable {
            @SerializedName("arrival_time")
            public String arrival_time;
            @SerializedName("departure_time")
            public String departure_time;

            @SerializedName("time_type")
            public String time_type;
        }

        public class WebsiteData implements Serializable {
            @SerializedName("website_link")
            public String website_link;

            @SerializedName("description")
            public String description;
        }

        /**
         * One extra image, with an optional link and description.
         */
        public class ImagesData implements Serializable {
            @SerializedName("establishment_image")
            public String establishment_image;
            @SerializedName("website_link")
            public String website_link;

            @SerializedName("description")
            public String description;
        }


        public class FormsData implements Serializable {
            @SerializedName("website_link")
            public String website_link;

            @SerializedName("description")
            public String description;
        }

        /**
         * One contact person: name, image, contact value, email and description.
         */
        public class ContactsData implements Serializable {
            @SerializedName("name")
            public String name;
            @SerializedName("image")
            public String image;
            @SerializedName("contact")
            public String contact;

            @SerializedName("email")
            public String email;

            @SerializedName("description")
            public String description;
        }
    }


    @SerializedName("success")
    public String success;

    /**
     * Establishments in response order; sort with compareTo or DistanceEstablishmentSort as
     * needed.
     */
    @SerializedName("data")
    public ArrayList<Data> data;

}
