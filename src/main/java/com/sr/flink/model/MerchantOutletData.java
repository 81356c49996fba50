/*
 * Gson target for a merchant-outlets response: a status string and a wrapper whose Outlets list
 * groups outlet locations by city. The fields selection_city and selection_outlets have no
 * @SerializedName, so Gson matches them by their own field names and they hold 0 when the JSON
 * lacks those keys. Both nested classes are non-static, so creating them outside Gson requires an
 * enclosing instance.
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantOutletData {

    public class mer_outlets {

        public class para implements Serializable {
            @SerializedName("cityId")
            public String cityId;

            @SerializedName("cityName")
            public String cityName;

            /**
             * JSON int that starts at 0 when the key is absent.
             */
            @SerializedName("selectAll")
            public int selectAll = 0;
            /**
             * Unannotated selection state for a city, starting at 0.
             */
            public int selection_city = 0;

            @SerializedName("Locations")
            public ArrayList<loc> Locations;

            public class loc implements Serializable {
                @SerializedName("locationId")
                public String locationId;

                @SerializedName("locationName")
                public String locationName;

                @SerializedName("outletId")
                public String outletId;

                @SerializedName("latitude")
                public String latitude;

                @SerializedName("longitude")
                public String longitude;


                /**
                 * Unannotated selection state for one outlet location, starting at 0.
                 */
                public int selection_outlets = 0;
            }

        }

        @SerializedName("Outlets")
        public ArrayList<para> Outlets;

    }

    @SerializedName("status")
    public String status;

    @SerializedName("merchantOutlets")
    public mer_outlets merchantOutlets;

}
