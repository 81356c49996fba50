/*
 * Builds the query for one town's details on top of the base request's URL: the path
 * getTownDetails.php plus current_lat, current_long and town_id, each read from the bundle given
 * at construction, while sending and delivering the TownData result stay with the base class.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.TownData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

/**
 * Fetches one town's details: the town "town_id" names, or without one the town nearest to
 * "current_lat" and "current_long".
 */
public class TownRequest extends VisitUsRequest<TownData, TownRequest> {

    /**
     * Kept by reference and read only when the URL is built, so the bundle's values at that moment
     * are the ones sent.
     */
    private Bundle mbundle;

    public TownRequest(int requestId, VisitUsRequestTask.IRequestStatus<TownData> responseListener, Bundle bundle) {
        super(requestId, responseListener);
        mbundle = bundle;
    }

    protected URLBuilder getUrlBuilder() {
        URLBuilder builder = super.getUrlBuilder();
        builder.appendPathElement("getTownDetails.php", false);
        // All three keys are added every time; a key the bundle lacks reads as null from
        // Bundle.getString.
        builder.addParam(new EnhancedNameValuePair("current_lat", mbundle.getString("current_lat")));
        builder.addParam(new EnhancedNameValuePair("current_long", mbundle.getString("current_long")));
        builder.addParam(new EnhancedNameValuePair("town_id", mbundle.getString("town_id")));
        return builder;
    }

    protected void execute() {
        super.execute();
    }
}
