/*
 * Sends each analytics call to the Adjust, Facebook and Firebase plugins in that order, so callers
 * report an event once. The first getInstance creates the singleton and initializes all three
 * plugins; later calls only return it. Most methods put the three calls in one try, so an
 * exception from an earlier platform skips the later ones and is only logged. eventFirstPurchase,
 * check_order_failed and sdk_failed have no try and let exceptions reach the caller. Numeric
 * currency codes are turned into letter codes by getCurrency.
 */
package com.norravia.sdkcall.tools.plugin.AppEvents;

import android.text.TextUtils;

import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.tools.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计分析入口
 */
public class NorraViaAnalyticsPlugin {
    /**
     * Null until the first getInstance and never reset afterwards.
     */
    private static NorraViaAnalyticsPlugin instance;

    public static NorraViaAnalyticsPlugin getInstance() {
        if (instance == null) {
            LogUtil.e("统计模块初始化");
            instance = new NorraViaAnalyticsPlugin();

            //初始化相关
            AdjustPlugin.getInstance().initAdjust();
            FacebookAnalyticsPlugin.getInstance().initFacebookAnalytics();
            //第一次初始化时候创建。get方法时候已经创建
            FirebaseAnalyticsPlugin.getInstance();
        }
        return instance;
    }

    public void enventLogIn() {
        LogUtil.e("event login");
        try {
            // If the Adjust call throws, for example for a missing account_create token, Facebook
            // and Firebase are not called for this login.
            AdjustPlugin.getInstance().adjustForLogin();
            FacebookAnalyticsPlugin.getInstance().loggerForLogin();
            FirebaseAnalyticsPlugin.getInstance().create();

        } catch (Exception e) {
            LogUtil.e("adjust push event login failed." + e.getMessage());
        }
    }

    /**
     * The currency code is mapped to letters before any platform sees it.
     */
    public void eventPurchurce(String orderId, int currency, String money) {
        // For example, 392 becomes "JPY"; the toast shows the order, that code and the money as
        // given.
        String currencyS = getCurrency(currency);
        ToastUtils.showLong("测试环境统计支付：" + orderId + "  支付单位：" + currencyS + "  商品价格：" + money);
        try {
            // money is passed on as text and parsed inside AdjustPlugin. A non-numeric value
            // throws there, and the Facebook and Firebase calls are skipped.
            AdjustPlugin.getInstance().adjustForPay(orderId, currencyS, money);
            FacebookAnalyticsPlugin.getInstance().loggerPurchaseEventName(money, orderId, currencyS);
            FirebaseAnalyticsPlugin.getInstance().purchase(orderId, currencyS, money);
        } catch (Exception e) {
            LogUtil.e("adjust push event pay failed.");
        }

    }

    public void eventFirstPurchase(String orderId, String price, int currency, String paycontents, int pur_code) {
        LogUtil.e("call first purchase.pur_code:" + pur_code);
        // Only pur_code 0 reports the event; any other code just logs.
        if (pur_code == 0) {
            Map map = new HashMap();
            map.put("ORDERID",orderId);
            map.put("PRICE", price);
            map.put("CURRENCY", getCurrency(currency));
            map.put("EXTRADATA", paycontents);
            // The map becomes JSON object text such as
            // {"ORDERID":"A1","PRICE":"4.99","CURRENCY":"USD","EXTRADATA":"x"}; key order is not
            // fixed.
            JSONObject json = new JSONObject(map);

            // Sent as the first_purchase_sdk event, so Adjust sends it only if getEventId has a
            // token for that name.
            AdjustPlugin.getInstance().adjustEvent("first_purchase_sdk", json.toString());
            FacebookAnalyticsPlugin.getInstance().loggerForEvent("first_purchase_sdk", json.toString());
            FirebaseAnalyticsPlugin.getInstance().event("first_purchase_sdk", json.toString());
            LogUtil.e("call first purchase finsh");
        }
    }

