/*
 * Provides a test screen with two buttons for Firebase Cloud Messaging: one subscribes this app
 * instance to the "news" topic, and the other writes the current instance token to the debug log.
 * Both actions run directly in click listeners set up in onCreateView, and the fragment keeps no
 * state of its own.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jaldenia.charsoo.appusers.R;

public class FcmTesterFragment extends Fragment {
    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read.
     */
    public static FcmTesterFragment newInstance() {
        Bundle arguments = new Bundle();
        FcmTesterFragment fragment = new FcmTesterFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_fcmtester, container, false);
        Button subscribeBtn = (Button) v.findViewById(R.id.subscribeButton);
        subscribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subscription is requested asynchronously; the log line records only that the
                // request was made, not that it succeeded.
                FirebaseMessaging.getInstance().subscribeToTopic("news");
                Log.d("FCMTesterFragment", "Subscribed to news topic");
            }
        });
        Button logTokenBtn = (Button) v.findViewById(R.id.logTokenButton);
        logTokenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is read at click time, so each tap logs the current value, which can
                // be null before the instance has registered.
                String token = FirebaseInstanceId.getInstance().getToken();
                Log.d("FCMTesterFragment", "InstanceID token: " + token);
            }
        });
        return v;
    }
}
