/*
 * Gson target for a subcategory search: a success string and a list of subcategories.
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchSubcategoryData {
    @SerializedName("success")
    public String success;

    @SerializedName("data")
    public ArrayList<SubCategoryData> data;
}
