/*
 * Hosts the sign-up flow in a single container. onCreate stores the activity in a static field so
 * that showFragment can be called from other code to swap the fragment in flContent, with or
 * without a back stack entry. The first SignUpFragment is shown only on a fresh start.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.fragments.SignUpFragment;

public class SignUpActivity extends AppCompatActivity {

    /**
     * This is set in onCreate and never cleared here; showFragment does nothing while it is null
     * or while the activity is finishing.
     */
    private static SignUpActivity instance=null;

    // replacementType 1 shows the fragment without a back stack entry
    public static void showFragment(Fragment fragment, int replacementType){
        if(fragment!=null && instance!=null && !instance.isFinishing()) {
            if (replacementType == 1) {
                instance.replaceFragment(fragment);
            } else {
                instance.replaceFragmentWithBackStack(fragment);
            }
        }
    }

    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();
    }

    private void replaceFragmentWithBackStack(Fragment fragment) {
        // The back stack entry is named after the fragment class, and Back restores the fragment
        // that was replaced.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).addToBackStack(fragment.getClass().getName()).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);

        // This must be set before the showFragment call below, which ignores calls while instance
        // is null.
        instance=this;
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // After a recreate the system has already restored the fragment.
        if (savedInstanceState == null)
            showFragment(SignUpFragment.newInstance(), 1);
    }
}
