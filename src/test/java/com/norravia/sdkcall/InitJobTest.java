/*
 * Checks the init result sent to the game. A first init answers 0 with ISCACHE 0 and keeps the
 * server's settings; a second init after a login reports the cached login. An env name in the
 * wrong case throws, and a stopped server gives 100230.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitJobTest extends SdkTestBase {

    @Test
    public void initAsksSettingsAndKeepsThem() {
        JSONObject init = initSdk("googleplay");
        assertEquals(0, init.optInt("R_CODE"));
        assertEquals(0, init.optInt("ISCACHE"));
        assertTrue(init.has("R_VIRTUAL"));
        // Init reply settings are kept in the utils singleton: init params such as TWITTER_KEY,
        // event ids and the store id.
        assertEquals("placeholder-twitter-key", NorraViaUtils.getInstance().getInitParams().get("TWITTER_KEY"));
        assertEquals("tok002", NorraViaUtils.getInstance().getEventId("purchase"));
        assertEquals("googleplay", NorraViaUtils.getInstance().getPay_storeId());
    }

    @Test
    public void cachedLoginIsReportedAtInit() throws Exception {
        initSdk("googleplay");
        HttpClient.getInstance().service_device_twitter_create_login("42", "bob", "at", "rt");
        String uid = await("OnLoginNotify").getString("UID");
        // Second init on the same device now finds the login saved above.
        JSONObject init = initSdk("googleplay");
        assertEquals(1, init.getInt("ISCACHE"));
        assertEquals(uid, init.getString("LOGIN_UID"));
        // The cached login was made through Twitter, platform 2.
        assertEquals(2, init.getInt("LOGIN_PLATFORM"));
        assertEquals("bob", init.getString("LOGIN_NAME"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void wrongCaseEnvThrows() {
        // "test" in lower case is refused with IllegalArgumentException before any reply.
        NorraVia.getInstance().init(activity, "test", "googleplay", false);
    }

    @Test
    public void serverDownGivesInitFailure() {
        // With the server stopped, init cannot fetch settings and reports 100230.
        server.stop();
        JSONObject init = initSdk("googleplay");
        assertEquals(100230, init.optInt("R_CODE"));
    }
}
