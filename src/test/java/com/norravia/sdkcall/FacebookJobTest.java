/*
 * Runs Facebook login, link and unlink through NorraViaContentActivity opened with platform 3 and
 * an action code, replaying its sign-in screen with request code 64206. Each run queues the next
 * Facebook user, returns the screen result, waits for the named game message and then ends the
 * activity. The assertions compare that message with the server's account links and with the saved
 * LoginCache. A cancelled sign-in, or an activity torn down before any result, gives 100220.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.login.LoginManager;
import com.norravia.sdkcall.tools.entity.LoginCache;
import com.norravia.sdkcall.tools.net.HttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Facebook login, link and unlink. */
@RunWith(RobolectricTestRunner.class)
public class FacebookJobTest extends LoginTestBase {

    /**
     * A null id queues no user, which the cancel case uses.
     */
    private JSONObject facebook(int action, String id, String name, int resultCode, String method) {
        if (id != null) {
            LoginManager.setNextUser(id, name, "tok" + id);
        }
        // Action 10001 is login, 10002 link and 10003 unlink, going by the message each call waits
        // for.
        ActivityController<NorraViaContentActivity> nv = open(3, action);
        play(nv.get(), 64206, resultCode);
        return result(method, nv);
    }

    @Test
    public void loginLinkUnlink() {
        initSdk("googleplay");
        JSONObject login = facebook(10001, "7", "amy", Activity.RESULT_OK, "OnLoginNotify");
        assertEquals(0, login.optInt("R_CODE"));
        assertEquals("amy", login.optString("FACEBOOK_NAME"));
        assertEquals(3, login.optInt("LOGIN_PLATFORM"));
        String a = login.optString("UID");
        assertArrayEquals(new String[]{"7", "amy"}, link(a, "facebook"));
        assertEquals("amy", new LoginCache().getCache().login_facebook);

        // Logs in a second account b through Twitter, so the link and unlink below act on an
        // account with no Facebook link yet.
        HttpClient.getInstance().service_device_twitter_create_login("42", "bob", "at", "rt");
        String b = await("OnLoginNotify").optString("UID");
        JSONObject linked = facebook(10002, "8", "ben", Activity.RESULT_OK, "OnLinkNotify");
        assertEquals(0, linked.optInt("R_CODE"));
        assertEquals("ben", linked.optString("SOCAIL_NAME"));
        // The link reply carries the access token of the account now logged in, here b's.
        assertEquals(server.getAccounts().get(b).accessToken, linked.optString("ACCESS_TOKEN"));
        assertEquals(3, linked.optInt("LOGIN_PLATFORM"));
        assertArrayEquals(new String[]{"8", "ben"}, link(b, "facebook"));

        JSONObject unlinked = facebook(10003, "8", "ben", Activity.RESULT_OK, "OnUnLinkNotify");
        assertEquals(0, unlinked.optInt("R_CODE"));
        assertEquals("ben", unlinked.optString("SOCAIL_NAME"));
        // After unlink the server keeps no Facebook link for b, and the cached Facebook name
        // becomes empty.
        assertNull(link(b, "facebook"));
        assertEquals("", new LoginCache().getCache().login_facebook);
    }

    @Test
    public void cancelOrLeavingGives100220() {
        initSdk("googleplay");
        JSONObject cancel = facebook(10001, null, null, Activity.RESULT_CANCELED, "OnLoginNotify");
        assertEquals(100220, cancel.optInt("R_CODE"));
        assertEquals(3, cancel.optInt("LOGIN_PLATFORM"));

        // The activity is destroyed without playing the screen, and the unlink message still
        // arrives.
        open(3, 10003).pause().stop().destroy();
        JSONObject leave = await("OnUnLinkNotify");
        assertEquals(100220, leave.optInt("R_CODE"));
        assertEquals(3, leave.optInt("LOGIN_PLATFORM"));
        // Nothing finished, so the server holds no account.
        assertTrue(server.getAccounts().isEmpty());
    }
}
