/*
 * Requests getAllCountries.php as CountryListData, optionally with the caller's position. The
 * Bundle kept at construction is read when getUrlBuilder runs, and each coordinate is added only
 * if it is non-empty.
 */
package com.sr.flink.network.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sr.flink.model.CountryListData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class GetLocationRequest extends VisitUsRequest<CountryListData, GetLocationRequest> {

    private Bundle mBundle;

    public GetLocationRequest(Context context, Bundle bundle, int requestId, VisitUsRequestTask.IRequestStatus<CountryListData> responseListener) {
        super(requestId, responseListener);
        this.mBundle = bundle;
    }


    protected URLBuilder getUrlBuilder() {
        URLBuilder builder = super.getUrlBuilder();

        builder.appendPathElement("getAllCountries.php", false);

        // Coordinates are only sent when present
        String lat = mBundle.getString("current_lat");
        String lon = mBundle.getString("current_long");
        // TextUtils.isEmpty is true for both null and "". So a Bundle with current_lat "51.5" and
        // current_long "" sends only current_lat, and a Bundle with neither key sends just the
        // path.
        if (!TextUtils.isEmpty(lat))
            builder.addParam(new EnhancedNameValuePair("current_lat", lat));
        if (!TextUtils.isEmpty(lon))
            builder.addParam(new EnhancedNameValuePair("current_long", lon));

        return builder;

    }

    protected void execute() {
        super.execute();
    }


}
