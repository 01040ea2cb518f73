/*
 * Drives the pass-binding web page through its JavaScript bridge and checks the R_CODE that
 * reaches the game as OnBindYostarPassNotify. Each test builds YostarWebViewActivity, takes the
 * object registered as "Android" on its WebView and feeds it JSON messages. It then leaves the
 * page by the close message, the back or close button, or the back key. A bind reported with
 * message "1" before leaving gives 0, and leaving without one gives 300300.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.norravia.sdkcall.tools.utils.NorraViaUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindPassJobTest extends SdkTestBase {
    private YostarWebViewActivity page;

    @Before
    public void init() {
        initSdk("googleplay");
        // The token holds '+' and '&', so the URL check below shows it comes back intact after
        // query encoding and decoding.
        NorraViaUtils.getInstance().setAccessToken("at+1&x");
    }

    @After
    public void clearToken() {
        // The utils singleton outlives the test, so the token is cleared here.
        NorraViaUtils.getInstance().setAccessToken("");
    }

    private YostarWebViewActivity.JsBridge open() {
        page = Robolectric.buildActivity(YostarWebViewActivity.class).setup().get();
        // Gives null when no interface named "Android" was added; the last case of
        // exitsWithoutBindOrUrlReportFailure relies on that.
        return (YostarWebViewActivity.JsBridge) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("Android");
    }

    private int result() {
        return await("OnBindYostarPassNotify").optInt("R_CODE");
    }

    @Test
    public void pageLoadsUrlAndCloseAfterBindReportsSuccess() {
        YostarWebViewActivity.JsBridge bridge = open();
        Uri url = Uri.parse(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Joins path, language, token, one-key flag and init URL into one string, so a single
        // assertion covers all five URL parts.
        assertEquals("/pass/bind en at+1&x 1 http://127.0.0.1:18080/", url.getPath() + " " + url.getQueryParameter("authLang") + " "
                + url.getQueryParameter("accessToken") + " " + url.getQueryParameter("oneKeyEnable") + " " + url.getQueryParameter("initURL"));
        bridge.callNativeNew("{\"type\":\"isBindPassNew\",\"message\":\"1\"}");
        bridge.callNativeNew("{\"type\":\"close\"}");
        assertEquals(0, result());
        assertTrue(page.isFinishing());
    }

    @Test
    public void exitsWithoutBindOrUrlReportFailure() {
        open();
        page.findViewById(R.id.iv_back).performClick();
        assertEquals(300300, result());

        // Message "0" does not count as a bind, so closing still reports 300300.
        open().callNativeNew("{\"type\":\"isBindPassNew\",\"message\":\"0\"}");
        page.findViewById(R.id.iv_close).performClick();
        assertEquals(300300, result());

        // Message "1" then the back key reports 0, as the close message does in the test above.
        open().callNativeNew("{\"type\":\"isBindPassNew\",\"message\":\"1\"}");
        page.onBackPressed();
        assertEquals(0, result());

        // Without MERGE_TO_4X in the init params no bridge is added, and the page reports 300300
        // and finishes.
        NorraViaUtils.getInstance().getInitParams().remove("MERGE_TO_4X");
        assertNull(open());
        assertEquals(300300, result());
        assertTrue(page.isFinishing());
    }
}
