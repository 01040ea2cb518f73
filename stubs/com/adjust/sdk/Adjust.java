// Stand-in (stubs/) for the Adjust SDK (ad attribution): the static entry point. It keeps the config, the
// events tracked, the push token and the pause state, and reports each event to the success listener.
package com.adjust.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    // The config given to onCreate, null before.
    public static AdjustConfig config;
    // Every event given to trackEvent, in order.
    public static final List<AdjustEvent> events = new CopyOnWriteArrayList<>();
    public static String pushToken;
    public static boolean paused;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    // There are no Google Play services here, so the ad id is unknown: null, as the real SDK reports it then.
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        onDeviceIdsRead.onGoogleAdIdRead(null);
    }

    public static void onPause() {
        paused = true;
    }

    public static void onResume() {
        paused = false;
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    // Keeps the event; once onCreate has a config, the event's token goes to its success listener.
    public static void trackEvent(AdjustEvent event) {
        events.add(event);
        if (config != null && config.onEventTrackingSucceededListener != null) {
            AdjustEventSuccess success = new AdjustEventSuccess();
            success.eventToken = event.eventToken;
            config.onEventTrackingSucceededListener.onFinishedEventTrackingSucceeded(success);
        }
    }
}
