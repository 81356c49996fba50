/*
 * Fills the SOS tab from the GET_ERS_DATA flow, sending only the town id, and turns each emergency
 * service into a row that shows its name and its phone number.
 */
package com.sr.flink.fragment;

import android.os.Bundle;

import com.sr.flink.model.EmergencyData;
import com.sr.flink.model.EstablishmentData;
import com.sr.flink.network.IFlowController;

import java.util.List;
import java.util.Map;

/**
 * SOS tab: the town's emergency services with their phone numbers.
 */
public class ERSFragment extends TabListFragment {

    public static ERSFragment newInstance(String param1, String param2) {
        return withArguments(new ERSFragment(), param1, param2);
    }

    @Override
    int getFlowId() {
        return IFlowController.GET_ERS_DATA;
    }

    /**
     * No keys are added, so the request carries only the town_id set by the base class.
     */
    @Override
    void putInputData(Bundle inputData) {
    }

    @Override
    void addRows(Object response, List<Map<String, String>> rows) {
        EmergencyData emergencyData = (EmergencyData) response;
        // Only a success value of "true" adds rows; otherwise the list stays empty and the empty
        // text shows.
        if ("true".equals(emergencyData.success))
            for (EstablishmentData.Data service : emergencyData.data)
                addRow(rows, service.establishment_name, service.phone_number);
    }
}
