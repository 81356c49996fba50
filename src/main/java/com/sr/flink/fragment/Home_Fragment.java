/*
 * Builds the home screen: a weather strip, an auto-advancing advertisement pager and a four-tab
 * pager. onCreateView sets up both pagers and the tab strip, and onActivityCreated then sends the
 * town request, plus the weather request when the enable_weather string is "yes". Both replies
 * arrive in onOperationEnded, which fills the weather views or refills imageList and restarts the
 * swipe timer. The ad pager listener and the timer share currentPage to decide which ad comes
 * next. Tapping an ad opens its link, tab changes go to the host's HomeFragmentTabListener, and
 * activity results go to the events tab.
 */
package com.sr.flink.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sr.flink.R;
import com.sr.flink.activity.MainActivity;
import com.sr.flink.adapter.AdsPagerAdapter;
import com.sr.flink.customviews.CacheFragmentStatePagerAdapter;
import com.sr.flink.customviews.FadeTransformer;
import com.sr.flink.customviews.WrapContentHeightViewPager;
import com.sr.flink.interfaces.HomeFragmentTabListener;
import com.sr.flink.model.TownData;
import com.sr.flink.model.WeatherData;
import com.sr.flink.network.IFlowController;
import com.sr.flink.network.IFlowUI;
import com.sr.flink.network.RequestResult;
import com.sr.flink.network.request.RequestFlowController;
import com.sr.flink.utils.Preference_Manager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen: town weather, an auto-swiping advertisement pager and
 * the directory / specials / events / SOS tabs.
 * Use the {@link Home_Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Home_Fragment extends Fragment implements IFlowUI, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Made visible in onCreateView only when enable_weather is "yes"; otherwise the visibility is
     * left as the layout sets it.
     */
    private LinearLayout mWeatherLayout;
    private TextView mTownNameTv, mDateTv, mTempTv;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ImageView mWeatherImage;
    private String mParam1;
    private String mParam2;
    /**
     * Both are set in onAttach; mActivity is set only when the context is an Activity.
     */
    Context mContext;
    Activity mActivity;
    public NavigationAdapter mPagerAdapter;
    private ViewPager mPager;
    private WrapContentHeightViewPager mAdsPager;
    private AdsPagerAdapter mAdsAdapter;
    private RequestFlowController mController;
    /**
     * Passed to AdsPagerAdapter in onCreateView and refilled in place, never replaced, when town
     * data arrives; onClick indexes it by the ad pager's current item.
     */
    private ArrayList<TownData.TownDetails.AdsData> imageList = new ArrayList<>();
    /**
     * onButtonPressed forwards only while this is non-null, and onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Index of the next ad page the timer shows; after a manual swipe to page 2 it becomes 3, so
     * the timer carries on from there instead of jumping back.
     */
    private int currentPage = 0;
    private HomeFragmentTabListener mTabSelectionListener;
    /**
     * Ad count from the last enableAutoTimer call; the timer wraps currentPage to 0 when it
     * reaches this value.
     */
    private int NUM_PAGES;


    /**
     * Background timer that drives the ad pager; replaced on each town load and cancelled in
     * onDestroyView.
     */
    private Timer swipeTimer;

    public Home_Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Home_Fragment.
     */
    public static Home_Fragment newInstance(String param1, String param2) {
        Home_Fragment fragment = new Home_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The parameters travel in the argument bundle so onCreate can read them back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor, and both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests are sent here, after onCreateView has run, so the views their replies fill
        // already exist.
        getTownData();
        if ("yes".equalsIgnoreCase(getString(R.string.enable_weather)))
            getWeatherData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        mWeatherLayout = (LinearLayout) view.findViewById(R.id.weather_layout);
        if ("yes".equalsIgnoreCase(getString(R.string.enable_weather)))
            mWeatherLayout.setVisibility(View.VISIBLE);
        mTownNameTv = (TextView) view.findViewById(R.id.weather_town_name_id);
        mDateTv = (TextView) view.findViewById(R.id.date_id);
        mTempTv = (TextView) view.findViewById(R.id.temp_id);
        mWeatherImage = (ImageView) view.findViewById(R.id.weather_image_id);
        mAdsPager = (WrapContentHeightViewPager) view.findViewById(R.id.ads_view_pager);
        // imageList is still empty here; the pager shows ads only after town data arrives and the
        // adapter is notified.
        mAdsAdapter = new AdsPagerAdapter(mActivity, this, imageList);
        mAdsPager.setAdapter(mAdsAdapter);
        // The true argument makes ViewPager draw its pages in reverse order while the fade is
        // applied.
        mAdsPager.setPageTransformer(true, new FadeTransformer());
        mAdsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The +1 points at the page after the one just selected, which is the page the
                // timer should show next.
                currentPage = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The child fragment manager is used because the tab fragments are nested inside this
        // fragment.
        mPagerAdapter = new NavigationAdapter(getChildFragmentManager());
        mPager = (ViewPager) view.findViewById(R.id.pager);
        mPager.addOnPageChangeListener(this);
        // With four tabs, a limit of 3 keeps every tab's fragment alive whichever tab is shown.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(mPagerAdapter);

        TabLayout mSlidingTabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager creates one tab per adapter page, so the adapter has to be set first;
        // the loop below then swaps each tab's default view for a custom one.
        mSlidingTabLayout.setupWithViewPager(mPager);
        for (int i = 0; i < mSlidingTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mSlidingTabLayout.getTabAt(i);
            // Each tab gets its own inflated tab_indicator layout, and its text1 view carries the
            // adapter's upper-cased title.
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tab_indicator, null).findViewById(android.R.id.text1);
            tv.setText(mPagerAdapter.getPageTitle(i));
            tab.setCustomView(tv);
        }
        return view;
    }

    /**
     * Sends GET_WEATHER_DATA, which onOperationEnded handles as weather. The town name is empty if
     * "TOWN_NAME" was never stored.
     */
    private void getWeatherData() {
        String townName = Preference_Manager.readString(mActivity, "TOWN_NAME", "");

        Bundle mInputData = new Bundle();
        mInputData.putString("town_name", townName);
        // A new controller is made for each request and overwrites mController; each one reports
        // to this fragment.
        mController = new RequestFlowController(mContext, this);
        mController.requestFlow(IFlowController.GET_WEATHER_DATA, mInputData);
    }

    /**
     * Sends GET_TOWN_DATA, which onOperationEnded handles as town data. Missing coordinates or town
     * id are sent as empty strings.
     */
    private void getTownData() {
        String lat = Preference_Manager.readString(mActivity, "LAT", "");
        String lon = Preference_Manager.readString(mActivity, "LONG", "");
        String townId = Preference_Manager.readString(mActivity, "TOWN_ID", "");
        Bundle mInputData = new Bundle();
        mInputData.putString("current_lat", lat);
        mInputData.putString("current_long", lon);
        mInputData.putString("town_id", townId);
        // Unlike the weather request, this controller is built with mActivity rather than
        // mContext; both are set in onAttach.
        mController = new RequestFlowController(mActivity, this);
        mController.requestFlow(IFlowController.GET_TOWN_DATA, mInputData);
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // If the context isn't an Activity, mActivity stays null and the cast below yields null,
        // so tab selections aren't forwarded.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        // A non-null host activity has to implement HomeFragmentTabListener, or this cast throws
        // ClassCastException.
        mTabSelectionListener = (HomeFragmentTabListener) mActivity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onOperationEnded(int requestId,
                                 com.sr.flink.network.RequestResult result) {
        // Replies that arrive when the fragment is no longer added are dropped, so getString and
        // the views aren't touched.
        if (isAdded()) {
            switch (requestId) {
                // weather request
                case IFlowController.GET_WEATHER_DATA: {

                    // A missing or failed weather reply leaves the views with their previous
                    // content.
                    if (result == null || result.isRequestFailed())
                        return;

                    WeatherData response = (WeatherData) result
                            .getRequestResponse();

                    if (response != null) {
                        WeatherData.Data weatherObj = response.data;
                        if (weatherObj != null) {
                            // The city and country are joined with " ," between them; a null field
                            // prints as "null".
                            mTownNameTv.setText(weatherObj.city + " ," + weatherObj.country);
                            if (!TextUtils.isEmpty(weatherObj.temprature)) {
                                // The temperature string is parsed as a double and truncated
                                // toward zero, so "21.7" shows 21 and "-3.6" shows -3; a
                                // non-numeric string throws NumberFormatException.
                                int temp = new Double(weatherObj.temprature)
                                        .intValue();
                                mTempTv.setText(getString(R.string.degree_txt, String.valueOf(temp)));
                            }
                            Calendar c = Calendar.getInstance();
                            System.out.println("Current time => " + c.getTime());

                            // The date shown is the device's current date, not taken from the
                            // reply: an abbreviated weekday, a comma, then day-month-year with an
                            // abbreviated month name.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE,dd-MMM-yyyy");
                            String formattedDate = dateFormat.format(c.getTime());
                            System.out.println("Current time => " + formattedDate);

                            mDateTv.setText(formattedDate);

                            AQuery aQuery = new AQuery(mContext);
                            // AQuery loads the weather icon from the reply's image URL into
                            // mWeatherImage with memory and file caching turned on.
                            aQuery.id(mWeatherImage).image(weatherObj.image,
                                    true, true, 0, 0, null, -2,
                                    Float.MAX_VALUE);

                        }
                    }
                }
                break;
                // town data request
                case IFlowController.GET_TOWN_DATA: {
                    if (result != null && !result.isRequestFailed()) {
                        TownData response = (TownData) result.getRequestResponse();
                        // Only the first town in the reply is used, and success must be exactly
                        // the string "true".
                        if (response != null && response.success.equals("true") && response.data.length > 0) {

                            TownData.Data townData = response.data[0];
                            ((MainActivity) mActivity).setTownNameDescription(townData.town_details.town_name, townData.town_details.short_description);
                            // The shared list is cleared and refilled, the adapter is notified so
                            // the pager shows the new ads, and the timer restarts with the new
                            // count.
                            imageList.clear();
                            imageList.addAll(townData.town_details.advertisements);
                            mAdsAdapter.notifyDataSetChanged();
                            enableAutoTimer(imageList.size());
                        }

                    }
                }
                break;
            }
        }
    }

    @Override
    public void onOperationStarted(int requestId) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page changes on the tab pager, not the ad pager, are reported to the host.
        if (mTabSelectionListener != null)
            mTabSelectionListener.onTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slider_item:
                String formUrl = imageList.get(mAdsPager.getCurrentItem()).website_link;
                if (!formUrl.startsWith("http://") && !formUrl.startsWith("https://"))
                    formUrl = "http://" + formUrl;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(formUrl));
                mContext.startActivity(browserIntent);
                break;

        }
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Supplies the four fixed tabs; createItem picks each tab's fragment by position and keeps the
     * events fragment so activity results can reach it.
     */
    private static class NavigationAdapter extends CacheFragmentStatePagerAdapter {

        private static final String[] TITLES = new String[]{"Directory",
                "Specials", "Events", "SOS"};
        /**
         * Set only when the page at position 2 is created, and null until then.
         */
        EventsFragment eventsFragment;

        private int mScrollY;


        public NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setScrollY(int scrollY) {
            mScrollY = scrollY;
        }

        @Override
        protected Fragment createItem(int position) {

            Fragment f;
            // getCount is 4, so positions 0 to 3 map straight to the four cases, and position 3
            // takes the default branch.
            final int pattern = position % 4;
            switch (pattern) {
                case 0:
                    f = Directory_Fragment.newInstance("Establishment",
                            "test2");

                    break;
                case 1:
                    f = Special_Fragment.newInstance("special",
                            "test2");
                    break;
                case 2:
                    eventsFragment = EventsFragment.newInstance(
                            "test1 ",
                            "test2");
                    f = eventsFragment;
                    break;
                default:
                    f = ERSFragment.newInstance(
                            "test1 ",
                            "test2");
            }

            return f;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased, so "Specials" shows as "SPECIALS".
            return TITLES[position].toUpperCase();
        }

        public void setCallbackonActivityForResult(int requestCode, int resultCode, Intent data) {
            // Results reach only the events tab, and only once it has been created; otherwise they
            // are dropped.
            if (eventsFragment != null)
                eventsFragment.onActivityResult(requestCode, resultCode, data);

        }

        public EventsFragment getEventFragment() {
            return eventsFragment;
        }

    }

    public ViewPager getViewPager() {
        return mPager;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter is null until onCreateView has run, so earlier results aren't forwarded.
        if (mPagerAdapter != null)
            mPagerAdapter.setCallbackonActivityForResult(requestCode, resultCode, data);
    }



    /**
     * Starts the ad auto-swipe: the first tick comes after 3000 ms and the next ones every 5000
     * ms, each on the Timer's background thread.
     */
    private void enableAutoTimer(int size) {
        NUM_PAGES = size;
        // A timer left from an earlier load is stopped, so only one drives the pager.
        if (swipeTimer != null)
            swipeTimer.cancel();
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // The pager is a view, so each tick posts the page change to the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With 3 ads the ticks show pages 0, 1 and 2; currentPage then equals 3,
                        // is reset to 0, and the cycle repeats.
                        if (currentPage == NUM_PAGES) {
                            currentPage = 0;
                        }
                        mAdsPager.setCurrentItem(currentPage++, true);
                    }
                });

            }
        }, 3000, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the timer from driving a pager whose view is gone, and nulling it
        // records that no timer is running.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }
}
