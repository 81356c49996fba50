/*
 * Runs every request flow of RequestFlowController against a fresh local AppServer and checks the
 * parsed answer of each. The test class acts as the IFlowUI, and onOperationEnded records each
 * result by flow id in the ended map. The run helper starts a flow, waits for that record, and
 * checks that the controller keeps the same result. A second test separates an answer the server
 * marks unsuccessful, which still counts as a delivered request, from a transport failure after
 * the server stops.
 */
package com.sr.flink.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import com.sr.flink.TestSupport;
import com.sr.flink.model.CategoryData;
import com.sr.flink.model.CountryListData;
import com.sr.flink.model.DeviceData;
import com.sr.flink.model.EmergencyData;
import com.sr.flink.model.EstablishmentData;
import com.sr.flink.model.EventsData;
import com.sr.flink.model.SimpleStatusData;
import com.sr.flink.model.SpecialData;
import com.sr.flink.model.TownData;
import com.sr.flink.model.WeatherData;
import com.sr.flink.network.request.RequestFlowController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RequestFlowControllerTest implements IFlowUI {

    private AppServer server;
    /**
     * Holds the latest result per flow id; a repeated flow overwrites its entry.
     */
    private final Map<Integer, RequestResult> ended = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server; tearDown stops it, so a test that stops it early leaves a
        // second stop call.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Override
    public void onOperationStarted(int operationId) {
    }

    @Override
    public void onOperationEnded(int operationId, RequestResult requestResult) {
        // Results must be delivered on the main thread; a callback from a worker thread fails the
        // test.
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        ended.put(operationId, requestResult);
    }

    /**
     * Takes alternating key and value strings. An odd count would make pairs[i + 1] run past the
     * array.
     */
    private static Bundle bundle(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2)
            bundle.putString(pairs[i], pairs[i + 1]);
        return bundle;
    }

    /**
     * The requested flow id is the key waited for, so an earlier result of the same flow must be
     * cleared first, or the wait ends at once.
     */
    private Object run(RequestFlowController controller, int flow, Bundle bundle) throws Exception {
        controller.requestFlow(flow, bundle);
        TestSupport.waitFor(() -> ended.containsKey(flow));
        // The controller must hand back the very result object passed to onOperationEnded, not a
        // copy.
        assertSame(ended.get(flow), controller.getResponseObject(flow));
        assertTrue(!ended.get(flow).isRequestFailed());
        return ended.get(flow).getRequestResponse();
    }

    /**
     * Reads a public field named success by reflection, so each response class must declare it;
     * otherwise getField throws NoSuchFieldException and the test errors.
     */
    private static String success(Object response) throws Exception {
        Field field = response.getClass().getField("success");
        return (String) field.get(response);
    }

    @Test
    public void everyFlowBringsItsParsedAnswer() throws Exception {
        RequestFlowController controller = new RequestFlowController(null, this);
        // One bundle serves several flows; each flow reads only the keys it needs.
        Bundle town = bundle("town_id", "1", "device_id", "", "deviceid", "", "current_lat", "-33.93", "current_long", "18.86");
        Bundle est = bundle("establishment_id", "1", "deviceid", "7", "index", "0");
        // Each row is the flow id, its bundle, and the exact class its response must have.
        Object[][] flows = {
                {IFlowController.GET_ALL_CATEGORIES, town, CategoryData.class},
                {IFlowController.GET_ALL_CATEGORIES_SPECIAL, town, CategoryData.class},
                {IFlowController.GET_WEATHER_DATA, bundle("town_name", "stellenbosch"), WeatherData.class},
                {IFlowController.GET_ESTABLISHMENT_DATA, bundle("town_id", "1", "category_id", "5", "index", "0"), EstablishmentData.class},
                {IFlowController.GET_TOWN_DATA, bundle("current_lat", "-22.6", "current_long", "14.6"), TownData.class},
                {IFlowController.GET_ERS_DATA, town, EmergencyData.class},
                {IFlowController.GET_EVENTS_DATA, town, EventsData.class},
                {IFlowController.SET_DEVICE_ID, bundle("devicetoken", "t1", "platform", "ANDROID"), DeviceData.class},
                {IFlowController.ADD_FAV_SUBCATEGORY, bundle("category_id", "501", "device_id", "7"), SimpleStatusData.class},
                {IFlowController.ADD_FAV_ESTABLISHMENT, bundle("establishment_id", "2", "deviceid", "7", "action", "1"), SimpleStatusData.class},
                {IFlowController.GET_FAVOURITE_EST_DATA, bundle("town_id", "1", "deviceid", "7", "index", "0"), EstablishmentData.class},
                {IFlowController.GET_ESTABLISHMENT_SPECIALS, est, SpecialData.class},
                {IFlowController.GET_ESTABLISHMENT_EVENTS, est, EventsData.class},
                {IFlowController.GET_NEARBY_ESTABLISHMENTS, bundle("current_lat", "-33.93", "current_long", "18.86", "main_category_id", "8", "is_emergency", "No"), EstablishmentData.class},
                {IFlowController.SET_CATEGORY_ORDER, bundle("deviceid", "7", "order_details", "8,5"), EmergencyData.class},
                {IFlowController.GET_LOCATIONS, bundle(), CountryListData.class},
        };
        // Flows run one after another on the same controller, each waiting for its own result
        // before the next starts.
        for (Object[] flow : flows) {
            Object response = run(controller, (Integer) flow[0], (Bundle) flow[1]);
            assertSame(flow[2], response.getClass());
            assertEquals("flow " + flow[0], "true", success(response));
        }
        // Spot checks that fields were parsed, not only the success flag.
        assertEquals("Stellenbosch", ((WeatherData) ended.get(IFlowController.GET_WEATHER_DATA).getRequestResponse()).data.city);
        assertEquals("Swakopmund", ((TownData) ended.get(IFlowController.GET_TOWN_DATA).getRequestResponse()).data[0].town_details.town_name);
        assertEquals("Vineyard Deli", ((EstablishmentData) ended.get(IFlowController.GET_FAVOURITE_EST_DATA).getRequestResponse()).data.get(0).establishment_name);
        assertEquals("Corner Books and Gifts", ((EstablishmentData) ended.get(IFlowController.GET_NEARBY_ESTABLISHMENTS).getRequestResponse()).data.get(0).establishment_name);
    }

    @Test
    public void anUnknownTownAndAStoppedServerAreToldApart() throws Exception {
        RequestFlowController controller = new RequestFlowController(null, this);
        // Town 42 gets an answer with success "false" and one error entry. Run still asserts the
        // request did not fail, so an unsuccessful answer counts as a delivered response.
        EmergencyData unknown = (EmergencyData) run(controller, IFlowController.GET_ERS_DATA, bundle("town_id", "42"));
        assertEquals("false", unknown.success);
        assertEquals(1, unknown.data.size());
        assertTrue(unknown.data.get(0).error != null);

        server.stop();
        // Clearing ended drops the earlier ERS result, so the wait below sees only the new one.
        ended.clear();
        controller.requestFlow(IFlowController.GET_ERS_DATA, bundle("town_id", "1"));
        TestSupport.waitFor(() -> ended.containsKey(IFlowController.GET_ERS_DATA));
        assertTrue(ended.get(IFlowController.GET_ERS_DATA).isRequestFailed());
        // With no server the request is marked failed and carries no response object.
        assertNull(ended.get(IFlowController.GET_ERS_DATA).getRequestResponse());
    }
}
