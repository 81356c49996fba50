/*
 * Fetches specials for a single establishment from getEstablishmentSpecials.php, parsed as
 * SpecialData. Its parameters match the establishment events request one for one: establishment
 * id, latitude, longitude, device id and index, all taken as strings from the Bundle when
 * getUrlBuilder runs.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.SpecialData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class EstablishmentAllSpecialRequest extends VisitUsRequest< SpecialData,EstablishmentAllSpecialRequest> {
    private Bundle mbundle;

    public EstablishmentAllSpecialRequest(int requestId, VisitUsRequestTask.IRequestStatus<SpecialData> responseListener, Bundle bundle) {
        super(requestId, responseListener);
        mbundle = bundle;
    }

    protected URLBuilder getUrlBuilder() {
        URLBuilder builder = super.getUrlBuilder();
        builder.appendPathElement("getEstablishmentSpecials.php", false);
        builder.addParam(new EnhancedNameValuePair(
                "establishment_id", mbundle.getString("establishment_id")));
        builder.addParam(new EnhancedNameValuePair(
                "current_lat", mbundle.getString("current_lat")));
        builder.addParam(new EnhancedNameValuePair(
                "current_long", mbundle.getString("current_long")));
        builder.addParam(new EnhancedNameValuePair(
                "deviceid", mbundle.getString("deviceid")));
        // index is forwarded as the caller's string with no parsing or range check here, so paging
        // advances only through the value the caller puts in the Bundle.
        builder.addParam(new EnhancedNameValuePair(
                "index", mbundle.getString("index")));
        return builder;
    }

    protected void execute() {
        super.execute();
    }
}
