package com.norravia.sdkcall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norravia.sdkcall.tools.api.SDKStatus;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.volley.IHttpCallback;
import com.norravia.sdkcall.volley.IHttpLoader;
import com.norravia.sdkcall.volley.SdkClient;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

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

    /**
     * Until the returned loader is set again, the server's confirmOrder answers are lost (the SDK
     * sees no result in them); every other request goes through.
     */
    protected IHttpLoader loseConfirmAnswers() {
        IHttpLoader real = ReflectionHelpers.getStaticField(SdkClient.class, "loader");
        SdkClient.init((IHttpLoader) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IHttpLoader.class}, (p, m, a) -> {
            if (String.valueOf(a[0]).endsWith(NorraViaCommon.NET_SERVICE_PAY_CONFIMORDER)) {
                ((IHttpCallback) a[a.length - 1]).onSuccess("{}");
                return null;
            }
            return m.invoke(real, a);
        }));
        return real;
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
