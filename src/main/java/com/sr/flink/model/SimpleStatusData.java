/*
 * Gson target for a plain status reply: success and message strings.
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

public class SimpleStatusData {
    @SerializedName("success")
    public String success;

    @SerializedName("message")
    public String message;
}
