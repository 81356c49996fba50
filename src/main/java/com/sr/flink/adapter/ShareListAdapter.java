/*
 * Lists the apps that can take a share, one row per ResolveInfo, showing the icon and label that
 * the package manager loads each time a row is bound. Rows are recycled through convertView, so
 * only the two views inside a row are refreshed.
 */
package com.sr.flink.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sr.flink.R;

import java.util.List;

/**
 * One row per app that takes the share: its icon and label.
 */
public class ShareListAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * A raw list: each element has to be a ResolveInfo, or getView throws a ClassCastException
     * when it reaches that row.
     */
    private List mAppList;

    public ShareListAdapter(Activity activity, List appList) {
        mActivity = activity;
        mAppList = appList;
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.share_item, parent, false);
        // Icon and label are loaded again on every bind and not cached, so a long scroll repeats
        // the loads.
        PackageManager packageManager = mActivity.getPackageManager();
        ResolveInfo resolveInfo = (ResolveInfo) mAppList.get(position);
        ((ImageView) convertView.findViewById(R.id.share_app_icon)).setImageDrawable(resolveInfo.loadIcon(packageManager));
        ((TextView) convertView.findViewById(R.id.share_app_name)).setText(resolveInfo.loadLabel(packageManager));
        return convertView;
    }
}
