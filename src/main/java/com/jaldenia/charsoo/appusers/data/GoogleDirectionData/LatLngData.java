/*
 * Coordinate pair of doubles with setters only; unset values stay 0.0.
 */
package com.jaldenia.charsoo.appusers.data.GoogleDirectionData;

public class LatLngData {

    private double lat;
    private double lng;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
