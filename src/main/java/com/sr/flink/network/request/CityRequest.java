/*
 * Fetches getAllCountries.php into a City array. It adds only the path to the base builder and
 * takes no Bundle, so the constructor just forwards the id and the listener.
 */
package com.sr.flink.network.request;

import com.sr.flink.model.City;
import com.sr.flink.network.URLBuilder;
import com.sr.flink.network.VisitUsRequest;
import com.sr.flink.network.VisitUsRequestTask;

public class CityRequest  extends  VisitUsRequest<City[],  CityRequest>{

    public CityRequest( int requestId, VisitUsRequestTask.IRequestStatus<City[]> responseListener) {
        super( requestId, responseListener);
    }

    protected URLBuilder getUrlBuilder(){
        URLBuilder builder= super.getUrlBuilder();
        builder.appendPathElement("getAllCountries.php", false);
        return builder;
    }
    protected void execute(){
        super.execute();
    }

}
