/*
 * Fetches town events from getEvents.php as EventsData. The Bundle given to the constructor
 * supplies town_id, deviceid and the caller's coordinates, which getUrlBuilder adds after the
 * path. Unlike the per-establishment events request, there is no establishment id or index.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.EventsData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class EventRequest extends VisitUsRequest<EventsData, EventRequest> {

    private Bundle mbundle;

    public EventRequest(int requestId,
                        VisitUsRequestTask.IRequestStatus<EventsData> responseListener,
                        Bundle bundle) {
        super(requestId, responseListener);
        mbundle = bundle;
    }

    protected URLBuilder getUrlBuilder() {
        URLBuilder builder = super.getUrlBuilder();
        builder.appendPathElement(
                "getEvents.php", false);

        // All four values are strings from the Bundle; a key that is absent or stored as a number
        // is sent as null.
        builder.addParam(new EnhancedNameValuePair("town_id", mbundle.getString("town_id")));
        builder.addParam(new EnhancedNameValuePair("deviceid", mbundle.getString("deviceid")));
        builder.addParam(new EnhancedNameValuePair("current_lat", mbundle.getString("current_lat")));
        builder.addParam(new EnhancedNameValuePair("current_long", mbundle.getString("current_long")));
        return builder;
    }

    protected void execute() {
        super.execute();
    }


}
