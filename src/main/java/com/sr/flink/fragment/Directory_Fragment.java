/*
 * Fills the directory tab from the GET_ALL_CATEGORIES flow, sending the stored device id along
 * with the town id that the base class adds. Each main category becomes one row that has a title
 * and no subtitle.
 */
package com.sr.flink.fragment;

import android.os.Bundle;

import com.sr.flink.model.CategoryData;
import com.sr.flink.model.MainCategoryData;
import com.sr.flink.network.IFlowController;

import java.util.List;
import java.util.Map;

/**
 * Directory tab: the town's categories.
 */
public class Directory_Fragment extends TabListFragment {

    public static Directory_Fragment newInstance(String param1, String param2) {
        return withArguments(new Directory_Fragment(), param1, param2);
    }

    @Override
    int getFlowId() {
        return IFlowController.GET_ALL_CATEGORIES;
    }

    @Override
    void putInputData(Bundle inputData) {
        inputData.putString("device_id", readString("device_id"));
    }

    @Override
    void addRows(Object response, List<Map<String, String>> rows) {
        CategoryData categoryData = (CategoryData) response;
        // Only a success value of "true" adds rows; any other answer leaves the list empty, so the
        // tab shows its empty text.
        if ("true".equals(categoryData.success))
            for (MainCategoryData category : categoryData.data)
                addRow(rows, category.main_category_name, null);
    }
}
