/*
 * Tests request plumbing without a server. It covers how an unsupported HTTP method is reported,
 * how URLBuilder joins paths and encodes queries, and which URL and response class concrete
 * requests resolve, including a saved SERVER_URL preference taking over the base address. It also
 * covers how RequestTracker finds and removes results that share an id. The two nested request
 * classes are minimal subclasses of VisitUsRequest that exercise its defaults.
 */
package com.sr.flink.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.sr.flink.TestSupport;
import com.sr.flink.model.City;
import com.sr.flink.model.CountryListData;
import com.sr.flink.network.request.CityRequest;
import com.sr.flink.network.request.ErsRequest;
import com.sr.flink.network.request.GetLocationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /**
     * Declares a generic response type, List<String>, so getResponseClass can be checked to yield
     * the erased List.class. It passes a null listener because no request is executed.
     */
    static class ListRequest extends VisitUsRequest<List<String>, ListRequest> {
        ListRequest() {
            super(3, null);
        }
    }

    /**
     * Lets a test choose the HTTP method the base request sees, while results go to the given
     * listener.
     */
    static class MethodRequest extends VisitUsRequest<String, MethodRequest> {
        private final HTTPMethod method;

        MethodRequest(HTTPMethod method, VisitUsRequestTask.IRequestStatus<String> listener) {
            super(3, listener);
            this.method = method;
        }

        @Override
        protected HTTPMethod getHTTPMethod() {
            return method;
        }
    }

    @Test
    public void aMethodThatBuildsNoRequestReportsAFailure() {
        // PUT and HEAD are the cases under test, and each must produce exactly one callback that
        // is marked failed.
        for (HTTPMethod method : new HTTPMethod[]{HTTPMethod.PUT, HTTPMethod.HEAD}) {
            List<RequestResult<String>> told = new ArrayList<>();
            // The listener collects results into told. The size is checked right after execute
            // with no waiting, so the failure is expected to be reported within the call.
            new MethodRequest(method, told::add).execute();
            assertEquals(method.name(), 1, told.size());
            assertTrue(told.get(0).isRequestFailed());
        }
    }

    @Test
    public void urlBuilderJoinsPathElementsAndEncodesTheQuery() {
        assertEquals("http://host/", new URLBuilder("host").toString());
        assertEquals("http://host:8080/", new URLBuilder(HTTPScheme.HTTP, "host", 8080).toString());
        assertEquals("https://host/", new URLBuilder(HTTPScheme.HTTPS, "host").toString());
        // HTTP is passed, yet the scheme written in the host string wins and gives https. The
        // empty and null path elements are dropped, and each kept element ends with a slash.
        assertEquals("https://host/a/b/", new URLBuilder(HTTPScheme.HTTP, "https://host").appendPathElements(new String[]{"a", "", null, "b"}).toString());
        URLBuilder builder = new URLBuilder("http://host/base").appendPathElement("page.php", false)
                .addParam(new EnhancedNameValuePair("q", "a b&c"))
                .addParam(new EnhancedNameValuePair("none", (String) null))
                .addParam(new EnhancedNameValuePair("lat", 3.14159));
        // Traced from the builder: false leaves "page.php" without a trailing slash, the space
        // becomes "+" and "&" becomes "%26", the null value leaves a bare name, and 3.14159 is cut
        // to two decimals, giving 3.14.
        assertEquals("http://host/base/page.php?q=a+b%26c&none&lat=3.14", builder.toString());
    }

    @Test
    public void requestsResolveTheirAnswerClassAndServer() {
        Bundle bundle = new Bundle();
        bundle.putString("town_id", "1");
        ErsRequest ers = new ErsRequest(IFlowController.GET_ERS_DATA, null, bundle);
        assertEquals("http://www.app-server.example/author/xmlservicedev/getEmergencyServices.php?town_id=1", ers.getUrl());
        assertSame(City[].class, new CityRequest(IFlowController.GET_CITY, null).getResponseClass());

        // With SERVER_URL saved, the expected country URL is built on that address. It carries no
        // query string, although the bundle holds town_id and an empty current_lat.
        TestSupport.savePref("SERVER_URL", "http://127.0.0.1:1/x");
        bundle.putString("current_lat", "");
        GetLocationRequest countries = new GetLocationRequest(null, bundle, IFlowController.GET_LOCATIONS, null);
        assertEquals("http://127.0.0.1:1/x/getAllCountries.php", countries.getUrl());
        assertSame(CountryListData.class, countries.getResponseClass());
        assertSame(List.class, new ListRequest().getResponseClass());
    }

    @Test
    public void trackerFindsAndRemovesTheFirstResultOfAnId() {
        // Two results share id 1 so the test can show that lookup and removal by id touch only the
        // earliest one added.
        RequestTracker tracker = new RequestTracker();
        RequestResult first = new RequestResult(1);
        RequestResult second = new RequestResult(2);
        RequestResult again = new RequestResult(1);
        tracker.addRequestResult(first);
        tracker.addRequestResult(second);
        tracker.addRequestResult(again);
        assertSame(first, tracker.findRequestResultByRequestId(1));
        tracker.removeRequestResultByRequestID(1);
        assertSame(again, tracker.findRequestResultByRequestId(1));
        // Removing null must not throw. The following removal of second leaves only again, hence
        // the size of 1.
        tracker.removeRequestResult(null);
        tracker.removeRequestResult(second);
        assertNull(tracker.findRequestResultByRequestId(2));
        assertEquals(1, tracker.getRequestResult().size());
    }
}
