/*
 * Shows one shop's details and map, and draws a route to it on request. onCreateView fills the
 * texts from the ShopInfo argument and starts two async paths: getMapAsync, ending in onMapReady,
 * and the GET_SHOP_INFO request, ending in response with the coordinates, and showShop joins them.
 * A walking or driving click stores travelMode, gets location permission if needed and calls
 * requestRoute, which reads one fix and asks GoogleMapDirectionService for a route.
 * onDirectionFetched then redraws the map with the decoded polyline.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import com.jaldenia.charsoo.appusers.data.response.GetSingleStoreDataResponse;
import com.jaldenia.charsoo.appusers.gps.InjectionTarget;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.jaldenia.charsoo.appusers.view.InScrollMapFragment;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.GoogleMapDirectionService;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's detail page: logo, name, phone, mall address and a map of the shop, with a walking
 * or driving route from the user's location once location permission (request 123) is granted.
 */
public class StoreDetailFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener,
        WebRequest.WebResponse, GoogleMapDirectionService.OnDirectionFetchedListener {

    /**
     * onRequestPermissionsResult acts only on this code, so answers to other permission requests
     * are ignored.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 123;

    /**
     * Null when the fragment is created bare; showShop reads its name, but shopLocation, which
     * gates that, is set only by the request sent when this is non-null.
     */
    private ShopInfo shopInfo;
    /**
     * Set in onMapReady; until then showShop does nothing and onDirectionFetched drops its route.
     */
    private GoogleMap map;
    /**
     * Null until the shop request succeeds, and onClick ignores clicks while it is null.
     */
    private LatLng shopLocation;
    private NestedScrollView scrollView;
    private GoogleMapDirectionService directionService;
    /**
     * The travel mode asked for; it waits here while the permission dialog is open.
     */
    private String travelMode;

    /**
     * Also used bare by MainActivity as a tab placeholder, so the page must cope with no shop.
     */
    public StoreDetailFragment() {
    }

    public static StoreDetailFragment newInstance(ShopInfo shopInfo) {
        Bundle args = new Bundle();
        args.putParcelable("data", shopInfo);
        StoreDetailFragment fragment = new StoreDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_detail, container, false);
        scrollView = (NestedScrollView) view.findViewById(R.id.svContent);
        view.findViewById(R.id.tvWalking).setOnClickListener(this);
        view.findViewById(R.id.tvDriving).setOnClickListener(this);

        // A new map fragment is put into flMap each time the view is created; getMapAsync later
        // calls onMapReady once its map exists.
        InScrollMapFragment mapFragment = new InScrollMapFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.flMap, mapFragment).commit();
        // A touch on the map keeps the scroll view from taking the drag away from it.
        mapFragment.setTouchListener(new InScrollMapFragment.TouchListener() {
            @Override
            public void onMapTouched() {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        });
        mapFragment.getMapAsync(this);

        directionService = new GoogleMapDirectionService(getContext());
        directionService.setOnDirectionFetchedListener(this);

        shopInfo = getArguments() != null ? (ShopInfo) getArguments().getParcelable("data") : null;
        if (shopInfo != null) {
            ((TextView) view.findViewById(R.id.tvStoreName)).setText(shopInfo.getName());
            ((TextView) view.findViewById(R.id.tvPhone)).setText(shopInfo.getPhone());
            // The address line is set only when a mall address exists, as the mall's name, a
            // space, then its address.
            if (shopInfo.getMall_adrs() != null)
                ((TextView) view.findViewById(R.id.tvStoreAddress)).setText(shopInfo.getMall_adrs().getName() + " " + shopInfo.getMall_adrs().getAdrs());
            Picasso.with(getContext()).load(ImageUrlBuilder.buildImageUrl(shopInfo.getLogo())).into((ImageView) view.findViewById(R.id.ivStoreImage));
            // ShopInfo has no coordinates; the shop's GET_SHOP_INFO data carries them.
            WebRequest.request(getContext(), WebRequest.GET, UrlManager.UrlType.GET_SHOP_INFO, null, GetSingleStoreDataResponse.class, this, shopInfo.getShop_alias(), false);
        }
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        showShop();
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
        // An error, a null response or null data all leave shopLocation null, so no marker appears
        // and route clicks stay ignored.
        if (error == null && response != null && ((GetSingleStoreDataResponse) response).getData() != null) {
            StoresListData shop = ((GetSingleStoreDataResponse) response).getData();
            // The coordinates arrive as strings; parseDouble throws NumberFormatException on an
            // empty or non-numeric value and NullPointerException on null.
            shopLocation = new LatLng(Double.parseDouble(shop.getShop_gps_lat()), Double.parseDouble(shop.getShop_gps_lng()));
            showShop();
        }
    }

    // Runs when both the map and the shop's position are there, whichever comes last.
    private void showShop() {
        if (map != null && shopLocation != null) {
            map.addMarker(new MarkerOptions().position(shopLocation).title(shopInfo.getName()));
            // Zoom 15 frames the shop closely; each level down doubles the visible span, so the
            // route view at 13 shows four times the width.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(shopLocation, 15));
        }
    }

    @Override
    public void onClick(View v) {
        // Without coordinates there is no destination, so clicks before the shop data arrives do
        // nothing.
        if (shopLocation == null)
            return;
        // Any other clicked view counts as driving; only tvWalking and tvDriving get this
        // listener.
        travelMode = v.getId() == R.id.tvWalking ? GoogleMapDirectionService.MODE_WALKING : GoogleMapDirectionService.MODE_DRIVING;
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            requestRoute();
        else // asked by the fragment itself, so the answer reaches onRequestPermissionsResult under any host
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // travelMode must already be set by a click, and an empty grantResults array counts as a
        // refusal.
        if (requestCode == LOCATION_PERMISSION_REQUEST && travelMode != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            requestRoute();
    }

    private void requestRoute() {
        // Updates are registered in the tracker's constructor but the location is read at once, so
        // this is in effect the last known fix of the first enabled provider having one.
        InjectionTarget gpsTracker = new InjectionTarget(getContext());
        Location location = gpsTracker.getLocation();
        gpsTracker.stopUpdates();
        if (location == null) {
            Toast.makeText(getContext(), R.string.directio_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The route runs from the user's fix to the shop in the chosen mode; the answer comes back
        // in onDirectionFetched.
        directionService.requestDirection(new LatLng(location.getLatitude(), location.getLongitude()), shopLocation, travelMode);
    }

    @Override
    public void onDirectionFetched(String points) {
        // A route that arrives before the map exists is dropped.
        if (map == null)
            return;
        // A new route replaces the old one; the shop marker is put back.
        map.clear();
        showShop();
        map.addPolyline(new PolylineOptions().addAll(decodePolyline(points)).width(8).color(Color.BLUE));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(shopLocation, 13));
    }

    /**
     * Google's encoded polyline: per point, latitude and longitude deltas in 1e-5 degrees, each a
     * zig-zag number written in 5-bit groups (+63), low group first, 0x20 marking "more follows".
     */
    private static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        // One pass reads one lat/lng pair; a string cut mid-pair makes charAt throw
        // StringIndexOutOfBoundsException.
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int i = 0; i < 2; i++) {
                int shift = 0, result = 0, b;
                do {
                    // For example '`' is 96, so b is 33: data bits 1, with the 0x20 continuation
                    // bit set.
                    b = encoded.charAt(index++) - 63;
                    // Each group lands five bits above the previous one; "`@" gives 1 | (1 << 5) =
                    // 33.
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Undoes the zig-zag: an even result is non-negative, result >> 1; an odd one is
                // negative, ~(result >> 1); 2 gives 1, 33 gives ~16 = -17.
                delta[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // Dividing by 1e5 turns the running sums back into degrees: "A@" reads 'A' as 2,
            // giving 1, and '@' as 1, giving -1, so one point (0.00001, -0.00001).
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
