// Stand-in (stubs/) for Firebase Analytics: one instance per process, keeping every event logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAnalytics {
    // One logged event with its parameters.
    public static class Event {
        public final String name;
        public final Bundle parameters;

        Event(String name, Bundle parameters) {
            this.name = name;
            this.parameters = parameters;
        }
    }

    // Every event logged, in order.
    public static final List<Event> events = new CopyOnWriteArrayList<>();
    private static FirebaseAnalytics instance;

    // The context of the first call, as the real SDK keeps one instance.
    public final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params));
    }
}
