/*
 * Hosts one content fragment at a time (Home, Map or Share) beside a town picker kept in the start
 * drawer, and stores the chosen town in preferences under TOWN_ID, TOWN_NAME, LAT and LONG. Menu
 * items swap the content through showFragment, which first tells the picker whether the map is
 * coming. A town picked from the list or found from the current location goes through
 * setCurrentTown, which saves it, closes the drawer and reloads Home. Window focus changes are
 * passed on to every attached fragment that implements IOnFocusListenable.
 */
package com.sr.flink.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.sr.flink.R;
import com.sr.flink.fragment.Home_Fragment;
import com.sr.flink.fragment.MapFragment;
import com.sr.flink.fragment.Select_City_Fragment;
import com.sr.flink.fragment.ShareFragment;
import com.sr.flink.interfaces.HomeFragmentTabListener;
import com.sr.flink.interfaces.IOnFocusListenable;
import com.sr.flink.model.CountryListData;
import com.sr.flink.model.TownData;
import com.sr.flink.utils.Preference_Manager;

/**
 * The launcher: Home, Map or Share in the content frame, and the town picker in the start drawer.
 */
public class MainActivity extends AppCompatActivity implements HomeFragmentTabListener, Select_City_Fragment.OnCitySelection {

    private DrawerLayout mDrawerLayout;
    /**
     * Declared in the activity layout rather than added in code, so it is looked up once in
     * onCreate and is never replaced by showFragment.
     */
    private Select_City_Fragment mSelectCityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mSelectCityFragment = (Select_City_Fragment) getSupportFragmentManager().findFragmentById(R.id.select_city_fragment);
        // After recreation the fragment manager brings back the shown content fragment itself, so
        // Home is added only on a fresh start and a restored Map or Share is not swapped out.
        if (savedInstanceState == null)
            showFragment(Home_Fragment.newInstance(null, null));
        // With no town stored yet (the empty default), the drawer opens at once so the user picks
        // a town before anything else.
        if (TextUtils.isEmpty(Preference_Manager.readString(this, "TOWN_ID", "")))
            mDrawerLayout.openDrawer(GravityCompat.START);
        // A tapped push notification opens this activity with its message.
        if ("notification".equals(getIntent().getStringExtra("from")))
            new AlertDialog.Builder(this).setTitle(R.string.app_name)
                    .setMessage(getIntent().getStringExtra("data"))
                    .setPositiveButton(android.R.string.ok, null).show();
    }

    private void showFragment(Fragment fragment) {
        // Passes true only when the new content is a MapFragment, and false for Home or Share,
        // before the transaction that swaps the content frame.
        mSelectCityFragment.setVisibiltyofMapListView(fragment instanceof MapFragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                showFragment(Home_Fragment.newInstance(null, null));
                return true;
            case R.id.action_select_city:
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
            case R.id.action_map:
                showFragment(MapFragment.newInstance(null, null));
                return true;
            case R.id.action_share:
                showFragment(ShareFragment.newInstance(getString(R.string.share_text), null));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setTownNameDescription(String name, String description) {
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setSubtitle(description);
    }

    /**
     * Tab changes need no work in this activity.
     */
    @Override
    public void onTabSelection(int tabPosition) {
    }

    @Override
    public void onClickCityItem(CountryListData.TownData locationObject, String imageUrl) {
        // A town tapped in the list is stored as it is; the image URL it comes with is not used
        // here.
        setCurrentTown(locationObject.town_id, locationObject.town_name, locationObject.town_lat, locationObject.town_long);
    }

    @Override
    public void onClickCurrentLocation(TownData response) {
        // Only an answer whose success is the string "true" and that has at least one entry is
        // taken, and then only the town_details of entry 0; for example success "false" or an
        // empty data array leaves the stored town and the open drawer as they were.
        if (response != null && "true".equals(response.success) && response.data.length > 0) {
            TownData.TownDetails town = response.data[0].town_details;
            setCurrentTown(town.town_id, town.town_name, town.town_lat, town.town_long);
        }
    }

    /**
     * The four values are written before Home is recreated, so anything that reads them after the
     * swap sees the new town.
     */
    private void setCurrentTown(String townId, String townName, String lat, String lon) {
        Preference_Manager.saveString(this, "TOWN_ID", townId);
        Preference_Manager.saveString(this, "TOWN_NAME", townName);
        Preference_Manager.saveString(this, "LAT", lat);
        Preference_Manager.saveString(this, "LONG", lon);
        mDrawerLayout.closeDrawer(GravityCompat.START);
        showFragment(Home_Fragment.newInstance(null, null));
    }

    @Override
    public void onClickMapCategoriesItem(int id) {
        // Only the fragment currently in the content frame is updated; if it is not the map, the
        // category id is dropped, though the drawer still closes.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof MapFragment)
            ((MapFragment) fragment).updateMap(id);
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The fragment list takes in the drawer's picker as well as the content fragment, so
        // either one can receive the focus change.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment instanceof IOnFocusListenable)
                ((IOnFocusListenable) fragment).onWindowFocusChanged(hasFocus);
    }
}
