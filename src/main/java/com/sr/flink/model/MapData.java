package com.sr.flink.model;

/**
 * A map category: its name and the id the map asks for.
 */
public class MapData {
    private String categoryName;
    private int categoryId;

    public MapData(String categoryName, int categoryId) {
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
