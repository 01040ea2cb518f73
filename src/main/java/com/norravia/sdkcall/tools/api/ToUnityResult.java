/*
 * Builds the result maps that report each SDK operation, and delivers them through
 * setCallbackInfo. Each builder returns a fresh HashMap that holds at least METHOD, naming the
 * callback, and R_CODE, with default values that callers overwrite before handing the map to
 * setCallbackInfo. setCallbackInfo then replaces R_MSG with the text looked up for R_CODE and runs
 * side effects for buy and login results. It moves the shared NorraVia.status back to Others when
 * the callback matches the flow in progress, and sends the map as JSON to a registered native
 * callback or to Unity. Every delivery ends by closing NorraViaContentActivity if one is open.
 */
package com.norravia.sdkcall.tools.api;

import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.NorraViaConnect;
import com.norravia.sdkcall.NorraViaContentActivity;
import com.norravia.sdkcall.tools.entity.AiriLoginEntity;
import com.norravia.sdkcall.tools.entity.LoginCache;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.net.PayHttpClient;
import com.norravia.sdkcall.tools.plugin.AppEvents.NorraViaAnalyticsPlugin;
import com.norravia.sdkcall.tools.plugin.LoginEvents.TwitterPlugin;
import com.norravia.sdkcall.tools.plugin.PayEvent.GooglePayUtils;
import com.norravia.sdkcall.tools.utils.AiriErrorUtils;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.DeviceUuidFactory;
import com.norravia.sdkcall.tools.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * unity回调参数封装
 */
public class ToUnityResult {
    /**
     * Eagerly created singleton; the class holds no fields of its own, so all state it touches
     * lives in NorraVia and NorraViaUtils.
     */
    private static final ToUnityResult ourInstance = new ToUnityResult();

    public static ToUnityResult getInstance() {
        return ourInstance;
    }

    private ToUnityResult() {
    }

    /**
     * Expects METHOD as a String and R_CODE as an Integer, because both are dereferenced or
     * unboxed without checks; a null map is ignored.
     */
    public void setCallbackInfo(Map<String, Object> msg) {
        if (null == msg) {
            return;
        }

        // sdk 回调信息
        LogUtil.e("NorraViaStatus:" + NorraVia.status + " == " + msg.get("METHOD") + " == " + msg.get("R_CODE"));
        //错误信息
        if (msg.get("METHOD").equals("OnBuyNotify")) {
            // Clears the paying flag on every buy result, whether it succeeded or failed, before
            // any status check.
            GooglePayUtils.INSTANCE.setPaying(false);
            // Runs before the status reset further down, so it still sees PAY during the purchase.
            // It uses the caller's original R_MSG, which is overwritten right after this block.
            if (((int) msg.get("R_CODE")) != 0 && (NorraVia.status == SDKStatus.PAY)) {
                PayHttpClient.getInstance().service_set_order_meta((String) msg.get("ORDERID"), (String) msg.get("R_MSG"));
                NorraViaAnalyticsPlugin.getInstance().check_order_failed((String) msg.get("ORDERID"), "", (String) msg.get("R_MSG"));
            }
        }

        // From here on R_MSG always comes from the error table for R_CODE. Whatever message the
        // builder or caller stored is lost, apart from the buy-failure report above.
        msg.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo((int) msg.get("R_CODE")));
        // Clears the Twitter login flag on every callback of any kind, not only login results.
        TwitterPlugin.getInstance().setLoging(false);
        LogUtil.e(new JSONObject(msg).toString());
        // For login results, BIRTH and ISNEW are overwritten from stored state, so values set by
        // the caller never reach the receiver. The results are also kept as the current login
        // entity.
        if (msg.get("METHOD").equals("OnLoginNotify")) {
            msg.put("BIRTH", NorraViaUtils.getInstance().getLoginResult().getBirth());
            //check if it's a new UID
            msg.put("ISNEW", NorraViaUtils.getInstance().getSp().getSharedPreference("isNew", 0));
            AiriLoginEntity entity = new AiriLoginEntity();
            entity.setAccessToken((String) msg.get("ACCESS_TOKEN"));
            entity.setAiriUID(NorraVia.getInstance().getAiriUid());
            // ISCAN_BIND_GUEST must be an Integer here; 1 enables guest binding, and any other
            // value disables it.
            if ((int) msg.get("ISCAN_BIND_GUEST") == 1) {
                entity.setCanBindGuest(true);
            } else {
                entity.setCanBindGuest(false);
            }
            entity.setFacebook_username((String) msg.get("FACEBOOK_NAME"));
            entity.setTwitter_username((String) msg.get("TWITTER_NAME"));
            entity.setYostar_username((String) msg.get("SDK_NAME"));
            entity.setVirtual(DeviceUuidFactory.isVir());
            NorraViaUtils.getInstance().setLoginEntity(entity);
        }

