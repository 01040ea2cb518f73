/*
 * Sends app analytics to the Adjust SDK. initAdjust builds an AdjustConfig from the init params
 * held by NorraViaUtils and starts the SDK. Each other event method builds one AdjustEvent, with
 * its token looked up in NorraViaUtils, tags it with AIRI_UID and an event_type callback
 * parameter, tracks it, then logs its parameters with the LOG_POINTS prefix. The isInitAdjust flag
 * gates only the pause, resume and push-token calls; the event methods call Adjust whatever its
 * value.
 */
package com.norravia.sdkcall.tools.plugin.AppEvents;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.tools.utils.ToastUtils;

import java.util.Iterator;
import java.util.Map;

public class AdjustPlugin {
    private String                        LOG_POINTS   = "LOG_POINTS_ADJUST2:";
    /**
     * True only after initAdjust read a non-empty app id other than "none" and finished without
     * throwing; false by default, so pause, resume and push token do nothing before init.
     */
    private boolean                       isInitAdjust = false;
    private static AdjustPlugin           instance;

    /**
     * Lazily creates the shared instance. initAdjust is not run here;
     * NorraViaAnalyticsPlugin.getInstance runs it once.
     */
    public static AdjustPlugin getInstance() {
        if (instance == null) {
            instance = new AdjustPlugin();
        }
        return instance;
    }

    
    //初始化Adjust
    public void initAdjust() {
        try {

            // ADJUST_ISDEBUG goes through toString first, so a number or numeric text both work:
            // 1, "1" and 1.0 all parse to 1.0 and pick sandbox, and any other number picks
            // production. A missing key or non-numeric text throws here, and the catch leaves the
            // SDK unstarted.
            double isDebug = Double.parseDouble(NorraViaUtils.getInstance().getInitParams().get("ADJUST_ISDEBUG").toString());
            String environment = (isDebug == 1.0) ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
            // The flag is set before the app-id checks so that only an empty or "none" id turns it
            // off; the config is still built and Adjust.onCreate still runs with that id.
            isInitAdjust = true;
            if (TextUtils.isEmpty((String) NorraViaUtils.getInstance().getInitParams().get("ADJUST_APPID"))) {
                isInitAdjust = false;
            } else if (((String) NorraViaUtils.getInstance().getInitParams().get("ADJUST_APPID")).equals("none")) {
                isInitAdjust = false;
            }

            AdjustConfig config = new AdjustConfig(NorraVia.instance, (String) NorraViaUtils.getInstance().getInitParams().get("ADJUST_APPID"), environment);


            config.setLogLevel(LogLevel.VERBOSE);
            // The three listeners below only log what Adjust reports back; they change no state
            // here.
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    LogUtil.i("Adjust:setOnAttributionChangedListener: " + attribution.toString());

                }
            });

            config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
                @Override
                public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                    LogUtil.i("Adjust:onFinishedEventTrackingFailed: " + eventFailureResponseData.eventToken + "  " + eventFailureResponseData.toString());
                }
            });
            config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
                @Override
                public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                    LogUtil.i("Adjust:onFinishedEventTrackingSucceeded: " + eventSuccessResponseData.eventToken + "  " + eventSuccessResponseData.toString());

                }
            });

            // The optional app_adjust_init_script entry must be a map holding an android map of
            // five numeric strings. A missing android entry, or a value Long.parseLong rejects,
            // throws into the catch before Adjust.onCreate, so the SDK is not started and the flag
            // ends false.
            if (NorraViaUtils.getInstance().getInitParams().containsKey("app_adjust_init_script")) {
                Map app_adjust_init_script = (Map) NorraViaUtils.getInstance().getInitParams().get("app_adjust_init_script");
                //匹配Android
                Map android = (Map) app_adjust_init_script.get("android");
                String secretId = (String) android.get("secretId");
                String info1 = (String) android.get("info1");
                String info2 = (String) android.get("info2");
                String info3 = (String) android.get("info3");
                String info4 = (String) android.get("info4");
                config.setAppSecret(Long.parseLong(secretId), Long.parseLong(info1), Long.parseLong(info2), Long.parseLong(info3), Long.parseLong(info4));
            }
            config.setSendInBackground(true);

            // The Facebook app id is passed on only when the key is present and its value is
            // non-empty.
            if (NorraViaUtils.getInstance().getInitParams().containsKey("FACEBOOK_APPID")) {
                String facebookID = (String) NorraViaUtils.getInstance().getInitParams().get("FACEBOOK_APPID");

                if (!TextUtils.isEmpty(facebookID)) {
                    config.setFbAppId(facebookID);
                }
            }
            Adjust.onCreate(config);


            //获取gsid
            Adjust.getGoogleAdId(NorraVia.instance, new OnDeviceIdsRead() {
                @Override
                public void onGoogleAdIdRead(String googleAdId) {
                    LogUtil.e("Adjust:" + googleAdId);
                    // The id arrives in a callback and is stored as text; a null id is stored as
                    // the string "null" because of the concatenation.
                    NorraViaUtils.getInstance().setGsID("" + googleAdId);
                }
            });

        } catch (Exception e) {
            // Any failure during init, including in the steps after onCreate, leaves the flag
            // false, so pause, resume and push token become no-ops.
            isInitAdjust = false;
            LogUtil.e("---------");
        }
    }

    /**
     * 当Activity处于后台时，停止所有Adjust网络请求
     */
    public void adjustOnPause() {
        if (isInitAdjust) {
            LogUtil.e("adjustOnPause");
            Adjust.onPause();
        }

    }

    /**
     * 恢复所有Adjust网络请求
     */
    public void adjustOnResume() {
        if (isInitAdjust) {
            LogUtil.e("adjustOnResume");
            Adjust.onResume();
        }

    }

    /**
     * 把push token发送给adjust
     * token    firebase push token
     */
    public void adjustPushToken(String token) {
        if (isInitAdjust) {
            LogUtil.e("adjustPushToken");
            Adjust.setPushToken(token, NorraVia.instance);
        }

    }


    /**
     * 上报登录行为Adjust
     */
    public void adjustForLogin() {
        // Shows the user id in a long toast on every call, before the event is built.
        ToastUtils.showLong("测试环境统计创建:" + NorraVia.getInstance().getAiriUid());

        LogUtil.e("adjustForLogin:UID:" + NorraVia.getInstance().getAiriUid());

        // The token comes from the account_create entry of the token map. If that entry is
        // missing, toString throws, no event is sent, and the exception goes to the caller.
        AdjustEvent event = new AdjustEvent(NorraViaUtils.getInstance().getAdjustEventTokens().get("account_create").toString());
        event.addCallbackParameter("AIRI_UID", NorraVia.getInstance().getAiriUid());
        event.addCallbackParameter("event_type", "account_create");

        Adjust.trackEvent(event);

        LogUtil.d(LOG_POINTS + event.getCallbackParameters().toString());
    }


    /**
     * 上报支付验证Adjust
     *
     * @param transactionId 交易id
     * @param currency      意味着你这次交易中所使用的货币
     * @param money         货币金额
     */
    public void adjustForPay(String transactionId, String currency, String money) {

        AdjustEvent event = new AdjustEvent(NorraViaUtils.getInstance().getAdjustEventTokens().get("purchase").toString());
        event.addCallbackParameter("AIRI_UID", NorraVia.getInstance().getAiriUid());
        event.addCallbackParameter("ORDER_ID", transactionId);
        // money must be decimal text; for example, "4.99" gives revenue 4.99 in the given
        // currency. Non-numeric text throws NumberFormatException before trackEvent. The
        // transaction id is sent both as the ORDER_ID callback parameter and as the event's order
        // id.
        event.setRevenue(Double.parseDouble(money), currency);
        event.setOrderId(transactionId);
        event.addCallbackParameter("event_type", "purchase");

        Adjust.trackEvent(event);

        LogUtil.d(LOG_POINTS + event.getCallbackParameters().toString());

    }

    public void retention_2d() {
        // Same shape as the login event, using the secondday_retention token and event_type.
        AdjustEvent event = new AdjustEvent(NorraViaUtils.getInstance().getAdjustEventTokens().get("secondday_retention").toString());
        event.addCallbackParameter("AIRI_UID", NorraVia.getInstance().getAiriUid());
        event.addCallbackParameter("event_type", "secondday_retention");

        Adjust.trackEvent(event);

        LogUtil.d(LOG_POINTS + event.getCallbackParameters().toString());
    }
    public void retention_7d() {

        AdjustEvent event = new AdjustEvent(NorraViaUtils.getInstance().getAdjustEventTokens().get("seventhday_retention").toString());
        event.addCallbackParameter("AIRI_UID", NorraVia.getInstance().getAiriUid());
        event.addCallbackParameter("event_type", "seventhday_retention");

        Adjust.trackEvent(event);

        LogUtil.d(LOG_POINTS + event.getCallbackParameters().toString());
    }


    public void GTCaptcha(String code,String msg,String geeID,String geeKEY) {
        // Sends the four captcha values as callback parameters, as given, next to AIRI_UID under
        // the behavior_check token.
        AdjustEvent event = new AdjustEvent(NorraViaUtils.getInstance().getAdjustEventTokens().get("behavior_check").toString());
        event.addCallbackParameter("AIRI_UID", NorraVia.getInstance().getAiriUid());
        event.addCallbackParameter("R_CODE", code);
        event.addCallbackParameter("R_MSG",msg);
        event.addCallbackParameter("captcha_id", geeID);
        event.addCallbackParameter("lot_number",geeKEY);
        event.addCallbackParameter("event_type", "behavior_check");

        Adjust.trackEvent(event);

        LogUtil.d(LOG_POINTS + event.getCallbackParameters().toString());
    }

    //统计算从后台接受的事件 eventsdk_args  逐条掉起
    public void adjustEvent(String eventName, String json) {
        // Unlike the fixed events, the token is resolved by event name through getEventId. A name
        // with no token returns before anything is sent or the json is read.
        String eventID = NorraViaUtils.getInstance().getEventId(eventName);
        if (TextUtils.isEmpty(eventID)) {
            return;
        }
        AdjustEvent event = new AdjustEvent(eventID);
        // Parameter order is AIRI_UID first, then the json pairs, then event_type.
        event.addCallbackParameter("AIRI_UID", NorraVia.getInstance().getAiriUid());
        //支持解析map
        if (!TextUtils.isEmpty(json)) {
            // Values go in as their text; Gson parses numbers as Double, so 5 becomes "5.0".
            Map map = NorraViaUtils.getInstance().getGs().fromJson(json, Map.class);
            LogUtil.e("adjust:" + map.toString());
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                // Keys are cast to String, which holds for keys Gson reads from a JSON object.
                // Nested objects or arrays are sent as their toString text.
                String next = (String) iterator.next();
                event.addCallbackParameter(next, String.valueOf(map.get(next)));
            }
        }
        LogUtil.e("adjust: event:" + eventName);
        // event_type is added after the json pairs and always carries eventName.
        event.addCallbackParameter("event_type", eventName);
        Adjust.trackEvent(event);

        LogUtil.d(LOG_POINTS + event.getCallbackParameters().toString());
    }
}
