package com.jaldenia.charsoo.appusers.global;

import android.app.Application;
import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.account.AccountHelper;
import com.jaldenia.charsoo.appusers.location.AppModule;
import com.jaldenia.charsoo.appusers.location.DaggerLocationComponent;
import com.jaldenia.charsoo.appusers.location.LocationComponent;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class App extends Application implements AnalyticsTracker.AnalyticsHelperProvider{
    private static App instance;
    LocationComponent appComponent;

    public static java.net.CookieManager cookieManager;
    RequestQueue requestQueue;
    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerLocationComponent.builder()
                .appModule(new AppModule(this))
                .build();

        // getInstance() returns null until this runs.
        instance = this;
        // The persisted cookie store becomes the process-wide default before any request is made,
        // so HttpURLConnection-based requests send and keep the same cookies across restarts.
        // ACCEPT_ALL stores cookies from any host.
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
        CookieManager ckman = new java.net.CookieManager(persistentCookieStore, CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(ckman);
        cookieManager = ckman;

        // With no account present, cookies left from an earlier session are dropped so none are
        // sent while signed out.
        if (!AccountHelper.hasAccount(App.this))
            cookieManager.getCookieStore().removeAll();
        // getAppContext() returns null until onCreate has reached this line.
        appContext = this;
    }

    public LocationComponent getAppComponent() {
        return appComponent;
    }


    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    private static Context appContext;

    public static App getInstance() {
        return instance;
    }

    /**
     * Created on first call, then the same queue is returned.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
            return requestQueue;
        }
        return requestQueue;
    }
    protected volatile AnalyticsTracker analyticsHelper;
    @Override
    public AnalyticsTracker getAnalyticsHelper() {
        // Double-checked locking: the volatile field is read once into a local, and the lock is
        // taken only while the tracker is still unset, so exactly one instance is built.
        AnalyticsTracker localInstance = analyticsHelper;
        if (localInstance == null) {
            synchronized (this) {
                localInstance = analyticsHelper;
                if (localInstance == null) {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    analyticsHelper = localInstance = new AnalyticsTracker(firebaseAnalytics);
                }
            }
        }
        return localInstance;
    }

    //**** for reporting usage to google analytics
    private Tracker tracker;

    /**
     * Synchronized so concurrent first callers share a single Tracker.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
