package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' BitmapDescriptor (not the real library): an icon that is never drawn. */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
