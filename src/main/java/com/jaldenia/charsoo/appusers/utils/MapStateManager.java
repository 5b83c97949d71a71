/*
 * Saves and restores a map's camera and map type through one private preferences file.
 * saveMapState writes all six values in one edit, and getSavedCameraPosition and getSavedMapType
 * read them back. A caller saves when it leaves the map and reads both getters before restoring
 * it.
 */
package com.jaldenia.charsoo.appusers.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Keeps the map's camera (target, zoom, tilt, bearing) and map type in SharedPreferences, so the
 * store map opens where it was left.
 */
public class MapStateManager {

    private final SharedPreferences preferences;

    public MapStateManager(Context context) {
        // Every key lives in the one file named "map state", so all instances share the same saved
        // state.
        preferences = context.getSharedPreferences("map state", Context.MODE_PRIVATE);
    }

    public void saveMapState(GoogleMap map) {
        CameraPosition position = map.getCameraPosition();
        // The coordinates are cast to float, so the restored target keeps only float precision;
        // apply writes in the background and returns at once.
        preferences.edit()
                .putFloat("latitude", (float) position.target.latitude)
                .putFloat("longitude", (float) position.target.longitude)
                .putFloat("zoom", position.zoom)
                .putFloat("tilt", position.tilt)
                .putFloat("bearing", position.bearing)
                .putInt("map type", map.getMapType())
                .apply();
    }

    // null until a state has been saved
    public CameraPosition getSavedCameraPosition() {
        // All six keys are written together, so the latitude key alone shows whether a state was
        // saved.
        if (!preferences.contains("latitude"))
            return null;
        LatLng target = new LatLng(preferences.getFloat("latitude", 0), preferences.getFloat("longitude", 0));
        return new CameraPosition(target, preferences.getFloat("zoom", 0), preferences.getFloat("tilt", 0), preferences.getFloat("bearing", 0));
    }

    public int getSavedMapType() {
        // Before any save this gives MAP_TYPE_NORMAL.
        return preferences.getInt("map type", GoogleMap.MAP_TYPE_NORMAL);
    }
}
