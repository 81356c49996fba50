/*
 * Shows nearby establishments of one category as map markers and opens an establishment's details
 * when its info window is tapped. onCreateView sets up the MapView, attaches the click listeners
 * and centres the camera on the stored location. The first request asks for category EAT;
 * updateMap requests any other category, with 12 sent as an emergency request. Replies reach
 * onOperationEnded, and setAllMarkersInOneView rebuilds the markers while filling
 * mEstablishmentList and mMarkerPos in step. onInfoWindowClick relies on that pairing to turn a
 * marker's position back into a list index. The fragment's lifecycle callbacks are passed on to
 * the MapView.
 */
package com.sr.flink.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sr.flink.R;
import com.sr.flink.activity.Establishment_Activity;
import com.sr.flink.model.EstablishmentData;
import com.sr.flink.network.IFlowController;
import com.sr.flink.network.IFlowUI;
import com.sr.flink.network.RequestResult;
import com.sr.flink.network.request.RequestFlowController;
import com.sr.flink.utils.Preference_Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows establishments of a category as markers on a map.
 * Use the {@link MapFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MapFragment extends Fragment implements IFlowUI,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener {

    /**
     * Both stay 0.0 when the stored location is missing or can't be parsed, and the camera then
     * starts at 0,0.
     */
    double latitude, longitude;

    private Context mContext;
    /**
     * Category ids matched against main_category_id strings in getMapIcon; an id without a case,
     * such as 4, keeps the default emergency icon.
     */
    public static final int BUSINESS = 1;
    public static final int EDUCATE = 2;
    public static final int TRAVEL = 3;

    public static final int EAT = 5;
    public static final int SLEEP = 6;
    public static final int EXPLORE = 7;
    public static final int SHOP = 8;
    public static final int BASIC_SERVICES = 9;
    public static final int PROFESSIONAL_SERVICES = 10;
    public static final int POINT_OF_INTEREST = 11;


    MapView mMapView;
    private GoogleMap googleMap;
    /**
     * Holds only establishments with coordinates, in the order their markers were added, so each
     * value in mMarkerPos is an index into it.
     */
    List<EstablishmentData.Data> mEstablishmentList = new ArrayList<>();
    TextView mEmptyView;
    /**
     * 0 until updateMap sets it; 12 makes every marker use the emergency icon.
     */
    int mCategoryId;
    private ProgressBar mProgressbar;
    private RelativeLayout mParentLayout;
    /**
     * Keys are marker positions, so two establishments at identical coordinates share a key, and
     * the later one's index wins.
     */
    private HashMap<LatLng, Integer> mMarkerPos = new HashMap<>();
    private Activity mActivity;
    /**
     * Set in setArguments from the "name" argument.
     */
    String mapIconName;

    public MapFragment() {
        // Required empty public constructor
    }

    /**
     * Turns a category id string into a marker drawable: "6" gives sleep_icon, while null or empty
     * gives the emergency icon. A non-numeric string makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static int getMapIcon(String categoryId) {
        int mImageId = R.drawable.emergency_icon;
        if (!TextUtils.isEmpty(categoryId))
            switch (Integer.valueOf(categoryId)) {
                case BUSINESS:
                    mImageId = R.drawable.business_icon;
                    break;
                case EDUCATE:
                    mImageId = R.drawable.educate_icon;
                    break;
                case TRAVEL:
                    mImageId = R.drawable.travel_icon;
                    break;
                case SHOP:
                    mImageId = R.drawable.shop_icon;
                    break;
                case BASIC_SERVICES:
                    mImageId = R.drawable.basic_service_icon;
                    break;
                case PROFESSIONAL_SERVICES:
                    mImageId = R.drawable.professional_service_icon;
                    break;
                case EAT:
                    mImageId = R.drawable.eat_icon;
                    break;
                case SLEEP:
                    mImageId = R.drawable.sleep_icon;
                    break;
                case EXPLORE:
                    mImageId = R.drawable.explore_icon;
                    break;
                case POINT_OF_INTEREST:
                    mImageId = R.drawable.point_of_interest;
                    break;
                // emergency services
                case 12:
                    mImageId = R.drawable.emergency_icon;
                    break;
                default:
                    break;
            }
        return mImageId;
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param name   Map icon name.
     * @param param2 Unused.
     * @return A new instance of fragment MapFragment.
     */
    public static MapFragment newInstance(String name, String param2) {
        // Only name is stored; param2 is dropped.
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load asks for category EAT, as non-emergency. mCategoryId is still 0, so each
        // marker uses its own category icon.
        getEstablishmentData(String.valueOf(EAT), "No");

    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // mapIconName is read as soon as arguments are set; a null bundle throws
        // NullPointerException here.
        mapIconName = bundle.getString("name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate and return the layout
        View v = inflater.inflate(R.layout.fragment_map, container,
                false);
        mProgressbar = (ProgressBar) v.findViewById(R.id.progressbar);
        mParentLayout = (RelativeLayout) v.findViewById(R.id.parent_id);
        mEmptyView = (TextView) v.findViewById(R.id.snackbarPosition);
        // Initialises the Maps factories before BitmapDescriptorFactory and CameraUpdateFactory
        // are used. A failure here is only printed.
        try {
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapView = (MapView) v.findViewById(R.id.map);
        // The saved state goes to the MapView, and the callbacks below pass on resume, pause,
        // destroy and low memory, as MapView requires.
        mMapView.onCreate(savedInstanceState);

        // The map object is fetched from each new view; the listeners are set when it is ready.
        googleMap = mMapView.getMap();
        // When the map isn't available, both the listeners and the initial camera move are
        // skipped.
        if (googleMap != null) {

            googleMap.setOnMarkerClickListener(this);
            googleMap.setOnInfoWindowClickListener(this);
        }
        try {
            // Double.valueOf("") throws, so a missing location leaves both at 0.0; if only the
            // longitude fails, the parsed latitude is kept with longitude 0.0.
            latitude = Double.valueOf(Preference_Manager.readString(mActivity, "LAT", ""));
            longitude = Double.valueOf(Preference_Manager.readString(mActivity, "LONG", ""));
        } catch (Exception e) {
            // missing or invalid stored location
        }
        // Centres on the stored location at zoom level 12 until markers arrive and refit the view.
        CameraPosition mapCntr = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude)).zoom(12).build();

        if (googleMap != null)
            googleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(mapCntr));
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


    @Override
    public void onOperationEnded(int requestId, RequestResult result) {
        // The progress bar is hidden for any reply unless the fragment is being removed.
        if (!isRemoving()) {
            mProgressbar.setVisibility(View.GONE);
            switch (requestId) {
                // establishment request
                case IFlowController.GET_NEARBY_ESTABLISHMENTS:
                    // A message from an earlier request is hidden before the new reply is handled.
                    mEmptyView.setVisibility(View.GONE);
                    if (result != null && !result.isRequestFailed()) {
                        EstablishmentData response = (EstablishmentData) result.getRequestResponse();
                        if (response != null) {
                            // With success "true" and at least one item, the markers are rebuilt;
                            // an empty list leaves the old markers in place.
                            if (response.success.equals("true")) {

                                if (response.data != null && response.data.size() > 0) {
                                    setAllMarkersInOneView(response.data);
                                }
                            } else {
                                // When success isn't "true", the empty message is shown only when
                                // exactly one item came back.
                                if (response.data.size() == 1) {
                                    mEmptyView.setText(R.string.data_empty_txt);
                                    mEmptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onOperationStarted(int requestId) {
        // Shown for every request; onOperationEnded hides it again.
        mProgressbar.setVisibility(View.VISIBLE);
    }


    /**
     * Sends GET_NEARBY_ESTABLISHMENTS, which onOperationEnded handles as establishments. Missing
     * stored values are sent as empty strings.
     */
    private void getEstablishmentData(String catId, String emergencyCheck) {
        // The stored device id and location are sent along with the category and the emergency
        // flag.
        String deviceId = Preference_Manager.readString(mContext, "device_id", "");
        String lat = Preference_Manager.readString(mContext, "LAT", "");
        String lon = Preference_Manager.readString(mContext, "LONG", "");
        Bundle mInputData = new Bundle();
        mInputData.putString("deviceid", deviceId);
        mInputData.putString("current_lat", lat);
        mInputData.putString("current_long", lon);
        mInputData.putString("main_category_id", catId);
        mInputData.putString("is_emergency", emergencyCheck);
        RequestFlowController mController = new RequestFlowController(mContext, this);
        mController.requestFlow(IFlowController.GET_NEARBY_ESTABLISHMENTS, mInputData);
    }

    /**
     * Sets the category used for marker icons before requesting: type 12 sends an empty category
     * with "Yes", and type 6 sends "6" with "No".
     */
    public void updateMap(int type) {
        mCategoryId = type;
        // category 12 is emergency services
        getEstablishmentData(type == 12 ? "" : String.valueOf(type), type == 12 ? "Yes" : "No");
        mEmptyView.setVisibility(View.GONE);
    }

    private void setAllMarkersInOneView(ArrayList<EstablishmentData.Data> list) {
        if (googleMap != null) {
            // The map, the list and the position map are cleared together so marker indices
            // restart at 0.
            googleMap.clear();
            mEstablishmentList.clear();
            mMarkerPos.clear();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Counts the markers added, which is also the index the next one gets in
            // mEstablishmentList.
            int i = 0;
            for (EstablishmentData.Data data : list) {
                // Entries without coordinates get no marker and aren't added to the list, which
                // keeps the indices aligned.
                if (!TextUtils.isEmpty(data.est_lat) && !TextUtils.isEmpty(data.est_long)) {
                    mEstablishmentList.add(data);
                    LatLng latlong = data.getPosition();
                    builder.include(latlong);
                    mMarkerPos.put(latlong, i);
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(latlong);
                    // In emergency mode all markers use the category-12 icon; otherwise each uses
                    // its own main category's icon.
                    if (mCategoryId == 12)
                        markerOption.icon(BitmapDescriptorFactory.fromResource(getMapIcon(String.valueOf(mCategoryId)))).title(data.establishment_name);
                    else
                        markerOption.icon(BitmapDescriptorFactory.fromResource(getMapIcon(data.main_category_details.main_category_id))).title(data.establishment_name);

                    googleMap.addMarker(markerOption);
                    i++;
                }
            }

            // bounds can only be built when at least one marker was added
            if (i > 0) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
                googleMap.animateCamera(cu);
            }
        }
    }


    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning false keeps the map's default behaviour, which centres the marker and opens
        // its info window.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The marker's position has to equal the LatLng stored when it was added for the index
        // lookup to find it.
        int position = mMarkerPos.get(marker.getPosition());
        EstablishmentData.Data establishmentObject = mEstablishmentList.get(position);
        Intent detailIntent = new Intent(mContext, Establishment_Activity.class);
        // The details screen gets the selected establishment along with a "from" value of "map".
        detailIntent.putExtra("from", "map");
        detailIntent.putExtra("Establishment", establishmentObject);
        mContext.startActivity(detailIntent);
    }
}
