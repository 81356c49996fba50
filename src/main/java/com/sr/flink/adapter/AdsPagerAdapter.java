/*
 * Builds one clickable ImageView page per ad for a ViewPager and loads each ad's image through
 * AQuery. The list is held by reference, so getCount follows any change to it, and the pager needs
 * notifyDataSetChanged after such a change. Every page shares one click listener, which can tell
 * pages apart only by the view it receives.
 */
package com.sr.flink.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.sr.flink.R;
import com.sr.flink.model.TownData;

import java.util.ArrayList;

/**
 * One slider_item image per ad; a click is handed to the listener.
 */
public class AdsPagerAdapter extends PagerAdapter {

    private Activity mActivity;
    private View.OnClickListener mListener;
    private ArrayList<TownData.TownDetails.AdsData> mAdsList;

    public AdsPagerAdapter(Activity activity, View.OnClickListener listener, ArrayList<TownData.TownDetails.AdsData> adsList) {
        mActivity = activity;
        mListener = listener;
        mAdsList = adsList;
    }

    @Override
    public int getCount() {
        return mAdsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own ImageView, as returned by instantiateItem, so identity
        // is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(mActivity).inflate(R.layout.ads_item, container, false);
        imageView.setOnClickListener(mListener);
        // The two true flags ask AQuery to keep the loaded image in its memory cache and its file
        // cache.
        new AQuery(mActivity).id(imageView).image(mAdsList.get(position).image, true, true);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
