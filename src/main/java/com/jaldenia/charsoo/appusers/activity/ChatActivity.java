/*
 * Hosts the chat screens in its flContent frame, starting with ChatListFragment. Other code
 * reaches it through the static showFragment, which uses the last created instance and does
 * nothing if that instance is absent or finishing.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.fragments.ChatListFragment;

public class ChatActivity extends AppCompatActivity {

    /**
     * Set in onCreate before the first showFragment call, which would otherwise be ignored.
     */
    private static ChatActivity instance;

    public static void showFragment(Fragment fragment, int action) {
        if (fragment != null && instance != null && !instance.isFinishing()) {
            // Action 1 adds the fragment without a back-stack entry; any other value adds an entry
            // named by the fragment's class, so Back removes the fragment again.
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
        setContentView(R.layout.activity_chat);

        instance = this;

        if (savedInstanceState == null) {
            showFragment(ChatListFragment.newInstance(), 1);
        }

    }
}
