/*
 * Gson target for a category-list response: error and success as strings, plus an array of main
 * categories.
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

public class CategoryData {

    @SerializedName("error")
    public String error;
    @SerializedName("success")
    public String success;
    @SerializedName("data")
    public MainCategoryData[] data;
}
