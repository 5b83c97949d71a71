package com.jaldenia.charsoo.appusers;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.jaldenia.charsoo.appusers.global.App;

/** The app as the tests and the start run it (robolectric.properties): on a device where the user has granted the accounts permission that the saved login needs. */
public class TestApp extends App {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        super.onCreate();
    }
}
