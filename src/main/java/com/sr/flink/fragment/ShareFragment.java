/*
 * Lists the apps that can take a plain-text share and starts the one the user picks, passing it
 * the text. newInstance puts the text into the arguments, onCreate reads it into shareText, and
 * onCreateView queries the package manager for ACTION_SEND handlers. Those handlers fill
 * mlistAppInfo, which the adapter displays. A click copies the query intent and aims it at the
 * chosen activity.
 */
package com.sr.flink.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sr.flink.R;
import com.sr.flink.adapter.ShareListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView mSocialListView;

    private Intent mIntent;

    private Activity mActivity;

    List mlistAppInfo = new ArrayList();

    private ShareListAdapter mAdapter;

    private String shareText;

    /**
     * Only data goes into the arguments; extraParam is not stored.
     */
    public static ShareFragment newInstance(String data, String extraParam) {
        ShareFragment myFragment = new ShareFragment();

        Bundle args = new Bundle();
        args.putString("data", data);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * The framework recreates fragments through this constructor, so the share text has to travel
     * in the arguments.
     */
    public ShareFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shareText = getArguments().getString("data");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.share_layout, container, false);
        mSocialListView = (ListView) v.findViewById(R.id.social_lv);
        mSocialListView.setOnItemClickListener(this);
        // The query runs every time the view is created, and setQueryIntent clears mlistAppInfo
        // first, so the apps are not listed twice.
        setQueryIntent(initIntent());
        mAdapter = new ShareListAdapter(mActivity, mlistAppInfo);
        mSocialListView.setAdapter(mAdapter);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    protected Intent initIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        setIntentBody(intent);

        return intent;
    }

    /**
     * When no arguments were set, shareText is null and EXTRA_TEXT is put as null.
     */
    protected void setIntentBody(Intent intent) {
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
    }

    public void setQueryIntent(Intent queryIntent) {
        mIntent = queryIntent;

        // Flags 0 applies no extra filtering; every activity that matches the SEND intent with
        // type text/plain is returned.
        List resolveList = mActivity.getPackageManager()
                .queryIntentActivities(mIntent, 0);

        if (mlistAppInfo != null) {
            mlistAppInfo.clear();
        }
        ResolveInfo resolveInfo;
        Iterator localIterator = resolveList.iterator();

        while (localIterator.hasNext()) {
            resolveInfo = (ResolveInfo) localIterator.next();
            mlistAppInfo.add(resolveInfo);
        }
    }

    private void addPreAppList(ResolveInfo resolveInfo, List resolveList) {
        if (resolveInfo != null) {
            mlistAppInfo.add(resolveInfo);
            resolveList.remove(resolveInfo);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes mlistAppInfo directly because the adapter was built over that list.
        ResolveInfo rInfo = (ResolveInfo) mlistAppInfo.get(position);
        if (rInfo != null) {
            ComponentName componentName = new ComponentName(
                    rInfo.activityInfo.packageName, rInfo.activityInfo.name);

            // Copying mIntent keeps the stored query intent unchanged, and setComponent makes the
            // copy explicit, so it opens the chosen app without showing a chooser.
            Intent intent = new Intent(mIntent);


            setIntentBody(intent);

            intent.setComponent(componentName);

            startActivity(intent);
        }
    }
}
