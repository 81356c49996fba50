/*
 * Finds establishments near the caller through getNearByEstablishments.php, returning
 * EstablishmentData. Unlike the town-based lists, it sends no town_id or index. Instead
 * getUrlBuilder appends the coordinates, the device id, a main category id and an is_emergency
 * flag, all read as strings from the Bundle saved by the constructor.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.EstablishmentData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class EstablishmentNearByRequest extends VisitUsRequest<EstablishmentData, EstablishmentNearByRequest>
{


    private Bundle mbundle;

    public EstablishmentNearByRequest(int requestId,
                                      VisitUsRequestTask.IRequestStatus<EstablishmentData> responseListener,
                                      Bundle bundle)
    {
        super(requestId, responseListener);
        mbundle = bundle;
    }


    protected URLBuilder getUrlBuilder()
    {
        URLBuilder builder = super.getUrlBuilder();
        builder.appendPathElement(
                "getNearByEstablishments.php", false);

        // The position comes only from the Bundle; this class does no location lookup of its own.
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
                "main_category_id", mbundle
                .getString("main_category_id")));
        // is_emergency goes out as whatever string the caller stored. Nothing here converts a
        // boolean, so a value put with putBoolean reads back as null.
        builder.addParam(new EnhancedNameValuePair(
                "is_emergency", mbundle
                .getString("is_emergency")));

        return builder;
    }


    protected void execute()
    {
        super.execute();
    }
}
