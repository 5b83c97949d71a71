package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

/** Stand-in for Google Maps' Projection (not the real library): only the visible region. */
public final class Projection {

    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
