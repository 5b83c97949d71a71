/*
 * Hosts IndexMyStoresFavLikesFragment in its flContent frame under an included action bar whose
 * search, notification, chat and menu icons are hidden. The static showFragment lets other code
 * swap the fragment on the last created instance, and both of its paths replace the current
 * fragment rather than add on top. When a screen started with request code 3 returns RESULT_OK,
 * the activity passes that result's shopAlias on to its own caller with action 1 and closes.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.databinding.ActivityIndexMyStoresFavLikesBinding;
import com.jaldenia.charsoo.appusers.fragments.IndexMyStoresFavLikesFragment;

public class IndexMyStoresFavLikesActivity extends AppCompatActivity {

    private ActivityIndexMyStoresFavLikesBinding binding;
    /**
     * Must be assigned before showFragment runs in onCreate, since showFragment ignores calls
     * while this is null.
     */
    private static IndexMyStoresFavLikesActivity instance;

    public static void showFragment(Fragment fragment, int action) {
        if (fragment != null && instance != null && !instance.isFinishing()) {
            // Action 1 replaces the fragment without a back-stack entry, so Back leaves the
            // activity. Other values replace it and record an entry named by the fragment class,
            // so Back restores the previous fragment.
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
        instance = this;


        binding = DataBindingUtil.setContentView(this, R.layout.activity_index_my_stores_fav_likes);

        binding.includeActionBar.ivSearch.setVisibility(View.GONE);
        binding.includeActionBar.ivNotification.setVisibility(View.GONE);
        binding.includeActionBar.ivChat.setVisibility(View.GONE);
        binding.includeActionBar.ivMenu.setVisibility(View.GONE);


        // After a recreate the system has already restored the fragment.
        if (savedInstanceState == null)
            showFragment(new IndexMyStoresFavLikesFragment(), 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 3 is handled; other results get nothing beyond the super call.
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
