/*
 * Hands each binding client the binder of a new RadAccountAuthenticator, through which
 * AccountManager reaches this app's authenticator.
 */
package com.jaldenia.charsoo.appusers.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RadAuthenticationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        RadAccountAuthenticator radAccountAuthenticator = new RadAccountAuthenticator(this);
        return radAccountAuthenticator.getIBinder();
    }

}
