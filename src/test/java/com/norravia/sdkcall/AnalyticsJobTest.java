/*
 * Robolectric tests of NorraViaAnalyticsPlugin and AdjustPlugin, checking what each plugin call
 * sends to Adjust, Facebook AppEventsLogger and Firebase Analytics, whose test doubles keep events
 * in static lists. Before each test those lists and Adjust's config, push token and paused flag
 * are cleared, and the plugin singleton is dropped by reflection so getInstance builds it again
 * and sets Adjust up afresh. login_uid u1 is stored so events that carry the user id can be
 * checked.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norravia.sdkcall.tools.plugin.AppEvents.AdjustPlugin;
import com.norravia.sdkcall.tools.plugin.AppEvents.NorraViaAnalyticsPlugin;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest extends SdkTestBase {

    @Before
    public void login() {
        Adjust.events.clear();
        Adjust.config = null;
        Adjust.pushToken = null;
        Adjust.paused = false;
        AppEventsLogger.events.clear();
        FirebaseAnalytics.events.clear();
        ReflectionHelpers.setStaticField(NorraViaAnalyticsPlugin.class, "instance", null);
        initSdk("googleplay");
        NorraViaUtils.getInstance().getSp().put("login_uid", "u1");
    }

    @Test
    public void eventsReachAdjustFacebookAndFirebase() {
        NorraViaAnalyticsPlugin a = NorraViaAnalyticsPlugin.getInstance();
        // Adjust is configured when the plugin is first built: app token, sandbox environment and
        // the first app-secret value.
        assertEquals("placeholderadjustapp sandbox 1", Adjust.config.appToken + " " + Adjust.config.environment + " " + Adjust.config.appSecret[0]);
        a.enventLogIn();
        a.eventPurchurce("NV1", 840, "4.99");
        a.eventFirstPurchase("NV1", "4.99", 392, "x", 0);
        a.retention_2d();
        a.retention_7d();
        a.GTCaptcha("7", "m", "g", "k");
        a.check_order_failed("NV2", "GPA", "bad");
        a.enventApplication("purchase", "{\"k\":\"v\",\"n\":5}");
        a.pushToken("pt");
        assertEquals("pt", Adjust.pushToken);
        // adjustOnPause and adjustOnResume set and clear Adjust's paused flag.
        AdjustPlugin.getInstance().adjustOnPause();
        assertTrue(Adjust.paused);
        AdjustPlugin.getInstance().adjustOnResume();
        assertFalse(Adjust.paused);

        // no token for first_purchase_sdk, ysdk_err: dropped
        assertEquals(Arrays.asList("tok001", "tok002", "tok003", "tok004", "tok005", "tok002"),
                Adjust.events.stream().map(e -> e.eventToken).collect(Collectors.toList()));
        // Adjust events follow call order; the login event's callback parameters carry the stored
        // uid u1 and its event type.
        assertEquals(Map.of("AIRI_UID", "u1", "event_type", "account_create"), Adjust.events.get(0).callbackParameters);
        var e = Adjust.events.get(1);
        // The purchase event takes revenue 4.99 from the text price, in USD, with order id NV1.
        assertEquals("4.99 USD NV1", e.revenue + " " + e.currency + " " + e.orderId);
        // The sixth Adjust event comes from enventApplication: the JSON values become callback
        // parameters as text, the number 5 as 5.0.
        assertEquals("v 5.0", Adjust.events.get(5).callbackParameters.get("k") + " " + Adjust.events.get(5).callbackParameters.get("n"));

        // Facebook gets every event in call order, including the two that have no Adjust token.
        List<String> names = Arrays.asList("account_create", "fb_mobile_purchase", "first_purchase_sdk",
                "secondday_retention", "seventhday_retention", "behavior_check", "ysdk_err", "purchase");
        assertEquals(names, AppEventsLogger.events.stream().map(x -> x.name).collect(Collectors.toList()));
        var f = AppEventsLogger.events.get(1);
        assertEquals("000000000000000 4.99 USD NV1", f.applicationId + " " + f.purchaseAmount + " " + f.currency + " " + f.parameters.getString("ORDER_ID"));
        // First purchase is reported to Facebook in JPY, unlike the purchase event's USD.
        assertEquals("JPY", AppEventsLogger.events.get(2).parameters.getString("CURRENCY"));

        // Firebase gets the same names, except the purchase is logged as purchase instead of
        // fb_mobile_purchase.
        names.set(1, "purchase");
        assertEquals(names, FirebaseAnalytics.events.stream().map(x -> x.name).collect(Collectors.toList()));
        Bundle p = FirebaseAnalytics.events.get(1).parameters;
        assertEquals("4.99 USD", p.getDouble("value") + " " + p.getString("currency"));
        p = FirebaseAnalytics.events.get(6).parameters;
        // The seventh Firebase event, from check_order_failed, carries the order id, the stored
        // uid u1 and the error message.
        assertEquals("NV2 u1 bad", p.getString("ORDER_ID") + " " + p.getString("AIRI_UID") + " " + p.getString("ERROR_MSG"));
        assertEquals("5.0", FirebaseAnalytics.events.get(7).parameters.getString("n"));
    }

    @Test
    public void ignoredInputsSendNothing() {
        NorraViaAnalyticsPlugin a = NorraViaAnalyticsPlugin.getInstance();
        a.pushToken("");
        // With last argument 1 eventFirstPurchase sends nothing, and an empty push token never
        // reaches Adjust.
        a.eventFirstPurchase("NV1", "4.99", 840, "x", 1);
        assertNull(Adjust.pushToken);
        assertTrue(Adjust.events.isEmpty() && AppEventsLogger.events.isEmpty() && FirebaseAnalytics.events.isEmpty());
    }
}
