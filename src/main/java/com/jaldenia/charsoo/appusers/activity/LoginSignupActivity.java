/*
 * Hosts the login and sign-up fragments in its flContent frame. On a fresh start, the "action"
 * intent extra chooses which one appears: 1 or a missing extra shows LoginFragment, 2 shows
 * SignUpFragment, and any other value shows nothing. The static showFragment replaces the current
 * fragment on the last created instance, optionally with a back-stack entry.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.fragments.LoginFragment;
import com.jaldenia.charsoo.appusers.fragments.SignUpFragment;

public class LoginSignupActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate ahead of showFragment, which does nothing while this is null.
     */
    private static LoginSignupActivity instance;


    public static void showFragment(Fragment fragment, int action) {
        if (fragment != null && instance != null && !instance.isFinishing()) {
            // Action 1 swaps fragments with no way back; other values let Back return to the
            // previous fragment.
            if (action == 1)
                instance.replaceFragment(fragment);
            else
                instance.addFragmentToBackStack(fragment);
        }
    }

    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContent, fragment)
                .commit();
    }

    private void addFragmentToBackStack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContent, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);

        instance = this;

        // make translucent statusBar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        int action = getIntent().getIntExtra("action", 1);

        // After a recreate the system has already restored the fragment.
        if (savedInstanceState != null)
            return;

        if (action == 1)
            showFragment(LoginFragment.newInstance(), 1);

        if (action == 2)
            showFragment(SignUpFragment.newInstance(), 1);


    }

    /**
     * Permission requests made through the activity, such as AccountHelper's GET_ACCOUNTS request,
     * report back here. Every result, whatever its code, is passed to the fragment currently in
     * flContent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            default:
                getSupportFragmentManager()
                        .findFragmentById(R.id.flContent)
                        .onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
