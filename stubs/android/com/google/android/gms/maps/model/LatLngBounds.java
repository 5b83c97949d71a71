package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' LatLngBounds (not the real library): a region that nothing reads. */
public final class LatLngBounds {
}
