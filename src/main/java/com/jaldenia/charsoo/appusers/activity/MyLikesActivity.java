/*
 * Hosts MyLikesFragment in its flContent frame. The static showFragment adds further fragments on
 * the last created instance, with a back-stack entry unless action is 1. A RESULT_OK from a screen
 * started with request code 3 is relayed to this activity's caller as shopAlias plus action 1, and
 * the activity then finishes.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.fragments.MyLikesFragment;

public class MyLikesActivity extends AppCompatActivity {

    /**
     * Assigned before the first showFragment call in onCreate; while this is null, or once the
     * activity is finishing, showFragment does nothing.
     */
    private static MyLikesActivity instance;

    public static void showFragment(Fragment fragment, int action) {
        if (fragment != null && instance != null && !instance.isFinishing()) {
            if (action == 1)
                instance.addFragment(fragment);
            else
                instance.addFragmentToBackStack(fragment);
        }
    }

    private void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flContent, fragment)
                .commit();
    }

    private void addFragmentToBackStack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flContent, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_likes);

        instance = this;

        // Skipped on recreate because the fragment manager restores the earlier fragment itself;
        // adding it again would put two fragments on top of each other.
        if (savedInstanceState == null) {
            showFragment(MyLikesFragment.newInstance(), 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 3:
                if (resultCode==Activity.RESULT_OK) {

                    Intent intent = new Intent();
                    intent.putExtra("shopAlias", data.getStringExtra("shopAlias"));
                    intent.putExtra("action", 1);
                    setResult(RESULT_OK, intent);
                    finish();

                }
                break;
        }
    }
}
