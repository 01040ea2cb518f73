/*
 * Hands Unity the game's activity and outgoing messages through the static entry points of
 * UnityPlayer.
 */
package com.norravia.sdkcall.tools.api;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Bridge to the Unity engine.
 */
public class UnityTools {
    // The game's activity.
    public static Activity getUnityInstance() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Passes all three strings unchanged to UnityPlayer.UnitySendMessage.
     */
    public static void sendUnityMessage(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
