// Stand-in (stubs/) for Unity's UnityPlayer, the host engine: it holds the game's activity and
// receives the messages the SDK sends to the game.
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    // Set by the game (or a test) to its activity.
    public static Activity currentActivity;
    // Every message the game received, in order (the message text, e.g. the result JSON).
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(message);
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
