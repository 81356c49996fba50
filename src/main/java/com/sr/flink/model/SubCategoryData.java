/*
 * Gson fills both fields, as strings, from the JSON keys of the same names.
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a subcategory.
 */
public class SubCategoryData {
    @SerializedName("sub_category_id")
    public String sub_category_id;

    @SerializedName("sub_category_name")
    public String sub_category_name;
}
