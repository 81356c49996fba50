/*
 * Adds getWeather.php and a town_name parameter, taken from the constructor's bundle, to the base
 * request's URL; the base class does the rest.
 */
package com.sr.flink.network.request;

import android.os.Bundle;

import com.sr.flink.model.WeatherData;
import com.sr.flink.network.EnhancedNameValuePair;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

/**
 * Fetches the weather of one town, named by "town_name".
 */
public class WeatherRequest extends VisitUsRequest<WeatherData, WeatherRequest> {

    /**
     * Read only in getUrlBuilder, so the bundle must hold town_name by the time the request builds
     * its URL.
     */
    private Bundle mbundle;

    public WeatherRequest(int requestId, VisitUsRequestTask.IRequestStatus<WeatherData> responseListener, Bundle bundle) {
        super(requestId, responseListener);
        mbundle = bundle;
    }

    protected URLBuilder getUrlBuilder() {
        URLBuilder builder = super.getUrlBuilder();
        builder.appendPathElement("getWeather.php", false);
        // A missing "town_name" key reads as null here.
        builder.addParam(new EnhancedNameValuePair("town_name", mbundle.getString("town_name")));
        return builder;
    }

    protected void execute() {
        super.execute();
    }
}
