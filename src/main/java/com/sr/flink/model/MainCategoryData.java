/*
 * Gson target for a main category together with its subcategories. Position arrives as a string,
 * while expand is an int. This type is distinct from the id-only class of the same name nested in
 * EstablishmentData.Data.
 */
package com.sr.flink.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainCategoryData {
    @SerializedName("main_category_id")
    public String main_category_id;

    @SerializedName("main_category_name")
    public String main_category_name;

    @SerializedName("position")
    public String position;

    @SerializedName("category_mappoint_image")
    public String category_mappoint_image;

    @SerializedName("category_background_image")
    public String category_background_image;

    /**
     * An int that is 0 when the JSON omits the key.
     */
    @SerializedName("expand")
    public int expand;

    @SerializedName("subcategories")
    public ArrayList<SubCategoryData> subcategories;

}
