/*
 * Keeps an Android Context and turns a given context into the system LocationManager; the
 * factories here call it to supply both to the dependency graph.
 */
package com.jaldenia.charsoo.appusers.location;

import android.content.Context;
import android.location.LocationManager;

public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public LocationManager provideLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

}
