/*
 * Runs Google login, link and unlink through NorraViaContentActivity opened with platform 5 and an
 * action code, replaying its sign-in screen with request code 121212. Each run queues the next
 * Google account, returns the screen result and waits for the named message before ending the
 * activity. The results are checked against the server's links and the saved LoginCache.
 * Cancelling, or leaving before a result, gives 100225.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.norravia.sdkcall.tools.entity.LoginCache;
import com.norravia.sdkcall.tools.net.HttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Google login, link and unlink. */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginJobTest extends LoginTestBase {

    private JSONObject google(int action, String id, String email, int resultCode, String method) {
        if (id != null) {
            // The queued id token is "idtok" plus the id, so each account's token differs.
            GoogleSignIn.setNextAccount(id, email, "idtok" + id);
        }
        // Actions follow the same codes as the Facebook job: 10001 login, 10002 link, 10003
        // unlink.
        ActivityController<NorraViaContentActivity> nv = open(5, action);
        play(nv.get(), 121212, resultCode);
        return result(method, nv);
    }

    @Test
    public void loginLinkUnlink() {
        initSdk("googleplay");
        JSONObject login = google(10001, "1001", "x@y.z", Activity.RESULT_OK, "OnLoginNotify");
        assertEquals(0, login.optInt("R_CODE"));
        assertEquals("x@y.z", login.optString("GOOGLE_EMAIL"));
        assertEquals(5, login.optInt("LOGIN_PLATFORM"));
        String a = login.optString("UID");
        assertArrayEquals(new String[]{"1001", "x@y.z"}, link(a, "google"));
        assertEquals("x@y.z", new LoginCache().getCache().login_google);

        // A second account b logs in through Facebook, so Google is linked to an account that has
        // none.
        HttpClient.getInstance().service_device_facebook_create_login("7", "amy", "tok");
        String b = await("OnLoginNotify").optString("UID");
        JSONObject linked = google(10002, "1002", "w@y.z", Activity.RESULT_OK, "OnLinkNotify");
        assertEquals(0, linked.optInt("R_CODE"));
        assertEquals("w@y.z", linked.optString("SOCAIL_NAME"));
        // ACCESS_TOKEN in the link reply is the token of b, the account logged in.
        assertEquals(server.getAccounts().get(b).accessToken, linked.optString("ACCESS_TOKEN"));
        assertEquals(5, linked.optInt("LOGIN_PLATFORM"));
        assertArrayEquals(new String[]{"1002", "w@y.z"}, link(b, "google"));

        JSONObject unlinked = google(10003, "1002", "w@y.z", Activity.RESULT_OK, "OnUnLinkNotify");
        assertEquals(0, unlinked.optInt("R_CODE"));
        assertEquals("w@y.z", unlinked.optString("SOCAIL_NAME"));
        // Unlink drops b's Google link on the server, and the cached Google email becomes "".
        assertNull(link(b, "google"));
        assertEquals("", new LoginCache().getCache().login_google);
    }

    @Test
    public void cancelOrLeavingGives100225() {
        initSdk("googleplay");
        JSONObject cancel = google(10001, null, null, Activity.RESULT_CANCELED, "OnLoginNotify");
        assertEquals(100225, cancel.optInt("R_CODE"));
        assertEquals(5, cancel.optInt("LOGIN_PLATFORM"));

        // Leaving during a link, not a login, reports on OnLinkNotify.
        open(5, 10002).pause().stop().destroy();
        JSONObject leave = await("OnLinkNotify");
        assertEquals(100225, leave.optInt("R_CODE"));
        assertEquals(5, leave.optInt("LOGIN_PLATFORM"));
        // No login finished, so the server holds no account.
        assertTrue(server.getAccounts().isEmpty());
    }
}