        // Built after every put above, so the JSON carries the refreshed R_MSG and, for logins,
        // BIRTH and ISNEW.
        JSONObject json = new JSONObject(msg);
        if (msg.get("METHOD").equals("OnBuyNotify")) {
            // Each notify resets status only when it matches the flow in progress. For example, an
            // OnBuyNotify arriving while the status is LOGIN leaves LOGIN untouched.
            if ((NorraVia.status == SDKStatus.PAY)) {//支付状态为未处于支付状态
                NorraVia.status = SDKStatus.Others;
            }
        } else if (msg.get("METHOD").equals("OnLoginNotify")) {
            if ((NorraVia.status == SDKStatus.LOGIN)) {
                NorraVia.status = SDKStatus.Others;
            }
        } else if (msg.get("METHOD").equals("OnLinkNotify")) {
            LogUtil.e("AmazonRsult:" + json.toString());
            if ((NorraVia.status == SDKStatus.LINK)) {
                NorraVia.status = SDKStatus.Others;
            }
        } else if (msg.get("METHOD").equals("OnUnLinkNotify")) {
            if ((NorraVia.status == SDKStatus.UNLINK)) {
                NorraVia.status = SDKStatus.Others;
            }
        }
        // With no registered native callback, the JSON goes to the Unity object
        // "NorraViaNativeCallBack", method "CallBack". Send failures are only printed.
        NorraViaConnect.SDKInfoCallback callback = NorraVia.getInstance().getSdkInfoCallback();
        if (callback == null) {
            try {
                UnityTools.sendUnityMessage("NorraViaNativeCallBack", "CallBack", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //sdk调用
            callback.onSuccess(json.toString());
        }
        // Closes the SDK content screen after any callback, so every result delivered here ends
        // that screen.
        if (NorraViaContentActivity.instance != null) {
            NorraViaContentActivity.instance.finish();
        }
    }

    /**
     * 初始化结果
     */
    public Map<String, Object> initResult() {
        // Produces the OnInitNotify payload. ISCACHE is 1 when a cached login exists and 0
        // otherwise.
        Map<String, Object> info = new HashMap<String, Object>();

        info.put("R_VIRTUAL", DeviceUuidFactory.isVirtual());
        info.put("METHOD", "OnInitNotify");
        LoginCache cacheBean = new LoginCache().getCache();

        if (null == cacheBean) {
            info.put("ISCACHE", 0);
        } else {
            info.put("ISCACHE", 1);
            info.put("LOGIN_UID", cacheBean.login_uid);
            info.put("LOGIN_PLATFORM", cacheBean.login_platfrom);
            // LOGIN_NAME takes the cached name field that matches the platform. For example, a
            // Twitter platform yields login_twitter, and any unlisted platform falls back to the
            // cached uid.
            if (cacheBean.login_platfrom == NorraViaCommon.LOGINPLATFORM_FACEBOOK) {
                info.put("LOGIN_NAME", cacheBean.login_facebook);
            } else if (cacheBean.login_platfrom == NorraViaCommon.LOGINPLATFORM_TWITTER) {
                info.put("LOGIN_NAME", cacheBean.login_twitter);
            } else if (cacheBean.login_platfrom == NorraViaCommon.LOGINPLATFORM_GOOGLE_EMAIL) {
                info.put("LOGIN_NAME", cacheBean.login_google);
            } else if (cacheBean.login_platfrom == NorraViaCommon.LOGINPLATFORM_YOSTAR) {
                info.put("LOGIN_NAME", cacheBean.login_yostar);
            } else if (cacheBean.login_platfrom == NorraViaCommon.LOGINPLATFROM_AMAZON) {
                info.put("LOGIN_NAME", cacheBean.login_amazon);
            } else {
                info.put("LOGIN_NAME", cacheBean.login_uid);
            }
        }
        return info;
    }

    /**
     * 登陆的参数封装，原样返回
     *
     * @param platform 登陆平台
     */
    public Map<String, Object> loginResult(int platform) {
        // Defaults for a login result: empty names and tokens, plus code 100100 with its table
        // message. Callers replace the fields they know before delivery.
        Map<String, Object> loginMap = new HashMap<String, Object>();
        loginMap.put("R_VIRTUAL", DeviceUuidFactory.isVirtual());
        loginMap.put("METHOD", "OnLoginNotify");
        // 登陆平台
        loginMap.put("LOGIN_PLATFORM", platform);
        // The type of this value must match the Integer cast in setCallbackInfo, or delivering the
        // login result fails there.
        loginMap.put("ISCAN_BIND_GUEST", NorraViaUtils.getInstance().isNewAccount());
        loginMap.put("SDK_NAME", "");
        loginMap.put("FACEBOOK_NAME", "");
        loginMap.put("TWITTER_NAME", "");
        loginMap.put("GOOGLE_EMAIL", "");
        loginMap.put("ACCESS_TOKEN", "");
        loginMap.put("MIGRATIONCODE", "");
        loginMap.put("BIRTH", "");
        loginMap.put("AMAZON_NAME", "");
        loginMap.put("GOOGLE_PLAY_GAME_NAME", "");
        loginMap.put("GOOGLE_PLAY_GAME_ID", "");
        loginMap.put("KR_KMC_STATUS", 2);
        loginMap.put("SHOW_MIGRATE_PAGE", 0);
        // Reads the stored "login_uid" preference, with an empty string when it is absent.
        loginMap.put("UID", NorraViaUtils.getInstance().getSp().getSharedPreference("login_uid", ""));
        loginMap.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo(100100));
        loginMap.put("R_CODE", 100100);

        return loginMap;
    }

