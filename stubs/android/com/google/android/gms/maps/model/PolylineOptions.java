package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' PolylineOptions (not the real library): points, width and colour are
 * accepted and dropped, since nothing is drawn.
 */
public final class PolylineOptions {

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
