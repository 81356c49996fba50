/*
 * Pages through one establishment's events via getEstablishmentEvents.php. The Bundle held by the
 * constructor supplies the establishment id, the caller's coordinates, the device id and a page
 * index, and each is appended as a parameter of the same name. The result is EventsData, and
 * sending is inherited unchanged.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.EventsData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class EstablishmentAllEventRequest extends VisitUsRequest<EventsData, EstablishmentAllEventRequest>
{
    private Bundle mbundle;

    public EstablishmentAllEventRequest(int requestId, VisitUsRequestTask.IRequestStatus<EventsData> responseListener, Bundle bundle) {
        super(requestId, responseListener);
        mbundle = bundle;
    }

    protected URLBuilder getUrlBuilder() {
        URLBuilder builder = super.getUrlBuilder();
        builder.appendPathElement("getEstablishmentEvents.php", false);
        builder.addParam(new EnhancedNameValuePair(
                "establishment_id", mbundle.getString("establishment_id")));
        // Coordinates are read with getString, so they must be put as strings such as "-33.9"; a
        // value stored with putDouble comes back as null.
        builder.addParam(new EnhancedNameValuePair(
                "current_lat", mbundle.getString("current_lat")));
        builder.addParam(new EnhancedNameValuePair(
                "current_long", mbundle.getString("current_long")));
        builder.addParam(new EnhancedNameValuePair(
                "deviceid", mbundle.getString("deviceid")));
        builder.addParam(new EnhancedNameValuePair(
                "index", mbundle.getString("index")));
        return builder;
    }

    protected void execute() {
        super.execute();
    }
}
