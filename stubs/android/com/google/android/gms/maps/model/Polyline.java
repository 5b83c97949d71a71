package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' Polyline (not the real library): a line that is never drawn. */
public final class Polyline {
}
