/*
 * Callback for an establishment item's button tap, passing position, data and int type.
 */
package com.sr.flink.interfaces;

import com.sr.flink.model.EstablishmentData;

public interface EstablishmentButtonsListener {
    void onClickButtons(int pos,EstablishmentData.Data data, int types);
}
