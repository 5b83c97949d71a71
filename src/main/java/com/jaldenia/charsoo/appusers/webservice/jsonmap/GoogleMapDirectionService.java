/*
 * Fetches a route between two points from the directions service and passes its encoded overview
 * polyline to a listener. requestDirection builds the query string and hands it to WebRequest as
 * an uncached GET of type GOOGLE_DIRECTION, with this object as the callback. WebRequest later
 * calls response, which reads the first route's overview_polyline points and forwards them to the
 * listener set through setOnDirectionFetchedListener, so that listener must be set before the
 * reply arrives. A status other than OK shows a short error toast instead.
 */
package com.jaldenia.charsoo.appusers.webservice.jsonmap;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.GoogleDirectionData.GoogleDirectionResponse;
import com.jaldenia.charsoo.appusers.data.GoogleDirectionData.OverviewPolylineData;
import com.jaldenia.charsoo.appusers.data.GoogleDirectionData.RoutesData;

public class GoogleMapDirectionService implements WebRequest.WebResponse {
    public static final String API_KEY = "YOUR_GOOGLE_MAPS_API_KEY";
    public static final String MODE_WALKING = "walking";
    public static final String MODE_DRIVING = "driving";
    private OnDirectionFetchedListener onDirectionFetchedListener;
    private Context context;

    public GoogleMapDirectionService(Context context) {

        this.context = context;
    }

    public void requestDirection(LatLng origin, LatLng dest, String mode) {
        // The query is plain concatenation with no URL encoding; for origin (35.7, 51.4),
        // destination (35.8, 51.5) and MODE_WALKING it reads
        // origin=35.7,51.4&destination=35.8,51.5&mode=walking&key= followed by API_KEY, and
        // UrlManager puts the directionsUrl resource in front of it.
        String suffix = "origin=" + origin.latitude + "," + origin.longitude + "&destination=" + dest.latitude + "," + dest.longitude + "&mode=" + mode + "&key=" + API_KEY;
        WebRequest.request(
                context,
                WebRequest.GET,
                UrlManager.UrlType.GOOGLE_DIRECTION,
                null,
                GoogleDirectionResponse.class,
                this,
                suffix,false
        );
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
        if (error == null) {
            GoogleDirectionResponse directionResponse = (GoogleDirectionResponse) response;
            // matches treats OK as a regular expression that must cover the whole status, so it
            // accepts exactly the string OK.
            if (directionResponse.getStatus().matches("OK")) {
                RoutesData routesData=directionResponse.getRoutes().get(0);
                OverviewPolylineData polylineData= routesData.getOverview_polyline();
                onDirectionFetchedListener.onDirectionFetched(polylineData.getPoints());
            }
            else {
                Toast.makeText(context, R.string.google_map_direction_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setOnDirectionFetchedListener(OnDirectionFetchedListener onDirectionFetchedListener) {
        this.onDirectionFetchedListener = onDirectionFetchedListener;
    }

    public interface OnDirectionFetchedListener {
        void onDirectionFetched(String points);
    }
}
