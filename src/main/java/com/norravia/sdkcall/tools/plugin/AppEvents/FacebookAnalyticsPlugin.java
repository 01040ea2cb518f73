/*
 * Sends app events to Facebook's AppEventsLogger: the public methods build a Bundle with the
 * static helpers params, eventParams or captchaParams and pass it to logEvent or logPurchase,
 * which do nothing until initFacebookAnalytics has made the logger. Events sent before that are
 * dropped, not queued. Every bundle carries AIRI_UID, read when the bundle is built, and
 * event_type. The helpers are package-visible statics, and FirebaseAnalyticsPlugin reuses them, so
 * both services get the same parameters for each event.
 */
package com.norravia.sdkcall.tools.plugin.AppEvents;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;
import java.util.Map;

/**
 * Facebook app events, with the event names and parameters of AdjustPlugin.
 */
public class FacebookAnalyticsPlugin {
    private String LOG_POINTS = "LOG_POINTS_FACEBOOK:";
    private static final FacebookAnalyticsPlugin ourInstance = new FacebookAnalyticsPlugin();

    public static FacebookAnalyticsPlugin getInstance() {
        return ourInstance;
    }

    private FacebookAnalyticsPlugin() {
    }

    // Made by initFacebookAnalytics; events are dropped while it is null.
    private AppEventsLogger logger;

    // Needs FACEBOOK_APPID in the settings; without it Facebook analytics stays off.
    public void initFacebookAnalytics() {
        // A value under that key that is not a String throws ClassCastException here; null or ""
        // only disables logging.
        String facebookID = (String) NorraViaUtils.getInstance().getInitParams().get("FACEBOOK_APPID");
        if (TextUtils.isEmpty(facebookID)) {
            LogUtil.e("FacebookAnalytics: no FACEBOOK_APPID");
            return;
        }
        // Calling init again replaces the logger with one bound to the currently configured app
        // id.
        logger = AppEventsLogger.newLogger(NorraVia.instance, facebookID);
    }

    public void loggerForLogin() {
        logEvent("account_create", params("account_create"));
    }

    /**
     * @param money    decimal amount such as "4.99"
     * @param orderId  the order id
     * @param currency currency code such as "USD"
     */
    public void loggerPurchaseEventName(String money, String orderId, String currency) {
        if (logger == null) {
            return;
        }
        // The bundle holds AIRI_UID, event_type "purchase" and ORDER_ID. For example, "4.99" and
        // "USD" log a 4.99 USD purchase.
        Bundle params = params("purchase");
        params.putString("ORDER_ID", orderId);
        // Text that is not a number makes BigDecimal throw NumberFormatException, and an unknown
        // currency code makes Currency.getInstance throw IllegalArgumentException. Neither is
        // caught here.
        logger.logPurchase(new BigDecimal(money), Currency.getInstance(currency), params);
        LogUtil.d(LOG_POINTS + params);
    }

    public void loggerForEvent(String name, String json) {
        logEvent(name, eventParams(name, json));
    }

    // json is an object; each value becomes a parameter as its text.
    static Bundle eventParams(String name, String json) {
        Bundle params = new Bundle();
        params.putString("AIRI_UID", NorraVia.getInstance().getAiriUid());
        if (!TextUtils.isEmpty(json)) {
            // Parses the object into a raw Map. Keys are cast to String, and a JSON null value
            // becomes the text "null" through String.valueOf.
            Map map = NorraViaUtils.getInstance().getGs().fromJson(json, Map.class);
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String next = (String) iterator.next();
                params.putString(next, String.valueOf(map.get(next)));
            }
        }
        // Written after the loop, so an "event_type" key in json is overwritten. A json "AIRI_UID"
        // key, however, replaces the uid set above.
        params.putString("event_type", name);
        return params;
    }

    public void retention_2d() {
        logEvent("secondday_retention", params("secondday_retention"));
    }

    public void retention_7d() {
        logEvent("seventhday_retention", params("seventhday_retention"));
    }

    public void GTCaptcha(String code, String msg, String geeID, String geeKEY) {
        logEvent("behavior_check", captchaParams(code, msg, geeID, geeKEY));
    }

    static Bundle captchaParams(String code, String msg, String geeID, String geeKEY) {
        Bundle params = params("behavior_check");
        params.putString("R_CODE", code);
        params.putString("R_MSG", msg);
        params.putString("captcha_id", geeID);
        params.putString("lot_number", geeKEY);
        return params;
    }

    static Bundle params(String eventType) {
        Bundle params = new Bundle();
        params.putString("AIRI_UID", NorraVia.getInstance().getAiriUid());
        params.putString("event_type", eventType);
        return params;
    }

    /**
     * The one gate for plain events: nothing is logged or printed while the logger is null.
     */
    private void logEvent(String name, Bundle params) {
        if (logger == null) {
            return;
        }
        logger.logEvent(name, params);
        LogUtil.d(LOG_POINTS + name + " " + params);
    }
}
