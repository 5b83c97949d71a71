package com.jaldenia.charsoo.appusers.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.jaldenia.charsoo.appusers.global.App;

import javax.inject.Inject;

/**
 * GPS tracker. Its LocationManager is injected through the app's LocationComponent; it listens on
 * every enabled provider and keeps the latest fix. Location permission must be granted before it
 * is created.
 */
public class InjectionTarget implements LocationListener {

    @Inject
    LocationManager locationManager;

    private Location location;

    public InjectionTarget(Context context) {
        ((App) context.getApplicationContext()).getAppComponent().inject(this);
        // Updates at most every 10 s or 10 m; the last known fix is kept until one arrives.
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, 10000, 10, this);
            if (location == null)
                location = locationManager.getLastKnownLocation(provider);
        }
    }

    // null while no provider has a fix
    public Location getLocation() {
        return location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public void stopUpdates() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
