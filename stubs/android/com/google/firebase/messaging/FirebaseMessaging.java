package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase's FirebaseMessaging (not the real library): remembers the topics
 * subscribed to and contacts no server. getSubscribedTopics exists only here, for tests.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Set<String> subscribedTopics = new HashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    public void subscribeToTopic(String topic) {
        subscribedTopics.add(topic);
    }

    public Set<String> getSubscribedTopics() {
        return subscribedTopics;
    }
}
