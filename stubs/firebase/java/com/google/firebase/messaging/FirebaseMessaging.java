// Stand-in for Firebase Cloud Messaging (not served on Maven Central, and no push service is
// reachable here): hands out one registration token per process, made on this device.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        return new Task<>(token, null);
    }
}
