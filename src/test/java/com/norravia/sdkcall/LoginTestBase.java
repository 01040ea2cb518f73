package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norravia.sdkcall.tools.plugin.LoginEvents.TwitterPlugin;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The game's side of a social login, link or unlink: opening the activity and playing the sign-in screen. */
abstract class LoginTestBase extends SdkTestBase {

    @Before
    public void noTwitterLoginUnderWay() {
        TwitterPlugin.getInstance().setLoging(false);
    }

    /** NorraViaContentActivity as the game opens it. */
    static ActivityController<NorraViaContentActivity> open(int platform, int action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NorraViaContentActivity.class)
                .putExtra("LOGIN_PLATFORM", platform).putExtra("ACTION_KEY", action);
        return Robolectric.buildActivity(NorraViaContentActivity.class, intent).setup();
    }

    /** Plays the sign-in screen act started (with requestCode): its intent comes back as the result. */
    static void play(Activity act, int requestCode, int resultCode) {
        IntentForResult f = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(requestCode, f.requestCode);
        shadowOf(act).receiveResult(f.intent, resultCode, f.intent);
    }

    /** Waits for the game's message, then ends the activities. */
    JSONObject result(String method, ActivityController<?>... ended) {
        JSONObject json = await(method);
        for (ActivityController<?> c : ended) {
            c.pause().stop().destroy();
        }
        return json;
    }

    /** The server stand-in's link {id, name} of an account, or null. */
    String[] link(String uid, String platform) {
        return server.getAccounts().get(uid).links.get(platform);
    }
}
