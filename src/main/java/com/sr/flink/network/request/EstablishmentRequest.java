/*
 * Lists establishments for one category in one town via getTownCatEstablishments.php, returning
 * EstablishmentData. getUrlBuilder appends the path and six Bundle strings, each under its own key
 * name: category id, latitude, longitude, device id, town id and page index.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.EstablishmentData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class EstablishmentRequest  extends  VisitUsRequest<EstablishmentData,  EstablishmentRequest>{

    private Bundle mbundle;

    public EstablishmentRequest( int requestId, VisitUsRequestTask.IRequestStatus<EstablishmentData> responseListener, Bundle bundle) {
        super( requestId, responseListener);
        mbundle = bundle;
    }
    protected URLBuilder getUrlBuilder(){
        URLBuilder builder= super.getUrlBuilder();
        builder.appendPathElement("getTownCatEstablishments.php", false);
        // Each key is read once per getUrlBuilder call. With a Bundle holding category_id "3" and
        // index "0", the builder gets the pairs (category_id, "3") and (index, "0") alongside the
        // other four, and null for any key left out.
        builder.addParam(new EnhancedNameValuePair("category_id", mbundle.getString("category_id")));
        builder.addParam(new EnhancedNameValuePair("current_lat", mbundle.getString("current_lat")));
        builder.addParam(new EnhancedNameValuePair("current_long", mbundle.getString("current_long")));
        builder.addParam(new EnhancedNameValuePair("deviceid", mbundle.getString("deviceid")));
        builder.addParam(new EnhancedNameValuePair("town_id", mbundle.getString("town_id")));
        builder.addParam(new EnhancedNameValuePair("index", mbundle.getString("index")));
        return builder;
    }
    protected void execute(){
        super.execute();
    }

}
