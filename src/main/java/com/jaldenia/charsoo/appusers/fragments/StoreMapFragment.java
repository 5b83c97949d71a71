/*
 * Shows stores as map markers around the camera's center and lets the user search the visible area
 * or apply a filter. Both searches go through searchStores, which posts the camera target and the
 * filter values. response then replaces stores, and addMarkers redraws the markers, recording
 * which store each marker belongs to. Later marker clicks, info windows and info window taps read
 * that map. Location permission is requested with code 125. The results of the filter screen (code
 * 5) and the location settings screen (code 7) arrive in onActivityResult. The camera state is
 * saved on pause and restored in onMapReady.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.FilterActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.data.AgeData;
import com.jaldenia.charsoo.appusers.data.CatInfo;
import com.jaldenia.charsoo.appusers.data.GoogleDirectionData.LatLngData;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import com.jaldenia.charsoo.appusers.data.model.GetStoreListRequest;
import com.jaldenia.charsoo.appusers.data.response.StoresListResponse;
import com.jaldenia.charsoo.appusers.databinding.FragmentMapStoreListBinding;
import com.jaldenia.charsoo.appusers.databinding.MapInfoWindowBinding;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.jaldenia.charsoo.appusers.gps.InjectionTarget;
import com.jaldenia.charsoo.appusers.utils.MapStateManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreMapFragment extends Fragment implements View.OnClickListener, GoogleMap.OnCameraChangeListener,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, WebRequest.WebResponse {
    private GoogleMap map;
    /**
     * Replaced by every getCurrentLocation call; onPause stops updates only on the most recent
     * one.
     */
    private InjectionTarget gpsTracker;
    private boolean searchApplied = false;
    /**
     * Current filter values. openFilter sends them to the filter screen, and a filter result (code
     * 5) overwrites them.
     */
    List<String> ageIds;
    String catId = "";
    String placeholder = "";
    String searchKeyword = "";
    private LatLng currentLocation;
    private LatLngBounds visibleBounds;
    private FragmentMapStoreListBinding binding;
    private List<StoresListData> stores;
    /**
     * Links each drawn marker to its store, for the info window contents and for opening the
     * store. It is cleared together with the map in addMarkers.
     */
    private Map<Marker, StoresListData> markerStores;
    /**
     * The zoom used for every camera move to a location, whether the current location, a saved
     * city center or the fixed fallback point.
     */
    private int zoomLevel = 14;

    public static StoreMapFragment newInstance() {
        Bundle args = new Bundle();

        StoreMapFragment fragment = new StoreMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // If the view is recreated, the old root is first detached from its former parent, so it
        // can be returned again should the new inflation fail.
        if (binding != null && binding.getRoot() != null) {
            ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(binding.getRoot());
            }
        }
        // On InflateException the earlier binding is kept, and its detached root is returned
        // below.
        try {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map_store_list, container, false);
            initMap();
        } catch (InflateException e) {

        }
        // Created once and kept across view recreation, so marker links survive until addMarkers
        // clears them.
        if (markerStores == null) {
            markerStores = new HashMap<>();
        }
        if (hasLocationPermission()) {
            // The map is normally set later by onMapReady. This branch only moves the camera when
            // a map from an earlier callback is held and no location is known yet.
            if (map != null) {
                if (currentLocation == null) {
                    map.setMyLocationEnabled(true);
                    currentLocation = getCurrentLocation();
                    if (currentLocation != null) {

                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevel));
                        visibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
                    }
                }
            }
        } else {
            // Request code 125 is the one handled in onRequestPermissionsResult.
            ActivityCompat
                    .requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            125);
        }
        binding.tvSearchThisArea.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the camera state so that onMapReady can restore it the next time the map is ready.
        if (map != null)
            new MapStateManager(App.getContext()).saveMapState(map);
        // Stops location updates from the tracker created by the last getCurrentLocation call.
        if (gpsTracker != null)
            gpsTracker.stopUpdates();
    }

    private void initMap() {
        // The map is a child fragment with the id map inside the inflated layout.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        // Without Play services no map callback is registered, so map stays null and the methods
        // that check for null skip their map work.
        if (AppUtils.isPlayServicesAvailable(getActivity())) {
            mapFragment.getMapAsync(this);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Registers this fragment for camera moves, marker clicks and info window clicks, before
        // any markers are added.
        map.setOnCameraChangeListener(this);
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
        if (hasLocationPermission()) {
            map.setMyLocationEnabled(true);
            currentLocation = getCurrentLocation();
            MapStateManager storage = new MapStateManager(App.getContext());
            CameraPosition position = storage.getSavedCameraPosition();
            // A saved camera position takes precedence, so the camera only moves to the current
            // location when nothing was saved.
            if (position != null) {
                // restore the last saved camera and map type
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(position);
                map.moveCamera(cameraUpdate);
                map.setMapType(storage.getSavedMapType());
            } else {
                if (currentLocation != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevel));
                    visibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
                }
            }

            // Stores that arrived before the map was ready are drawn now.
            if (stores != null)
                addMarkers();
        } else {
            ActivityCompat
                    .requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            125);
        }

    }

    /**
     * Shows the progress view and hides the search-this-area button until response hides both. It
     * needs a ready map, since it reads the camera target rather than visibleBounds.
     */
    private void searchStores(String catId, List<String> ageIds, String searchKey) {
        binding.progressView.setVisibility(View.VISIBLE);
        binding.tvSearchThisArea.setVisibility(View.GONE);
        GetStoreListRequest request = new GetStoreListRequest();
        request.setCat(catId);
        // A null age list is sent as an empty list. Category and keyword are sent as given,
        // including null.
        if (ageIds == null)
            request.setAge(new ArrayList<String>());
        else
            request.setAge(ageIds);
        request.setKeyword(searchKey);
        LatLng latLng = map.getCameraPosition().target;
        LatLngData center = new LatLngData();
        center.setLat(latLng.latitude);
        center.setLng(latLng.longitude);
        // The search center is built from the latitude and longitude of the LatLng read off the
        // map.
        request.setCenter(center);
        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_STORES_LIST, request, StoresListResponse.class, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 125: {

                // grantResults[0] is the answer for coarse location, the first permission
                // requested.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());

                    // A stored value of 0 counts as no saved city. If either coordinate is 0, the
                    // camera goes to the fixed point below instead.
                    if (preferences.getFloat("user city lat", 0) != 0 && preferences.getFloat("user city lng", 0) != 0) {
                        LatLng cityCenter = new LatLng(preferences.getFloat("user city lat", 0), preferences.getFloat("user city lng", 0));
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(cityCenter, zoomLevel));
                    } else {
                        LatLng teharanCenter = new LatLng(35.702462, 51.405467);
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(teharanCenter, zoomLevel));
                    }
                    visibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
                } else {
                    map.setMyLocationEnabled(true);
                    currentLocation = getCurrentLocation();
                    if (currentLocation != null) {
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevel));
                        visibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
                    }

                }
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Search this area sends no category, age or keyword even after a filter was applied. The
        // stored filter fields keep their values for the next openFilter.
        switch (view.getId()) {
            case R.id.tvSearchThisArea: {
                searchStores(null, null, null);
                break;
            }
        }
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object data, VolleyError error) {
        // The button and progress view are hidden on success and failure alike. On failure, stores
        // and the markers already drawn stay as they were.
        binding.tvSearchThisArea.setVisibility(View.GONE);
        binding.progressView.setVisibility(View.GONE);
        if (error == null && data != null) {
            StoresListResponse response = (StoresListResponse) data;
            stores = response.getData();
            addMarkers();
        }
    }

    private void addMarkers() {
        // An empty result returns before the map is cleared, so markers from the previous search
        // stay visible.
        if (stores == null || stores.size() == 0)
            return;
        map.clear();
        markerStores.clear();
        for (StoresListData store : stores) {
            // Coordinates arrive as strings; a value that is not a number makes Double.parseDouble
            // throw NumberFormatException.
            LatLng position = new LatLng(Double.parseDouble(store.getShop_gps_lat()), Double.parseDouble(store.getShop_gps_lng()));
            MarkerOptions markerOption = new MarkerOptions().position(position).title(store.getShop_name())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
            Marker marker = map.addMarker(markerOption);
            markerStores.put(marker, store);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5: {

                // Filter screen result. The new filter values are stored, the indicator is updated
                // and a search is sent with them.
                ageIds = data.getStringArrayListExtra("ageIds");
                catId = data.getStringExtra("catId");
                searchKeyword = data.getStringExtra("searchkey");
                updateFilterIcon();
                searchApplied = true;
                searchStores(catId, ageIds, searchKeyword);

                break;
            }
            case 7: {
                // Back from the location settings screen, the location is only retried when the
                // map is ready and no location is known yet.
                if (map != null) {
                    if (currentLocation == null) {
                        map.setMyLocationEnabled(true);
                        currentLocation = getCurrentLocation();
                        if (currentLocation != null) {
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevel));
                            visibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
                        }
                    }
                }
                break;
            }
        }
    }

    private boolean hasLocationPermission() {
        // The || operator binds looser than &&, so the check passes on any SDK below 23, and from
        // 23 on only when both fine and coarse location are granted.
        return Build.VERSION.SDK_INT < 23 ||
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
    }

    private LatLng getCurrentLocation() {
        // A new tracker is created on each call. When no location is available, the settings
        // dialog is shown and null is returned, so callers must check for null.
        gpsTracker = new InjectionTarget(getActivity());
        if (gpsTracker.getLocation() != null)
            return new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
        else {
            // The first argument becomes the dialog's message and the second its title.
            showLocationSettingsDialog(App.getContext().getString(R.string.directio_error),
                    App.getContext().getString(R.string.direction_error_title));
        }
        return null;
    }

    public void showLocationSettingsDialog(String title, String messageError) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(title).
                setTitle(messageError).
                setCancelable(false).
                setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Starts the settings screen through the activity with code 7, the code
                        // handled in onActivityResult.
                        getActivity().startActivityForResult(intent, 7);
                    }
                }).
                setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Runs on every camera move, including moves the code makes itself. The search-this-area
        // button reappears each time until a response hides it.
        visibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
        binding.tvSearchThisArea.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // The adapter is set again on each marker click. getInfoWindow returns null, so the map
        // keeps its default frame and fills it with getInfoContents.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker infoMarker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker infoMarker) {
                MapInfoWindowBinding binding = DataBindingUtil.inflate((LayoutInflater) getActivity().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE), R.layout.map_info_window, null, false);
                Picasso.with(getActivity())
                        .load(ImageUrlBuilder.buildImageUrl(markerStores.get(infoMarker).getLogo()))
                        .placeholder(ResourcesCompat.getDrawable(App.getContext().getResources(), R.drawable.loading_photo, null)).resize(200, 200)
                        .into(binding.ivStoreImage);
                // Joins city, area and mall with spaces. Empty or null parts are skipped, except
                // that an empty mall name is still added. Example: city A, area B and no mall give
                // "A B ".
                String location = "";
                if (markerStores.get(infoMarker).getCity_name() != null && !markerStores.get(infoMarker).getCity_name().matches(""))
                    location += markerStores.get(infoMarker).getCity_name() + " ";

                if (markerStores.get(infoMarker).getArea() != null && !markerStores.get(infoMarker).getArea().matches(""))
                    location += markerStores.get(infoMarker).getArea() + " ";

                if (markerStores.get(infoMarker).getMall_name() != null)
                    location += markerStores.get(infoMarker).getMall_name();
                binding.tvaddress.setText(location);
                binding.tvStoreName.setText(markerStores.get(infoMarker).getShop_name().trim());
                String catName = App.getContext().getResources().getString(R.string.zamine_faaliat) + " ";
                // Each category name is followed by " | ". Example: categories X and Y give the
                // label, then " X | Y | ".
                for (CatInfo info : markerStores.get(infoMarker).getCat()) {
                    catName += info.getName() + " | ";
                }
                binding.tvZamineFaalit.setText(catName);
                // dim every age group, then highlight the ones the store serves
                binding.ageGroupOneIcon.setAlpha(0.2f);
                binding.ageGroupOneLabel.setAlpha(0.2f);
                binding.ageGroupTwoIcon.setAlpha(0.2f);
                binding.ageGroupTwoLabel.setAlpha(0.2f);
                binding.ageGroupThreeIcon.setAlpha(0.2f);
                binding.ageGroupThreeLabel.setAlpha(0.2f);
                // An id can light more than one group. Id 11 lights all three groups, 12 lights
                // groups two and three, and ids outside the lists light none. matches treats each
                // literal as a regular expression, which here equals an exact comparison.
                for (AgeData data : markerStores.get(infoMarker).getAge_ids()) {
                    if (data.getAge_id().matches("1") ||
                            data.getAge_id().matches("2") ||
                            data.getAge_id().matches("3") ||
                            data.getAge_id().matches("4") ||
                            data.getAge_id().matches("11") ||
                            data.getAge_id().matches("13")) {

                        binding.ageGroupOneIcon.setAlpha(1f);
                        binding.ageGroupOneLabel.setAlpha(1f);
                    }
                    if (data.getAge_id().matches("5") ||
                            data.getAge_id().matches("7") ||
                            data.getAge_id().matches("9") ||
                            data.getAge_id().matches("11") ||
                            data.getAge_id().matches("12")) {
                        binding.ageGroupTwoIcon.setAlpha(1f);
                        binding.ageGroupTwoLabel.setAlpha(1f);
                    }
                    if (data.getAge_id().matches("6") ||
                            data.getAge_id().matches("8") ||
                            data.getAge_id().matches("10") ||
                            data.getAge_id().matches("11") ||
                            data.getAge_id().matches("12")) {
                        binding.ageGroupThreeIcon.setAlpha(1f);
                        binding.ageGroupThreeLabel.setAlpha(1f);
                    }
                }
                return binding.getRoot();
            }
        });
        // Returning false keeps the map's default marker behavior: the camera moves to the marker
        // and its info window opens.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        ((MainActivity) getActivity()).openStore(markerStores.get(marker).getShop_alias());
    }

    public void openFilter() {
        // Sends the current filter values, with the filter type set to store search. The answer
        // returns with code 5 through onActivityResult.
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        intent.putStringArrayListExtra("ageIds", (ArrayList<String>) ageIds);
        intent.putExtra("catId", catId);
        intent.putExtra("searchkey", searchKeyword);
        intent.putExtra("typeoffilter", FilterActivity.FilterType.SEARCH_STORE);
        getActivity().startActivityForResult(intent, 5);
    }

    private void updateFilterIcon() {
        // The indicator is shown when any of keyword, age list or category is non-empty, and
        // hidden only when all three are empty or null.
        if ((searchKeyword != null && !searchKeyword.matches("")) || (ageIds != null && ageIds.size() != 0) || (catId != null && !catId.matches(""))) {
            ((MainActivity) getActivity()).showFilterIndicator();
        } else {
            ((MainActivity) getActivity()).hideFilterIndicator();
        }
    }

}
