package com.sr.flink.interfaces;

import com.sr.flink.model.SpecialData;

/**
 * Callback for a special item's button tap, passing position, data and int type.
 */
public interface SpecialButtonsListener {
    void onClickButtons(int pos,SpecialData.Data data, int types);
}
