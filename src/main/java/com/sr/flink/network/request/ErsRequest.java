/*
 * Looks up getEmergencyServices.php for one town. getUrlBuilder adds the path and the town_id
 * string from the Bundle held since construction, and the reply is EmergencyData.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.EmergencyData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class ErsRequest extends VisitUsRequest<EmergencyData, ErsRequest> {

    private Bundle mbundle;

    public ErsRequest(int requestId, VisitUsRequestTask.IRequestStatus<EmergencyData> responseListener, Bundle bundle) {
        super(requestId, responseListener);
        mbundle = bundle;
    }

    protected URLBuilder getUrlBuilder() {
        URLBuilder builder = super.getUrlBuilder();
        builder.appendPathElement("getEmergencyServices.php", false);
        // Only town_id is sent, so it is the single key the Bundle needs; if that key is missing,
        // the pair receives null.
        builder.addParam(new EnhancedNameValuePair(
                "town_id", mbundle.getString("town_id")));
        return builder;
    }

    protected void execute() {
        super.execute();
    }


}
