/*
 * Keeps the app's login in Android's AccountManager as accounts of the type named by
 * R.string.ACCOUNT_TYPE, with the password stored on the account. Each method first runs
 * hasAccountPermission. When that check fails, the instance methods ask the wrapped activity for
 * GET_ACCOUNTS with PERMISSION_REQUEST_CODE and do nothing else, while the static methods answer
 * false or null. saveAccount calls removeAccounts to drop other accounts of the type before adding
 * its own, and getAccountCredentials reads back only the first account found.
 */
package com.jaldenia.charsoo.appusers.account;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.global.App;

public class AccountHelper {

    /**
     * Code sent with the GET_ACCOUNTS request; the result comes back to the activity's
     * onRequestPermissionsResult under this number.
     */
    public static int PERMISSION_REQUEST_CODE = 1;

    /**
     * Used only as the target of permission requests, so the static methods work without an
     * instance.
     */
    private Activity activity;

    public AccountHelper(Activity activity) {
        this.activity = activity;
    }

    public void saveAccount(AccountCredentials accountCredentials) {
        if (hasAccountPermission(App.getContext())) {
            AccountManager accountManager = AccountManager.get(
                    App.getContext().getApplicationContext());

            Account[] accounts = accountManager.getAccountsByType(App.getContext().getString(R.string.ACCOUNT_TYPE));
            // The removal finishes later, so an account of the same name is kept (the add below
            // then fails) and only its password is set.
            if (accounts.length > 0 && !(accounts.length == 1 && accounts[0].name.equals(accountCredentials.getUsername())))
                removeAccounts(App.getContext());

            final Account account = new Account(
                    accountCredentials.getUsername(),
                    App.getContext().getString(R.string.ACCOUNT_TYPE));
            accountManager.addAccountExplicitly(account,
                    accountCredentials.getPassword(),
                    null);
            accountManager.setPassword(account, accountCredentials.getPassword());
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.GET_ACCOUNTS}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Removes every account of the type through asynchronous calls, so the accounts may still
     * exist when this method returns.
     */
    public void removeAccounts(Context context) {
        if (hasAccountPermission(context)) {
            AccountManager accountManager = (AccountManager)
                    context.getSystemService(Context.ACCOUNT_SERVICE);
            Account[] accounts = accountManager.getAccountsByType(App.getContext().getString(R.string.ACCOUNT_TYPE));
            for (int i = 0; i < accounts.length; ++i) {
                // With a null handler the callback runs on the main thread; getResult only
                // surfaces a failed removal, which is printed and otherwise ignored.
                accountManager.removeAccount(accounts[i], new AccountManagerCallback<Boolean>() {
                    @Override
                    public void run(AccountManagerFuture<Boolean> future) {
                        try {
                            future.getResult();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.GET_ACCOUNTS}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Answers false when the permission is missing even if an account exists, so callers can't
     * tell the two cases apart.
     */
    public static boolean hasAccount(Context context) {
        if (hasAccountPermission(context)) {
            AccountManager accountManager = AccountManager.get(context);
            Account accounts[] = accountManager.getAccountsByType(
                    context.getString(R.string.ACCOUNT_TYPE));
            return accounts.length > 0;
        }

        return false;
    }

    /**
     * Returns null when the permission is missing or no account of the type exists; with several
     * accounts, only the first one AccountManager returns is used.
     */
    public static AccountCredentials getAccountCredentials(Context context) {
        if (hasAccountPermission(context)) {
            AccountManager accountManager = AccountManager.get(context);
            Account accounts[] = accountManager.getAccountsByType(App.getContext().getString(R.string.ACCOUNT_TYPE));
            if (accounts.length > 0) {
                Account account = accounts[0];
                String password = accountManager.getPassword(account);
                String username = account.name;
                AccountCredentials accountCredentials = new AccountCredentials();
                accountCredentials.setPassword(password);
                accountCredentials.setUsername(username);

                return accountCredentials;
            }
        }

        return null;
    }

    // true below API 23, or when GET_ACCOUNTS is granted
    private static boolean hasAccountPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
    }
}
