/*
 * Authenticator that the system's account framework calls for this app's account type. Only
 * addAccount does work. It answers with a bundle holding an intent for LoginSignupActivity, which
 * AccountManager then launches. The intent carries action 1, so that activity opens its login
 * screen, and it also carries the authenticator response. Every other operation returns null.
 */
package com.jaldenia.charsoo.appusers.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaldenia.charsoo.appusers.activity.LoginSignupActivity;

public class RadAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Kept from the constructor so addAccount can build the login intent.
     */
    private Context context;

    public RadAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType,
                             String authTokenType, String[] strings, Bundle bundle) {

        Intent intent = new Intent(context, LoginSignupActivity.class);
        // LoginSignupActivity reads "action" with a default of 1 and shows LoginFragment for 1 and
        // SignUpFragment for 2.
        intent.putExtra("action", 1);
        intent.putExtra("account_type", authTokenType);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, accountAuthenticatorResponse);

        Bundle intentBundle = new Bundle();
        // Returning KEY_INTENT instead of an account result tells AccountManager that the caller
        // must run this activity to finish adding the account.
        intentBundle.putParcelable(AccountManager.KEY_INTENT, intent);

        return intentBundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String s) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String s, Bundle bundle) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String s) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] strings) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String s, Bundle bundle) {
        return null;
    }
}
