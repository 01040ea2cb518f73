package com.norravia.sdkcall.tools.plugin.AppEvents;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;

import java.util.Iterator;
import java.util.Map;

/**
 * Firebase analytics events, with the event names and parameters of AdjustPlugin.
 */
public class FirebaseAnalyticsPlugin {
    private String LOG_POINTS = "LOG_POINTS_FIREBASE:";
    private static FirebaseAnalyticsPlugin instance;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * The first call creates the Firebase instance on the SDK's activity.
     */
    public static FirebaseAnalyticsPlugin getInstance() {
        if (instance == null) {
            instance = new FirebaseAnalyticsPlugin();
        }
        return instance;
    }

    private FirebaseAnalyticsPlugin() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(NorraVia.instance);
    }

    // Account created (login).
    public void create() {
        logEvent("account_create", params("account_create"));
    }

    /**
     * @param uid      the order id
     * @param currency currency code such as "USD"
     * @param money    decimal amount such as "4.99"
     */
    public void purchase(String uid, String currency, String money) {
        Bundle params = params("purchase");
        params.putString("ORDER_ID", uid);
        params.putString("currency", currency);
        params.putDouble("value", Double.parseDouble(money));
        logEvent("purchase", params);
    }

    // json is an object of string values; each becomes a parameter.
    public void event(String name, String json) {
        Bundle params = new Bundle();
        params.putString("AIRI_UID", NorraVia.getInstance().getAiriUid());
        if (!TextUtils.isEmpty(json)) {
            Map map = NorraViaUtils.getInstance().getGs().fromJson(json, Map.class);
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String next = (String) iterator.next();
                params.putString(next, (String) map.get(next));
            }
        }
        params.putString("event_type", name);
        logEvent(name, params);
    }

    public void retention_2d() {
        logEvent("secondday_retention", params("secondday_retention"));
    }

    public void retention_7d() {
        logEvent("seventhday_retention", params("seventhday_retention"));
    }

    public void GTCaptcha(String code, String msg, String geeID, String geeKEY) {
        Bundle params = params("behavior_check");
        params.putString("R_CODE", code);
        params.putString("R_MSG", msg);
        params.putString("captcha_id", geeID);
        params.putString("lot_number", geeKEY);
        logEvent("behavior_check", params);
    }

    private Bundle params(String eventType) {
        Bundle params = new Bundle();
        params.putString("AIRI_UID", NorraVia.getInstance().getAiriUid());
        params.putString("event_type", eventType);
        return params;
    }

    private void logEvent(String name, Bundle params) {
        firebaseAnalytics.logEvent(name, params);
        LogUtil.d(LOG_POINTS + name + " " + params);
    }
}
