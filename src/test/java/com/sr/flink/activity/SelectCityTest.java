/*
 * Drives town selection against the app-server replacement: with only a position stored the drawer
 * opens on the country list, which is sorted, filtered and tapped, and the pick is saved to
 * preferences and shown in the action bar. It then grants the location permission, plants a last
 * known GPS fix and taps "current location" to get the nearest town.
 */
package com.sr.flink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.sr.flink.AppController;
import com.sr.flink.R;
import com.sr.flink.TestSupport;
import com.sr.flink.adapter.CountryListAdapter;
import com.sr.flink.adapter.CountryListAdapterTest;
import com.sr.flink.utils.Preference_Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

    /**
     * Renders the list as "Country: town town;" through the adapter test's helper.
     */
    private static String shown(ExpandableListView list) {
        return CountryListAdapterTest.shown((CountryListAdapter) list.getExpandableListAdapter());
    }

    /**
     * A missing key reads as "", so a pick that was not saved shows as an empty string.
     */
    private static String pref(String key) {
        return Preference_Manager.readString(AppController.getInstance(), key, "");
    }

    @Test
    public void aTownIsPickedFromTheListOrFromTheDevicePosition() throws Exception {
        AppServer server = TestSupport.startServer();
        // A position but no TOWN_ID, so the app starts with the drawer open for a town to be
        // picked.
        TestSupport.savePref("LAT", "-24.6");
        TestSupport.savePref("LONG", "25.9");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ExpandableListView list = activity.findViewById(R.id.country_expandablelistview);
        // Waits for all three countries, which come in the server's order: Botswana, South Africa,
        // Namibia.
        TestSupport.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals("Botswana: Gaborone Maun;South Africa: Aberdeen Knysna Stellenbosch;Namibia: Windhoek Swakopmund;", shown(list));

        // One click sorts countries by name, putting Namibia before South Africa; a second click
        // restores the server's order.
        activity.findViewById(R.id.sort_toggle_button_id).performClick();
        assertEquals("Botswana: Gaborone Maun;Namibia: Windhoek Swakopmund;South Africa: Aberdeen Knysna Stellenbosch;", shown(list));
        activity.findViewById(R.id.sort_toggle_button_id).performClick();
        assertEquals("Botswana: Gaborone Maun;South Africa: Aberdeen Knysna Stellenbosch;Namibia: Windhoek Swakopmund;", shown(list));

        ((EditText) activity.findViewById(R.id.search_town_editText)).setText("ber");
        // "ber" matches only Aberdeen; its country stays and is expanded so the town can be
        // tapped.
        assertEquals("South Africa: Aberdeen;", shown(list));
        assertTrue(list.isGroupExpanded(0));
        // In the flat list, position 0 is the South Africa group and position 1 its first child,
        // Aberdeen.
        list.performItemClick(null, 1, 0);
        assertEquals("2", pref("TOWN_ID"));
        assertEquals("Aberdeen", pref("TOWN_NAME"));
        assertEquals("-32.4797", pref("LAT"));
        // computeScroll moves the drawer on, as each drawn frame does on a device.
        TestSupport.waitFor(() -> {
            drawer.computeScroll();
            // Done only when the title shows Aberdeen and the drawer has fully closed.
            return "Aberdeen".equals(activity.getSupportActionBar().getTitle()) && !drawer.isDrawerOpen(GravityCompat.START);
        });
        // After the pick, the list again holds all three countries.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());

        // With the permission granted, the location call goes past its permission check.
        shadowOf(AppController.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-34.0);
        fix.setLongitude(23.0);
        // Puts a GPS fix at -34.0, 23.0; the server maps that point to Knysna, town id 3.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        activity.findViewById(R.id.current_loc_txt).performClick();
        TestSupport.waitFor(() -> "Knysna".equals(activity.getSupportActionBar().getTitle()));
        assertEquals("3", pref("TOWN_ID"));
        server.stop();
    }
}
