package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of a town's emergency services, also the answer to a category order.
 */
public class EmergencyData {
    @SerializedName("success")
    public String success;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public ArrayList<EstablishmentData.Data> data;
}
