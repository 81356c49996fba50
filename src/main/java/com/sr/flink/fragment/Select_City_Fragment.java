/*
 * Shows a searchable, expandable list of countries and their towns next to a list of map
 * categories, and reports what the user picks to the host activity through OnCitySelection.
 * onActivityCreated fills the category list and asks a RequestFlowController for the country list,
 * using the coordinates stored in preferences. onOperationEnded then loads the answer into the
 * shared mCountryArrayList, sorts it by distance and hands it to the adapter. The sort toggle
 * re-sorts that same list in place, and the search box filters it through the adapter. Tapping the
 * location icon starts a GoogleLocation fix, and the callback for that fix requests the matching
 * town, which is passed to the host.
 */
package com.sr.flink.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sr.flink.R;
import com.sr.flink.adapter.CountryListAdapter;
import com.sr.flink.interfaces.EstablishmentButtonsListener;
import com.sr.flink.interfaces.IOnFocusListenable;
import com.sr.flink.model.CountryListData;
import com.sr.flink.model.DistanceCountrySort;
import com.sr.flink.model.DistanceTownSort;
import com.sr.flink.model.MapData;
import com.sr.flink.model.TownData;
import com.sr.flink.network.IFlowController;
import com.sr.flink.network.IFlowUI;
import com.sr.flink.network.RequestResult;
import com.sr.flink.network.request.RequestFlowController;
import com.sr.flink.utils.GoogleLocation;
import com.sr.flink.utils.Preference_Manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Select_City_Fragment extends Fragment implements IFlowUI, ExpandableListView.OnChildClickListener,TextWatcher,IOnFocusListenable,GoogleLocation.MyLocationListener {

    /**
     * Set in onAttach only when the context is an Activity; the adapters and GoogleLocation are
     * built with it, so they get null otherwise.
     */
    Activity mActivity;
    private ImageView mCurrentLocationImage;
    private ToggleButton mSortToggleButton;
    private GoogleLocation mGoogleLocObj;
    RequestFlowController mController;
    Context mContext;
    private CountryListAdapter mCountryListAdapter;
    /**
     * The one list behind the country adapter; loading, both sort orders and the adapter's
     * setItems all work on this same instance.
     */
    private ArrayList<CountryListData.Data> mCountryArrayList = new ArrayList<>();
    private ExpandableListView mListView;
    private EditText mSearchTownEditText;
    private ProgressBar progressBar;
    /**
     * Created in onActivityCreated, which runs after onCreateView, so the list view it is attached
     * to already exists.
     */
    MapCategoryAdapter mMapCategoryAdapter;

    ArrayList<MapData> mMapDataList;
    private ListView mMapCategoryListView;
    private RelativeLayout mCityListLayout;
    private RelativeLayout mSearchCityInputBoxLayout;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        mContext=context;
        if (context instanceof Activity){
            mActivity=(Activity) context;
            // The host activity must implement OnCitySelection, or this cast throws
            // ClassCastException; the later null checks on cityListerner only cover a context that
            // is not an Activity.
            cityListerner = (OnCitySelection) mActivity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getString needs the fragment attached, which holds here; the positions in this list are
        // the positions clicked in mMapCategoryListView.
        mMapDataList=getMapCategoryList();
        mMapCategoryAdapter=new MapCategoryAdapter(mActivity,mMapDataList);
        mMapCategoryListView.setAdapter(mMapCategoryAdapter);
        // With nothing stored, both values are empty strings and are still sent as they are.
        String latitude = Preference_Manager.readString(mActivity, "LAT", "");
        String longitude = Preference_Manager.readString(mActivity, "LONG", "");

        Bundle inputParams = new Bundle();
        inputParams.putString("current_lat", latitude);
        inputParams.putString("current_long", longitude);
        // The result comes back through onOperationEnded, case GET_LOCATIONS.
        mController = new RequestFlowController(mContext, this);
        // country/town list
        mController.requestFlow(IFlowController.GET_LOCATIONS, inputParams);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_city, container, false);
        mCurrentLocationImage = (ImageView) view.findViewById(R.id.current_loc_txt);
        mSortToggleButton = (ToggleButton) view.findViewById(R.id.sort_toggle_button_id);
        mMapCategoryListView = (ListView) view.findViewById(R.id.maplistview_id);
        mCityListLayout = (RelativeLayout) view.findViewById(R.id.city_layout_id);
        mSearchCityInputBoxLayout = (RelativeLayout) view.findViewById(R.id.search_city_inputbox_layout);
        mListView = (ExpandableListView) view.findViewById(R.id.country_expandablelistview);
        mListView.setOnChildClickListener(this);
        // The adapter starts with mCountryArrayList, which stays empty until the first successful
        // GET_LOCATIONS answer fills it.
        mCountryListAdapter = new CountryListAdapter(mActivity, mCountryArrayList);
        mListView.setAdapter(mCountryListAdapter);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        mSearchTownEditText = (EditText) view.findViewById(R.id.search_town_editText);
        mSearchTownEditText.addTextChangedListener(this);
        mSortToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sorts the countries and the towns inside each one by distance. Unchecked
                // re-sorts only the countries by their natural order, so the towns keep whatever
                // order the last distance sort gave them.
                if (isChecked) {
                    System.out.println("isChecked false::" + isChecked);
                    sortByDistance();
                } else {
                    System.out.println("isChecked ::" + isChecked);
                    Collections.sort(mCountryArrayList);
                }

                // The same list instance is passed again, and notifyDataSetChanged redraws the
                // groups in the new order.
                if (mCountryListAdapter != null) {

                    mCountryListAdapter.setItems(mCountryArrayList);
                    mCountryListAdapter.notifyDataSetChanged();
                }

            }
        });
        mCurrentLocationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fix arrives asynchronously in onLocationChanged, which then requests
                // GET_TOWN_DATA.
                getLocation_v2();

            }
        });
        mMapCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (cityListerner!=null){
                    // The clicked position indexes mMapDataList directly because the category
                    // adapter was built over that same list; only the category id goes to the
                    // host.
                    cityListerner.onClickMapCategoriesItem(mMapDataList.get(position).getCategoryId());
                }
            }
        });
        return view;

    }

    @Override
    public void onLocationOperationStarted() {

    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix is ignored, so no town request is made and the host hears nothing.
        if (location != null)
            getTownData(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
    }

    public void getLocation_v2() {

        // One GoogleLocation is created lazily and reused, but the listener is set again on every
        // call.
        if (mGoogleLocObj == null) {
            mGoogleLocObj = new GoogleLocation(mActivity);
        }

        mGoogleLocObj.setLocationListener(this);
        mGoogleLocObj.getLocation(true);
    }


    /**
     * Builds a new controller per request; the answer is handled in onOperationEnded, case
     * GET_TOWN_DATA.
     */
    private void getTownData(String latitude, String longitude) {
        Bundle inputParams = new Bundle();
        inputParams.putString("current_lat", latitude);
        inputParams.putString("current_long", longitude);
        mController = new RequestFlowController(mContext, this);
        // town for current location
        mController.requestFlow(IFlowController.GET_TOWN_DATA, inputParams);
    }

    /**
     * Sorts in place in two passes: first the countries with DistanceCountrySort, then each
     * country's towns list with DistanceTownSort. It is called after loading and when the toggle
     * is checked.
     */
    public void sortByDistance() {
        Collections.sort(mCountryArrayList, new DistanceCountrySort());

        for (int i = 0; i < mCountryArrayList.size(); i++) {
            Collections.sort(mCountryArrayList.get(i).towns, new DistanceTownSort());
        }
    }

    /**
     * Loops over the group count the adapter reports at the time of the call, so after filtering
     * it expands only the groups the adapter still shows.
     */
    private void expandAll() {
        int count = mCountryListAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            mListView.expandGroup(i);
        }
    }

    private void colapseAll() {
        int count = mCountryListAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            mListView.collapseGroup(i);
        }
    }

    /**
     * Assigned in onAttach; every callback to the host goes through it.
     */
    OnCitySelection cityListerner;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // setIndicatorBoundsRelative exists only from API 18. The indicator occupies the last 50
        // px: a list of width 720 gets bounds 670 to 720, wherever it sits in its parent.
        if (Build.VERSION.SDK_INT < 18)
            mListView.setIndicatorBounds(mListView.getWidth() - 50, mListView.getWidth());
        else
            mListView.setIndicatorBoundsRelative(mListView.getWidth() - 50, mListView.getWidth());

    }

    @Override
    public void afterTextChanged(Editable s) {


        // An empty query restores the full list and collapses every group. Any other text filters
        // the list and expands every remaining group, so its towns show without a tap.
        if (TextUtils.isEmpty(s.toString())) {
            System.out.println("empty text");
            mCountryListAdapter.filterData("");
            colapseAll();
        } else {
            mCountryListAdapter.filterData(s.toString());
            expandAll();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // The group and child positions refer to the adapter's current contents, which may be
        // filtered, so the objects are read from the adapter and not from mCountryArrayList.
        CountryListData.TownData locationObject = (CountryListData.TownData) mCountryListAdapter.getChild(groupPosition, childPosition);

        CountryListData.Data countryObj = (CountryListData.Data) mCountryListAdapter.getGroup(groupPosition);


        if (cityListerner != null)
            cityListerner.onClickCityItem(locationObject, countryObj.country_image);

        // Clears the search after a pick, so the list is back to full and collapsed the next time
        // it is shown.
        mSearchTownEditText.setText("");
        mCountryListAdapter.filterData("");
        colapseAll();
        return false;
    }

    @Override
    public void onOperationStarted(int flowId) {
        // Shown for any flow that starts; onOperationEnded hides it again while the fragment is
        // added.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOperationEnded(int flowId, RequestResult result) {

        // Results can arrive after the fragment is detached or removed. Views are left untouched
        // then, including the progress bar.
        if (!isAdded())
            return;

        progressBar.setVisibility(View.GONE);
        switch (flowId) {
            // The town answer goes straight to the host; a null or failed result is dropped with
            // no message to the user.
            case IFlowController.GET_TOWN_DATA:

                if (null != result && !result.isRequestFailed()) {

                    TownData response = (TownData) result.getRequestResponse();


                    if (cityListerner != null)
                        cityListerner.onClickCurrentLocation(response);
                }
                break;
            case IFlowController.GET_LOCATIONS:

                if (null != result && !result.isRequestFailed()) {
                    // The search box becomes visible only after the country list loads
                    // successfully.
                    mSearchCityInputBoxLayout.setVisibility(View.VISIBLE);
                    CountryListData response = (CountryListData) result.getRequestResponse();
                    if (response != null) {
                        // Replaces what the list holds, so a view built again does not repeat
                        // the countries.
                        mCountryArrayList.clear();
                        mCountryArrayList.addAll(response.data);

                        // Freshly loaded data is always put into distance order, whatever state
                        // the toggle is in.
                        sortByDistance();


                        mCountryListAdapter.setItems(mCountryArrayList);
                        mCountryListAdapter.notifyDataSetChanged();
                    }
                }

                break;


        }

    }

    /**
     * Exactly one of the two panels is visible: true shows the categories and hides the city list,
     * false does the reverse.
     */
    public void setVisibiltyofMapListView(boolean value){
       if (value){
           mMapCategoryListView.setVisibility(View.VISIBLE);
           mCityListLayout.setVisibility(View.GONE);
       }else {
           mMapCategoryListView.setVisibility(View.GONE);
           mCityListLayout.setVisibility(View.VISIBLE);
       }
    }
    /**
     * Implemented by the host activity, which receives the picked town with its country image, the
     * town for the current location, or a category id.
     */
    public interface OnCitySelection {
        public void onClickCityItem(CountryListData.TownData locationObject, String imageUrl);

        public void onClickCurrentLocation(TownData response);

        public void onClickMapCategoriesItem(int id);

    }

    /**
     * Builds eleven entries in display order, each pairing a label string with a category id. The
     * last one uses the literal 12 as its id.
     */
    public ArrayList<MapData> getMapCategoryList() {
        ArrayList<MapData> categoryList = new ArrayList<>();
        categoryList.add(new MapData(getString(R.string.cat_txt_1), MapFragment.EAT));
        categoryList.add(new MapData(getString(R.string.cat_txt_2), MapFragment.EDUCATE));
        categoryList.add(new MapData(getString(R.string.cat_txt_3), MapFragment.EXPLORE));
        categoryList.add(new MapData(getString(R.string.cat_txt_4), MapFragment.SHOP));
        categoryList.add(new MapData(getString(R.string.cat_txt_5), MapFragment.SLEEP));
        categoryList.add(new MapData(getString(R.string.cat_txt_6), MapFragment.TRAVEL));
        categoryList.add(new MapData(getString(R.string.cat_txt_7), MapFragment.BUSINESS));
        categoryList.add(new MapData(getString(R.string.cat_txt_8), MapFragment.BASIC_SERVICES));
        categoryList.add(new MapData(getString(R.string.cat_txt_9), MapFragment.PROFESSIONAL_SERVICES));
        categoryList.add(new MapData(getString(R.string.cat_txt_10), MapFragment.POINT_OF_INTEREST));
        categoryList.add(new MapData(getString(R.string.cat_txt_11), 12));
        return categoryList;
    }
    /**
     * Recycles row views with the ViewHolder stored in each view's tag, so findViewById runs only
     * when a row is first inflated.
     */
    public class MapCategoryAdapter extends BaseAdapter {
        EstablishmentButtonsListener mListener;
        private Activity activity;
        private List<MapData> items;
        private PackageManager localPackageManager;
        private LayoutInflater mInflater;

        public MapCategoryAdapter(Activity act, List<MapData> arrayList) {
            this.activity = act;
            this.items = arrayList;

            this.mInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setItems(List<MapData> items) {
            this.items = items;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int pos) {
            return items.get(pos);
        }

        /**
         * The row position doubles as the item id.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.map_cat_item_list, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon_id);
                holder.name = (TextView) convertView.findViewById(R.id.text_id);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MapData mapData=items.get(position);


            holder.name.setText(mapData.getCategoryName());
            // The icon is found by passing the category id, turned into a string, to
            // MapFragment.getMapIcon.
            holder.icon.setImageResource(MapFragment.getMapIcon(String.valueOf(mapData.getCategoryId())));

            return convertView;
        }

        public class ViewHolder {
            public TextView name;
            public ImageView icon;
        }

    }

}
