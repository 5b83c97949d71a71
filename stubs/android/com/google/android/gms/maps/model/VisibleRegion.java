package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' VisibleRegion (not the real library): only its bounds. */
public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
