package com.norravia.sdkcall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norravia.sdkcall.tools.api.SDKStatus;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import server.SdkServer;

/**
 * Plays the game's part for the job tests: the game's activity, the server stand-in on the
 * shipped Test address, and the messages the game receives.
 */
public abstract class SdkTestBase {
    protected SdkServer server;
    protected Activity activity;

    @Before
    public void startGame() {
        server = SdkServer.start(18080);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityPlayer.messages.clear();
        NorraVia.status = SDKStatus.Others;
        NorraVia.getInstance().setSdkInfoCallback(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** NorraVia's start as the game calls it, waiting for OnInitNotify. */
    protected JSONObject initSdk(String payStore) {
        NorraVia.getInstance().init(activity, "Test", payStore, false);
        return await("OnInitNotify");
    }

    /** Runs the main looper until the game gets a message with this METHOD, and returns it. */
    protected JSONObject await(String method) {
        long end = System.currentTimeMillis() + 10000;
        int seen = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (; seen < UnityPlayer.messages.size(); seen++) {
                JSONObject json = parse(UnityPlayer.messages.get(seen));
                if (method.equals(json.optString("METHOD"))) {
                    UnityPlayer.messages.remove(seen);
                    return json;
                }
            }
            idleFor(20);
        }
        fail("no " + method + " in " + UnityPlayer.messages);
        return null;
    }

    /** Lets background work (Volley, stand-ins) finish and runs what it posted. */
    protected void settle() {
        for (int i = 0; i < 25; i++) {
            idleFor(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void idleFor(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            throw new AssertionError(json, e);
        }
    }
}