    /**
     * 转码
     */
    public Map<String, Object> transcodeResult() {
        // Migration-code result defaulting to code 100140, with an empty code and uid for the
        // caller to fill.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("METHOD", "OnMigrationCodeNotify");
        info.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo(100140));
        info.put("R_CODE", 100140);
        info.put("MIGRATIONCODE", "");
        info.put("UID", "");

        return info;
    }


    /**
     * 验证码请求回调封装
     */
    public Map<String, Object> yostarRequestResult() {
        // Verification-code request result carrying only a code and its message.
        Map<String, Object> info = new HashMap<String, Object>();

        info.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo(100303));
        info.put("R_CODE", 100303);
        info.put("METHOD", "OnVerificationCodeNotify");

        return info;
    }

    /**
     * 关联，回调参数封装
     */
    public Map<String, Object> linkResult() {
        // Link result with code 100112. The platform is read from NorraViaUtils when the map is
        // built, not when it is delivered.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("R_CODE", 100112);
        info.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo(100112));
        // Key spellings here are what the receiver gets in the JSON, so renaming a key changes the
        // payload.
        info.put("SOCAIL_NAME", "");
        info.put("ACCESS_TOKEN", "");
        info.put("LOGIN_PLATFORM", NorraViaUtils.getInstance().getLinkPlatfrom());
        info.put("METHOD", "OnLinkNotify");

        return info;
    }

    /**
     * 解除关联参数封装
     */
    public Map<String, Object> unlinkResult() {
        // Same code and fields as the link result, under the OnUnLinkNotify method and without
        // ACCESS_TOKEN.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("R_CODE", 100112);
        info.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo(100112));
        info.put("SOCAIL_NAME", "");
        info.put("METHOD", "OnUnLinkNotify");
        info.put("LOGIN_PLATFORM", NorraViaUtils.getInstance().getLinkPlatfrom());

        return info;
    }

    /**
     * Amazon Prime，回调参数封装
     */
    public Map<String, Object> amazonResult() {
        // The only builder with a literal message instead of a table lookup; the message is still
        // replaced with the table text for -1 if the map goes through setCallbackInfo.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("R_CODE", -1);
        info.put("METHOD", "OnAmazonPrimNotify");
        info.put("R_MSG", "Unkonw message");
        String[] ids = new String[]{};
        info.put("offer_ids", ids);//例如 ["a","b","c"]，注意返回的是一个数组
        return info;
    }

    /**
     * 生日的参数封装
     */
    public Map<String, Object> birthRsult() {
        // Uses code 100170. BIRTH is taken from the current login result when the map is built.
        Map<String, Object> info = new HashMap<String, Object>();

        info.put("R_CODE", 100170);
        info.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo(100170));
        info.put("METHOD", "OnSetBrithNotify");
        info.put("BIRTH", NorraViaUtils.getInstance().getLoginResult().getBirth());

        return info;
    }

    /**
     * 支付，回调参数封装
     */
    public Map<String, Object> payResult() {
        // Pay result with the default code 200120; ORDERID and EXTRADATA start empty.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("R_CODE", 200120);
        info.put("METHOD", "OnBuyNotify");
        info.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo(200120));
        info.put("ORDERID", "");
        info.put("EXTRADATA", "");
        return info;
    }

    /**
     * 支付，回调参数封装
     */
    public Map<String, Object> payResult(int code) {
        // Same fields as the no-argument version, but the caller supplies the code and its message
        // is looked up from it.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("R_CODE", code);
        info.put("METHOD", "OnBuyNotify");
        info.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo(code));
        info.put("ORDERID", "");
        info.put("EXTRADATA", "");
        return info;
    }

    /**
     * 删除账号，回调参数封装
     */
    public Map<String, Object> deleteResult() {
        // Deletion result with code 100110, the same code the reborn result uses; only METHOD
        // tells them apart.
        Map<String, Object> info = new HashMap<String, Object>();

        info.put("R_CODE", 100110);
        info.put("METHOD", "OnDeleteAccountNotify");
        info.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo(100110));

        return info;
    }

    /**
     * 恢复账号，回调参数封装
     */
    public Map<String, Object> rebornResult() {
        Map<String, Object> info = new HashMap<String, Object>();

        info.put("R_CODE", 100110);
        info.put("METHOD", "OnRebornAccountNotify");
        info.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo(100110));

        return info;
    }

    /**
     * 获取商店协议回调
     */
    public Map<String, Object> shopAgreementResult() {
        // R_MSG is stored as the number 100404 rather than text, until setCallbackInfo replaces it
        // with the looked-up message.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("METHOD", "OnGetShopAgreementNotify");
        info.put("R_CODE", 100404);
        info.put("R_MSG", 100404);
        info.put("SHOP_AGREEMENT", "");
        return info;
    }

    /**
     * 获取未成年人协议回调
     */
    public Map<String, Object> shopUnderAgeAgreement(int isShow, String shop_agreement) {
        // Reports success with code 0. isSHOW and SHOP_AGREEMENT are passed through unchanged from
        // the arguments.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("METHOD", "OnGetUnderAgeAgreementNotify");
        info.put("R_CODE", 0);
        info.put("R_MSG", 0);
        info.put("isSHOW", isShow);
        info.put("SHOP_AGREEMENT", shop_agreement);
        return info;
    }

    /**
     * 获取远程配置
     */
    public Map<String, Object> queryRemoteConfigResult() {
        // The builders from here down report code 0 with "success" and leave their payload fields
        // empty for the caller.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("METHOD", "OnQueryRemotConfigNotify");
        info.put("R_CODE", 0);
        info.put("R_MSG", "success");
        return info;
    }


    /**
     * 所有商品信息回调
     */
    public Map<String, Object> querySkuDetailsResult() {
        // R_SKUS starts as an empty string; callers put the SKU data in its place.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("METHOD", "OnQuerySkuDetailsNotify");
        info.put("R_CODE", 0);
        info.put("R_MSG", "success");
        info.put("R_SKUS", "");
        return info;
    }


    /**
     * 消息接收回调
     */
    public Map<String, Object> messageReceivedResult() {
        // RECEIVED_MSG starts empty for the caller to fill with the received message.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("R_CODE", 0);
        info.put("R_MSG", "success");
        info.put("RECEIVED_MSG", "");
        info.put("METHOD", "OnMessageReceivedNotify");
        return info;
    }

    /**
     * 问卷回调
     */
    public Map<String, Object> surveyResult() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("R_CODE", 0);
        info.put("R_MSG", "success");
        info.put("METHOD", "OnUserSurveyNotify");
        return info;
    }

    /**
     * 身份信息回调
     */
    public Map<String, Object> certResult() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("R_CODE", 0);
        info.put("R_MSG", "success");
        info.put("METHOD", "OnCertNotify");
        return info;
    }

    /**
     * push消息回调
     */
    public Map<String, Object> pushResult() {
        // NOTIFICATION_ID and EXTRA start empty and are meant to be filled from the received push.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("R_CODE", 0);
        info.put("R_MSG", "success");
        info.put("METHOD", "OnPushMsgReceivedNotify");
        info.put("NOTIFICATION_ID", "");
        info.put("EXTRA", "");

        return info;
    }

    /**
     * 绑定成功回调
     */
    public Map<String, Object> bindPassResult() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("R_CODE", 0);
        info.put("R_MSG", "success");
        info.put("METHOD", "OnBindYostarPassNotify");

        return info;
    }
}
