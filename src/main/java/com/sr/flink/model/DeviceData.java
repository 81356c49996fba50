/*
 * Gson target for the device registration response; the token listener stores data[0].deviceid
 * only when success is "true".
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

public class DeviceData {
    public class Data {
        @SerializedName("deviceid")
        public String deviceid;
    }

    @SerializedName("success")
    public String success;

    @SerializedName("data")
    public DeviceData.Data[] data;

}
