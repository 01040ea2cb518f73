/*
 * Runs Twitter login, link and unlink through NorraViaContentActivity and ThirdContentActivity.
 * The twitter helper queues the next user for OAuth2SignIn, opens the content activity for
 * platform 2 and an action code, starts the activity it launched, and waits for the game message
 * named by method. The tests check the server's accounts, the stored LoginCache, and the 100222
 * result when the user leaves or the Twitter key is missing.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norravia.sdkcall.tools.entity.LoginCache;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.twitter.sdk.android.core.identity.OAuth2SignIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Twitter login, link and unlink. */
@RunWith(RobolectricTestRunner.class)
public class TwitterJobTest extends LoginTestBase {

    /**
     * Builds ThirdContentActivity from the intent the content activity started, so it gets that
     * activity's extras.
     */
    private static ActivityController<ThirdContentActivity> third(ActivityController<NorraViaContentActivity> nv) {
        return Robolectric.buildActivity(ThirdContentActivity.class, shadowOf(nv.get()).getNextStartedActivity()).setup();
    }

    private JSONObject twitter(int action, String id, String name, String method) {
        // Tokens follow the id: 42 gives at42 and rt42.
        OAuth2SignIn.setNextUser(id, name, "at" + id, "rt" + id);
        // Platform 2 is Twitter; action 10001, 10002 or 10003 pairs with OnLoginNotify,
        // OnLinkNotify or OnUnLinkNotify in the calls below.
        ActivityController<NorraViaContentActivity> nv = open(2, action);
        ActivityController<ThirdContentActivity> third = third(nv);
        play(third.get(), 140, Activity.RESULT_OK);
        return result(method, third, nv);
    }

    @Test
    public void loginLinkUnlink() {
        initSdk("googleplay");
        JSONObject login = twitter(10001, "42", "bob", "OnLoginNotify");
        assertEquals(0, login.optInt("R_CODE"));
        assertEquals("bob", login.optString("TWITTER_NAME"));
        // The account that the Twitter login created.
        String a = login.optString("UID");
        assertEquals(server.getAccounts().get(a).accessToken, login.optString("ACCESS_TOKEN"));
        assertArrayEquals(new String[]{"42", "bob"}, link(a, "twitter"));
        LoginCache cache = new LoginCache().getCache();
        assertEquals("bob", cache.login_twitter);
        // The cache records the Twitter name and platform 2 as the last login.
        assertEquals(2, cache.login_platfrom);

        // Logs in a second account with Google, so the next link goes to account b.
        HttpClient.getInstance().service_device_google_create_login("g1", "g@y.z", "idtok");
        String b = await("OnLoginNotify").optString("UID");
        JSONObject linked = twitter(10002, "43", "cat", "OnLinkNotify");
        assertEquals(0, linked.optInt("R_CODE"));
        assertEquals("cat", linked.optString("SOCAIL_NAME"));
        assertEquals(server.getAccounts().get(b).accessToken, linked.optString("ACCESS_TOKEN"));
        assertEquals(2, linked.optInt("LOGIN_PLATFORM"));
        assertArrayEquals(new String[]{"43", "cat"}, link(b, "twitter"));

        JSONObject unlinked = twitter(10003, "43", "cat", "OnUnLinkNotify");
        assertEquals(0, unlinked.optInt("R_CODE"));
        assertEquals("cat", unlinked.optString("SOCAIL_NAME"));
        // Unlinking removes only b's Twitter link and clears the cached name.
        assertNull(link(b, "twitter"));
        assertEquals("", new LoginCache().getCache().login_twitter);
        // Account a keeps the link from its Twitter login.
        assertArrayEquals(new String[]{"42", "bob"}, link(a, "twitter"));
    }

    @Test
    public void leavingOrNoKeyGives100222() {
        initSdk("googleplay");
        Intent extras = new Intent(activity, ThirdContentActivity.class).putExtra("platform", 2).putExtra("action", 10002);
        ActivityController<ThirdContentActivity> left = Robolectric.buildActivity(ThirdContentActivity.class, extras).setup();
        // The activity is opened directly and then closed with no result, which counts as leaving.
        left.pause().stop().destroy();
        JSONObject leave = await("OnLinkNotify");
        assertEquals(100222, leave.optInt("R_CODE"));
        assertEquals(2, leave.optInt("LOGIN_PLATFORM"));

        // With no TWITTER_KEY in the init params, login fails with 100222 and creates no account.
        NorraViaUtils.getInstance().getInitParams().remove("TWITTER_KEY");
        ActivityController<NorraViaContentActivity> nv = open(2, 10001);
        ActivityController<ThirdContentActivity> third = third(nv);
        assertEquals(100222, result("OnLoginNotify", third, nv).optInt("R_CODE"));
        assertTrue(server.getAccounts().isEmpty());
    }
}