    //次日留存
    public void retention_2d() {
        LogUtil.e("call retention_2d 次日留存");
        try {
            AdjustPlugin.getInstance().retention_2d();
            FacebookAnalyticsPlugin.getInstance().retention_2d();
            FirebaseAnalyticsPlugin.getInstance().retention_2d();
        } catch (Exception e) {
            LogUtil.e("failed retention_2d " + e.getMessage());
        }
    }

    //七日留存
    public void retention_7d() {
        LogUtil.e("call retention_7d 七日留存");
        try {
            AdjustPlugin.getInstance().retention_7d();
            FacebookAnalyticsPlugin.getInstance().retention_7d();
            FirebaseAnalyticsPlugin.getInstance().retention_7d();
        } catch (Exception e) {
            LogUtil.e("failed retention_7d " + e.getMessage());
        }
    }

    //极验证错误
    public void GTCaptcha(String code,String msg,String geeID,String geeKEY) {
        LogUtil.e("call GTCaptcha 极验认证错误");
        try {
            AdjustPlugin.getInstance().GTCaptcha(code,msg,geeID,geeKEY);
            FacebookAnalyticsPlugin.getInstance().GTCaptcha(code,msg,geeID,geeKEY);
            FirebaseAnalyticsPlugin.getInstance().GTCaptcha(code,msg,geeID,geeKEY);
        } catch (Exception e) {
            LogUtil.e("failed GTCaptcha " + e.getMessage());
        }
    }

    /**
     * Reported as a generic ysdk_err event whose params are the two order ids and the error
     * message.
     */
    public void check_order_failed(String orderid,String callorderid,String errorMsg) {
        Map map = new HashMap();
        map.put("ORDER_ID",orderid);
        map.put("CHANNEL_ORDER_ID", callorderid);
        map.put("ERROR_MSG", errorMsg);
        JSONObject json = new JSONObject(map);
        sdk_failed(json.toString());
    }

    //SDK错误统计
    public void sdk_failed(String content) {
        LogUtil.e("call ysdk_err:");
        AdjustPlugin.getInstance().adjustEvent("ysdk_err", content);
        FacebookAnalyticsPlugin.getInstance().loggerForEvent("ysdk_err", content);
        FirebaseAnalyticsPlugin.getInstance().event("ysdk_err", content);
        LogUtil.e("call ysdk_err");
    }

    //统计算从后台接受的事件 eventsdk_args  逐条掉起
    public void enventApplication(String eventName, String params) {
        ToastUtils.showLong("测试环境测试打点数据：" + eventName + ",对应的Token：" + NorraViaUtils.getInstance().getEventId(eventName) + "\n打点内容：" + params);
        try {
            // Adjust drops the event when the name has no token, while the Facebook and Firebase
            // calls still run.
            AdjustPlugin.getInstance().adjustEvent(eventName, params);
            FacebookAnalyticsPlugin.getInstance().loggerForEvent(eventName,params);
            FirebaseAnalyticsPlugin.getInstance().event(eventName,params);
        } catch (Exception e) {
            LogUtil.e("adjust push event " + eventName + " failed.");
        }
    }

    //上报推送token

    public void pushToken(String token) {
        LogUtil.e("push token");
        // An empty or null token is ignored before Adjust or storage sees it.
        if (TextUtils.isEmpty(token))
            return;

        // Adjust forwards the token only if its init succeeded; the token is stored either way.
        AdjustPlugin.getInstance().adjustPushToken(token);
        // Kept where NorraVia.SDKGetFirebaseToken reads it, for the AIHelp user info.
        NorraViaUtils.getInstance().getSp().put(NorraViaCommon.SHARED_FIRETOKEN, token);
    }

    public String getCurrency(int currency) {
       // Maps the numeric code to letters: 840 gives "USD", 392 "JPY", 156 "CNY" and 410 "KRW".
       // Any other code, for example 978, falls back to "CNY".
       if (currency == 840) {
            return "USD";
        } else if (currency == 392) {//JPY 日元
            return "JPY";
        } else if (currency == 156) { //中国
            return "CNY";
        } else if (currency == 410) { //韩元
            return "KRW";
        } else {
            return "CNY";
        }
    }

}
