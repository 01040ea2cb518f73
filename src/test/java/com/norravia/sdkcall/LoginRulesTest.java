/*
 * Checks the rules the social jobs rest on, partly without a server. getCache of LoginCache gives
 * null until login_token is stored, and each unlink saves a new current platform chosen from the
 * names still linked. OAuthResponse2 keeps its token and user through a Parcel. Server refusals of
 * link and unlink reach the game as codes and leave the cache as it was, and sign-in errors other
 * than cancel give their own codes.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.norravia.sdkcall.tools.entity.LoginCache;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.net.LinkHttpClient;
import com.norravia.sdkcall.tools.net.UnlinkHttpClient;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.twitter.sdk.android.core.TwitterAuthToken2;
import com.twitter.sdk.android.core.TwitterMe2;
import com.twitter.sdk.android.core.internal.oauth.OAuthResponse2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rules the social jobs rest on: the login cache, the Twitter parcel, refusals and failure codes. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends LoginTestBase {

    @Test
    public void loginCacheSavesAndReadsBackOnlyWithLoginToken() {
        // Nothing saved yet, so there is no cache.
        assertNull(new LoginCache().getCache());
        LoginCache saved = new LoginCache();
        saved.login_uid = "100001";
        saved.login_platfrom = 3;
        saved.login_facebook = "amy";
        saved.login_twitter = "bob";
        saved.login_google = "x@y.z";
        saved.login_yostar = "yo";
        saved.login_amazon = "am";
        saved.loginSave();
        // Saved, yet getCache is still null because no login_token is stored.
        assertNull(new LoginCache().getCache());

        NorraViaUtils.getInstance().getSp().put("login_token", "tok");
        // Comparing toString output checks every field came back.
        assertEquals(saved.toString(), new LoginCache().getCache().toString());
    }

    @Test
    public void unlinkFallsBackYostarGoogleTwitterFacebookAmazonNone() {
        NorraViaUtils.getInstance().getSp().put("login_token", "tok");
        LoginCache cache = new LoginCache();
        cache.login_uid = "100001";
        cache.login_yostar = "yo";
        cache.login_google = "x@y.z";
        cache.login_twitter = "bob";
        cache.login_facebook = "amy";
        cache.login_amazon = "am";
        // Each pair is {platform unlinked, platform left}: after unlink(0) it is 4, then each
        // unlink of the current one moves on, 4→5→2→3→10, and unlinking 10 with nothing left gives
        // 0.
        int[][] unlinkThenPlatform = {{0, 4}, {4, 5}, {5, 2}, {2, 3}, {3, 10}, {10, 0}};
        for (int[] step : unlinkThenPlatform) {
            cache.unlink(step[0]);
            assertEquals(step[1], cache.login_platfrom);
            // Each unlink also saves, since a fresh getCache sees the new platform.
            assertEquals(step[1], new LoginCache().getCache().login_platfrom);
        }
        // The unlinked Amazon name is cleared to "".
        assertEquals("", new LoginCache().getCache().login_amazon);

        LoginCache noAmazon = new LoginCache();
        noAmazon.login_google = "x@y.z";
        noAmazon.loginSave();
        // With only Google linked, unlinking 5 leaves platform 0; the login_token set above still
        // lets getCache read it.
        new LoginCache().getCache().unlink(5);
        assertEquals(0, new LoginCache().getCache().login_platfrom);
    }

    @Test
    public void oAuthResponse2SurvivesParcel() {
        Parcel parcel = Parcel.obtain();
        new OAuthResponse2(new TwitterAuthToken2("at", "rt"), new TwitterMe2("42", "bob")).writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first written value.
        parcel.setDataPosition(0);
        OAuthResponse2 back = OAuthResponse2.CREATOR.createFromParcel(parcel);
        assertEquals("at", back.authToken.access_token);
        assertEquals("rt", back.authToken.refresh_token);
        assertEquals("42", back.data.id);
        assertEquals("bob", back.data.username);
    }

    @Test
    public void serverRefusalsReachGameAndLeaveCache() {
        initSdk("googleplay");
        HttpClient.getInstance().service_device_twitter_create_login("42", "bob", "at", "rt");
        await("OnLoginNotify");
        HttpClient.getInstance().service_device_facebook_create_login("7", "amy", "tok");
        // Account b, logged in through Facebook, is current from here on.
        String b = await("OnLoginNotify").optString("UID");

        // Linking Twitter id 42, which the first account logged in with, to b is refused with
        // 100215 and an empty name.
        LinkHttpClient.getInstance().service_twitter_link("42", "bob", "at", "rt");
        JSONObject linked = await("OnLinkNotify");
        assertEquals(100215, linked.optInt("R_CODE"));
        assertEquals("", linked.optString("SOCAIL_NAME"));
        assertNull(link(b, "twitter"));
        // The refusal leaves the cache's Twitter name empty.
        assertEquals("", new LoginCache().getCache().login_twitter);

        // Unlinking Facebook from b is refused with 100213, so the server link and the cached name
        // and platform 3 stay.
        UnlinkHttpClient.getInstance().service_facebook_unlink("7", "amy", "tok");
        assertEquals(100213, await("OnUnLinkNotify").optInt("R_CODE"));
        assertEquals("amy", link(b, "facebook")[1]);
        LoginCache cache = new LoginCache().getCache();
        assertEquals("amy", cache.login_facebook);
        assertEquals(3, cache.login_platfrom);
    }

    @Test
    public void signInErrorsOtherThanCancelGiveFailureCodes() {
        initSdk("googleplay");
        ActivityController<NorraViaContentActivity> fb = open(3, 10001);
        // No Facebook user is queued, so RESULT_OK without an account gives 100221, not the cancel
        // code.
        play(fb.get(), 64206, Activity.RESULT_OK);
        assertEquals(100221, result("OnLoginNotify", fb).optInt("R_CODE"));

        ActivityController<NorraViaContentActivity> google = open(5, 10003);
        // The Google screen is answered by hand, since its result needs a Status extra rather than
        // the request intent.
        Intent screen = shadowOf(google.get()).getNextStartedActivityForResult().intent;
        shadowOf(google.get()).receiveResult(screen, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(8, "internal")));
        assertEquals(100227, result("OnUnLinkNotify", google).optInt("R_CODE"));
    }
}
