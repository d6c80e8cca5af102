// Stand-in for Firebase Analytics (not served on Maven Central, and no analytics service is
// reachable here): keeps the logged events of this process in memory, newest last.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> names = new ArrayList<>();
    private final List<Bundle> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        names.add(name);
        events.add(params != null ? new Bundle(params) : new Bundle());
        Log.d("FirebaseAnalytics", name + " " + params);
    }

    /** The names of the events logged so far. */
    public synchronized List<String> getLoggedEventNames() {
        return new ArrayList<>(names);
    }
}
