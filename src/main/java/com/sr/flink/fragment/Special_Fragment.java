/*
 * Keeps Directory's input keys and row building and changes only the flow id, so the
 * special-categories answer must also parse as CategoryData for the cast in addRows.
 */
package com.sr.flink.fragment;

import com.sr.flink.network.IFlowController;

/**
 * Specials tab: the town's categories that have specials.
 */
public class Special_Fragment extends Directory_Fragment {

    public static Special_Fragment newInstance(String param1, String param2) {
        return withArguments(new Special_Fragment(), param1, param2);
    }

    @Override
    int getFlowId() {
        return IFlowController.GET_ALL_CATEGORIES_SPECIAL;
    }
}
