/*
 * Feeds an ExpandableListView from two filtered parallel lists, mGroups and mChildren, and never
 * from the raw country list, so that group i in mGroups owns child list i in mChildren. setItems
 * and filterData both rebuild the two lists and notify the view. The last query is kept, so a new
 * list arrives already narrowed by it.
 */
package com.sr.flink.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sr.flink.model.CountryListData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Countries as groups and their towns as children, narrowed by filterData.
 */
public class CountryListAdapter extends BaseExpandableListAdapter {

    private Activity mActivity;
    private ArrayList<CountryListData.Data> mCountryList;
    /**
     * Starts empty, so the first setItems call from the constructor shows every country.
     */
    private String mQuery = "";
    private ArrayList<CountryListData.Data> mGroups = new ArrayList<>();
    private ArrayList<ArrayList<CountryListData.TownData>> mChildren = new ArrayList<>();

    public CountryListAdapter(Activity activity, ArrayList<CountryListData.Data> countryList) {
        mActivity = activity;
        setItems(countryList);
    }

    public void setItems(ArrayList<CountryListData.Data> countryList) {
        mCountryList = countryList;
        filterData(mQuery);
    }

    /**
     * Keeps the towns whose name contains the query, ignoring case, and the countries that keep
     * one; "" gives back the whole list.
     */
    public void filterData(String query) {
        // The query and each town name are lowercased with the same default locale, so the match
        // ignores case; a null query throws here.
        mQuery = query.toLowerCase(Locale.getDefault());
        mGroups.clear();
        mChildren.clear();
        for (CountryListData.Data country : mCountryList) {
            ArrayList<CountryListData.TownData> towns = new ArrayList<>();
            // A country whose towns are null gets an empty child list, so it shows only while the
            // query is empty.
            if (country.towns != null)
                for (CountryListData.TownData town : country.towns)
                    if (town.town_name.toLowerCase(Locale.getDefault()).contains(mQuery))
                        towns.add(town);
            // Example: with query "spr", a country holding "Springs" and "Oak" is kept with only
            // Springs, and a country holding only "Oak" is dropped; with "" every country is kept,
            // even one with no towns.
            if (mQuery.isEmpty() || !towns.isEmpty()) {
                mGroups.add(country);
                mChildren.add(towns);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildren.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which shift whenever the filter changes; that is why hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_expandable_list_item_1, mGroups.get(groupPosition).country_name, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, mChildren.get(groupPosition).get(childPosition).town_name, convertView, parent);
    }

    /**
     * Reuses convertView when one is given; both row layouts carry android.R.id.text1, so the same
     * lookup works for groups and for children.
     */
    private View row(int layout, String text, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mActivity).inflate(layout, parent, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
