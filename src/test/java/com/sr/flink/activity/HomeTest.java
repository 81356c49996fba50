/*
 * Runs MainActivity against the app-server replacement with a town already stored, waits until the
 * weather box, action bar and every Home tab are filled, and then checks what each shows. The
 * helpers turn each tab's list into "title subtitle" strings keyed by the tab's fragment class.
 */
package com.sr.flink.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sr.flink.R;
import com.sr.flink.TestSupport;
import com.sr.flink.fragment.Directory_Fragment;
import com.sr.flink.fragment.ERSFragment;
import com.sr.flink.fragment.EventsFragment;
import com.sr.flink.fragment.Special_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Each list item is a map; null title or subtitle print as "null". A tab whose list has no
     * adapter yet gives an empty list.
     */
    static List<String> texts(Fragment tab) {
        ListAdapter adapter = ((ListView) tab.getView().findViewById(R.id.tab_list_view)).getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            texts.add(((Map) adapter.getItem(i)).get("title") + " " + ((Map) adapter.getItem(i)).get("subtitle"));
        return texts;
    }

    /**
     * Reads the child fragments of the fragment in content_frame; one entry per class, so two tabs
     * of one class would keep only the last.
     */
    static Map<Class, List<String>> tabs(MainActivity activity) {
        Map<Class, List<String>> tabs = new HashMap<>();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        for (Fragment tab : home.getChildFragmentManager().getFragments())
            tabs.put(tab.getClass(), texts(tab));
        return tabs;
    }

    @Test
    public void homeShowsTheStoredTownWeatherAdsAndTabs() throws Exception {
        AppServer server = TestSupport.startServer();
        TestSupport.savePref("TOWN_ID", "1");
        TestSupport.savePref("TOWN_NAME", "Stellenbosch");
        TestSupport.savePref("LAT", "-33.9321");
        TestSupport.savePref("LONG", "18.8602");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView weather = activity.findViewById(R.id.weather_town_name_id);
        // containsValue compares by equals, so it is true while any tab's list is still empty; the
        // wait ends only when all tabs have items.
        TestSupport.waitFor(() -> weather.length() > 0 && "Stellenbosch".equals(activity.getSupportActionBar().getTitle())
                && !tabs(activity).containsValue(new ArrayList<String>()));
        // The server is stopped before the checks, which is possible because everything asserted
        // was loaded during the wait.
        server.stop();

        assertEquals("University town among vineyards and oak-lined streets.", activity.getSupportActionBar().getSubtitle());
        assertEquals("Stellenbosch ,South Africa", weather.getText().toString());
        assertEquals("23°C", ((TextView) activity.findViewById(R.id.temp_id)).getText().toString());
        assertEquals(new SimpleDateFormat("EEE,dd-MMM-yyyy").format(new Date()), ((TextView) activity.findViewById(R.id.date_id)).getText().toString());
        ViewPager ads = activity.findViewById(R.id.ads_view_pager);
        assertEquals(2, ads.getAdapter().getCount());
        // Jumps without animation so page 1 is in place at once; clicking it starts a view intent
        // whose URL is read back.
        ads.setCurrentItem(1, false);
        ads.getChildAt(1).performClick();
        assertEquals("http://www.example.org/stellenbosch/walks", shadowOf(activity).getNextStartedActivity().getDataString());
        Map<Class, List<String>> tabs = tabs(activity);
        assertEquals(5, tabs.get(Directory_Fragment.class).size());
        // The special's subtitle is null, and string concatenation turns "Eat" plus null into "Eat
        // null".
        assertEquals("Eat null", tabs.get(Special_Fragment.class).get(0));
        assertEquals(3, tabs.get(EventsFragment.class).size());
        assertEquals(2, tabs.get(ERSFragment.class).size());
    }
}
