package com.norravia.sdkcall.tools.plugin.AppEvents;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.utils.LogUtil;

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
        logEvent("account_create", FacebookAnalyticsPlugin.params("account_create"));
    }

    /**
     * @param orderId  the order id
     * @param currency currency code such as "USD"
     * @param money    decimal amount such as "4.99"
     */
    public void purchase(String orderId, String currency, String money) {
        Bundle params = FacebookAnalyticsPlugin.params("purchase");
        params.putString("ORDER_ID", orderId);
        params.putString("currency", currency);
        params.putDouble("value", Double.parseDouble(money));
        logEvent("purchase", params);
    }

    public void event(String name, String json) {
        logEvent(name, FacebookAnalyticsPlugin.eventParams(name, json));
    }

    public void retention_2d() {
        logEvent("secondday_retention", FacebookAnalyticsPlugin.params("secondday_retention"));
    }

    public void retention_7d() {
        logEvent("seventhday_retention", FacebookAnalyticsPlugin.params("seventhday_retention"));
    }

    public void GTCaptcha(String code, String msg, String geeID, String geeKEY) {
        logEvent("behavior_check", FacebookAnalyticsPlugin.captchaParams(code, msg, geeID, geeKEY));
    }

    private void logEvent(String name, Bundle params) {
        firebaseAnalytics.logEvent(name, params);
        LogUtil.d(LOG_POINTS + name + " " + params);
    }
}
