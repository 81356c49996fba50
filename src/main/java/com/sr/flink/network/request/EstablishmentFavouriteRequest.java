/*
 * Lists the device's favourite establishments in a town from getFavoriteEstablishments.php,
 * returning EstablishmentData. The Bundle stored at construction is read only when getUrlBuilder
 * runs, which appends the path and then index, current_lat, current_long, deviceid and town_id in
 * that order.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.EstablishmentData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class EstablishmentFavouriteRequest extends VisitUsRequest<EstablishmentData, EstablishmentFavouriteRequest> {

    /**
     * Kept by reference, not copied, so any values changed in the caller's Bundle before the URL
     * is built are the ones sent.
     */
    private Bundle mbundle;

    public EstablishmentFavouriteRequest(int requestId, VisitUsRequestTask.IRequestStatus<EstablishmentData> responseListener, Bundle bundle) {
        super(requestId, responseListener);
        mbundle = bundle;
    }

    protected URLBuilder getUrlBuilder() {
        URLBuilder builder = super.getUrlBuilder();
        builder.appendPathElement(
                "getFavoriteEstablishments.php", false);
        // A missing index key yields null rather than a default page number.
        builder.addParam(new EnhancedNameValuePair(
                "index", mbundle
                .getString("index")));

        builder.addParam(new EnhancedNameValuePair(
                "current_lat", mbundle
                .getString("current_lat")));
        builder.addParam(new EnhancedNameValuePair(
                "current_long", mbundle
                .getString("current_long")));
        builder.addParam(new EnhancedNameValuePair(
                "deviceid", mbundle
                .getString("deviceid")));
        builder.addParam(new EnhancedNameValuePair(
                "town_id", mbundle
                .getString("town_id")));
        return builder;
    }

    protected void execute() {
        super.execute();
    }
}
