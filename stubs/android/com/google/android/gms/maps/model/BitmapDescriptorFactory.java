package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' BitmapDescriptorFactory (not the real library). */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
