/*
 * Checks the map screen: the markers shown for each chosen category, that they survive a rebuilt
 * view, that a marker opens its own establishment, and the category-id-to-icon table. Markers are
 * found by walking the view tree for views whose tag is a Marker, then written as "title:icon" in
 * tree order so one string can be compared.
 */
package com.sr.flink.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.sr.flink.R;
import com.sr.flink.TestSupport;
import com.sr.flink.fragment.MapFragment;
import com.sr.flink.model.EstablishmentData;
import com.sr.flink.network.IFlowController;
import com.sr.flink.network.RequestResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Depth-first, so markers are listed in view order, not by distance or title.
     */
    private static void markers(View view, List<View> found) {
        if (view.getTag() instanceof Marker)
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                markers(((ViewGroup) view).getChildAt(i), found);
    }

    /** Each marker as "title:icon". */
    private static String shown(MainActivity activity) {
        // Returns "" when no marker view exists, which the waits use as "not loaded yet".
        List<View> found = new ArrayList<>();
        markers(activity.findViewById(R.id.map), found);
        StringBuilder text = new StringBuilder();
        for (View view : found) {
            Marker marker = (Marker) view.getTag();
            text.append(marker.getTitle()).append(':').append(activity.getResources().getResourceEntryName(marker.getIcon().resourceId)).append(' ');
        }
        return text.toString().trim();
    }

    /**
     * Stores a town and position, opens the map from the menu and idles the main looper so the
     * fragment change has run. It starts no server; the caller decides whether answers come from
     * one.
     */
    private static MainActivity openMap() {
        TestSupport.savePref("TOWN_ID", "1");
        TestSupport.savePref("LAT", "-33.9321");
        TestSupport.savePref("LONG", "18.8602");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_map);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theMapShowsEachCategoryNearbyAndOpensAnEstablishment() throws Exception {
        AppServer server = TestSupport.startServer();
        MainActivity activity = openMap();
        // The map shows its category list and hides the city layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.maplistview_id).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.city_layout_id).getVisibility());
        TestSupport.waitFor(() -> !shown(activity).isEmpty());
        assertEquals("Oak Lane Bistro:eat_icon Vineyard Deli:eat_icon", shown(activity));
        // The view is built again, as on a return from the back stack; the new map gets the markers.
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.content_frame);
        // Detaching and attaching the same fragment destroys and rebuilds its view, so the markers
        // must be put on the new map.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        TestSupport.waitFor(() -> !shown(activity).isEmpty());
        assertEquals("Oak Lane Bistro:eat_icon Vineyard Deli:eat_icon", shown(activity));

        ListView categories = activity.findViewById(R.id.maplistview_id);
        // Positions pick categories: 3 gives the shop marker, 10 the two emergency ones, and 1 a
        // category with no results, which shows "No data found".
        categories.performItemClick(null, 3, 0);
        // Waits for the new set, because the previous markers stay on screen until the answer
        // arrives.
        TestSupport.waitFor(() -> shown(activity).startsWith("Corner"));
        assertEquals("Corner Books and Gifts:shop_icon", shown(activity));
        categories.performItemClick(null, 10, 0);
        TestSupport.waitFor(() -> shown(activity).contains("Hospital"));
        assertEquals("Central Police Station:emergency_icon Valley Community Hospital:emergency_icon", shown(activity));
        categories.performItemClick(null, 1, 0);
        TextView empty = activity.findViewById(R.id.snackbarPosition);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No data found", empty.getText().toString());
        server.stop();
    }

    @Test
    public void markersSkipEntriesWithoutCoordinatesAndOpenTheirOwnEntry() {
        MainActivity activity = openMap();
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Builds the nearby-establishments result by hand and feeds it to onOperationEnded, so no
        // server is needed.
        RequestResult result = new RequestResult(IFlowController.GET_NEARBY_ESTABLISHMENTS);
        // B has an empty est_lat and gets no marker; A's category 8 gives shop_icon and C's
        // category 1 gives business_icon.
        result.setRequestResponse(new Gson().fromJson("{success:'true',data:["
                + "{establishment_name:'A',est_lat:'1',est_long:'2',main_category_details:{main_category_id:'8'}},"
                + "{establishment_name:'B',est_lat:'',est_long:'2'},"
                + "{establishment_name:'C',address:'3 Main Rd',phone_number:'555',short_description:'Books',est_lat:'3',est_long:'4',main_category_details:{main_category_id:'1'}}]}",
                EstablishmentData.class));
        map.onOperationEnded(IFlowController.GET_NEARBY_ESTABLISHMENTS, result);
        assertEquals("A:shop_icon C:business_icon", shown(activity));

        List<View> found = new ArrayList<>();
        markers(activity.findViewById(R.id.map), found);
        // Index 1 is C, the second marker, so the screen opened must show C's fields, not A's.
        found.get(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("map", intent.getStringExtra("from"));
        Establishment_Activity screen = Robolectric.buildActivity(Establishment_Activity.class, intent).setup().get();
        assertEquals("C", ((TextView) screen.findViewById(R.id.est_name)).getText().toString());
        assertEquals("3 Main Rd", ((TextView) screen.findViewById(R.id.est_address)).getText().toString());
        assertEquals("555", ((TextView) screen.findViewById(R.id.est_phone)).getText().toString());
        assertEquals("Books", ((TextView) screen.findViewById(R.id.est_description)).getText().toString());

        // After updateMap(12) the same data gives emergency_icon to both A and C, so the icon then
        // follows the chosen category rather than each entry's own main_category_id.
        map.updateMap(12);
        map.onOperationEnded(IFlowController.GET_NEARBY_ESTABLISHMENTS, result);
        assertEquals("A:emergency_icon C:emergency_icon", shown(activity));
    }

    @Test
    public void mapIconsFollowTheCategoryId() {
        // Ids 1 to 3 and 5 to 12 each have their own icon; 4, the empty string and null fall to
        // emergency_icon.
        String[][] icons = {{"1", "business_icon"}, {"2", "educate_icon"}, {"3", "travel_icon"}, {"5", "eat_icon"},
                {"6", "sleep_icon"}, {"7", "explore_icon"}, {"8", "shop_icon"}, {"9", "basic_service_icon"},
                {"10", "professional_service_icon"}, {"11", "point_of_interest"}, {"12", "emergency_icon"},
                {"4", "emergency_icon"}, {"", "emergency_icon"}, {null, "emergency_icon"}};
        for (String[] icon : icons)
            assertEquals(icon[0], icon[1], RuntimeEnvironment.getApplication().getResources().getResourceEntryName(MapFragment.getMapIcon(icon[0])));
        // A non-numeric id must throw NumberFormatException; the AssertionError is not caught, so
        // the test fails if nothing is thrown.
        try {
            MapFragment.getMapIcon("five");
            throw new AssertionError();
        } catch (NumberFormatException expected) {
        }
    }
}
