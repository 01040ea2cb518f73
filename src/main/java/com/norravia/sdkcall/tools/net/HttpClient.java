package com.norravia.sdkcall.tools.net;

import android.app.Activity;

import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.api.SDKStatus;
import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.CreateLoginParams;
import com.norravia.sdkcall.tools.entity.InitParams;
import com.norravia.sdkcall.tools.entity.LoginCache;
import com.norravia.sdkcall.tools.entity.LoginResult;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.volley.SdkClient;
import com.norravia.sdkcall.volley.SdkException;
import com.norravia.sdkcall.volley.SdkHttpCallback;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK server's init and login calls. Every call of this package posts a form to the base url
 * plus a NorraViaCommon path; the answer is JSON whose "result" is 0 on success and the server's
 * error code otherwise.
 */
public class HttpClient {
    private static final HttpClient ourInstance = new HttpClient();

    public static HttpClient getInstance() {
        return ourInstance;
    }

    private HttpClient() {
    }

    private String baseUrl = "";

    /**
     * The base url ends with "/" (AiriAccountApi adds it).
     */
    public void initSDK(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Asks /app/getSettings, keeps the settings, then the products of the pay store, and sends
     * OnInitNotify: R_CODE 0, the server's code, or 100230 when the server cannot be reached.
     * The request goes to the base initSDK was given (sdkUrl); isCn is not used by this server.
     */
    public void service_init_norravia(Activity activity, String sdkUrl, String storeId, boolean isCn) {
        NorraViaUtils.getInstance().setPay_storeId(storeId);
        post(NorraViaCommon.NET_SERVICE_APP_GETSETTING, new HashMap<>(), (code, json) -> {
            if (code != 0) {
                sendInit(code);
                return;
            }
            NorraViaUtils utils = NorraViaUtils.getInstance();
            Map<String, Object> settings = (Map<String, Object>) utils.getGs().fromJson(json, Map.class).get("settings");
            utils.setInitParams(settings);
            utils.setDetectionAddress(utils.getGs().fromJson(json, InitParams.class).getSettings().getDETECTION_ADDRESS());
            utils.setAdjustEventTokens((Map<String, Object>) settings.get("ADJUST_EVENTTOKENS"));
            PayHttpClient.getInstance().service_get_product(new PayHttpClient.PurchaseCallback() {
                @Override
                public void onSuccess(Purchase purchase) {
                    sendInit(0);
                }

                @Override
                public void onFailure(int callCode) {
                    sendInit(callCode);
                }
            }, NorraViaCommon.ACTION_QUERY);
        });
    }

    private void sendInit(int code) {
        Map<String, Object> info = ToUnityResult.getInstance().initResult();
        info.put("R_CODE", code == NorraViaCommon.ERROR_NET_REQUEST ? NorraViaCommon.ERROR_INIT_FAIL : code);
        ToUnityResult.getInstance().setCallbackInfo(info);
    }

    public void service_device_twitter_create_login(String twitterId, String name, String token, String secret) {
        createLogin(NorraViaCommon.LOGINPLATFORM_TWITTER, NorraViaCommon.NET_SERVICE_USER_TWITTER_CREATE_LOGIN,
                params("twitter_id", twitterId, "twitter_username", name, "twitter_token", token, "twitter_secret", secret));
    }

    public void service_device_facebook_create_login(String facebookId, String name, String token) {
        createLogin(NorraViaCommon.LOGINPLATFORM_FACEBOOK, NorraViaCommon.NET_SERVICE_USER_FACEBOOK_CREATE_LOGIN,
                params("facebook_id", facebookId, "facebook_username", name, "facebook_token", token));
    }

    public void service_device_google_create_login(String googleId, String email, String idToken) {
        createLogin(NorraViaCommon.LOGINPLATFORM_GOOGLE_EMAIL, "/user/google_createlogin",
                params("google_id", googleId, "google_username", email, "google_token", idToken));
    }

    /**
     * A social id the server does not know creates an account, a known one logs into its account.
     * On success the account, access token and login cache are kept and OnLoginNotify carries them.
     */
    private void createLogin(int platform, String path, Map<String, Object> params) {
        NorraVia.status = SDKStatus.LOGIN;
        post(path, params, (code, json) -> {
            NorraViaUtils utils = NorraViaUtils.getInstance();
            Map<String, Object> info;
            if (code == 0) {
                LoginResult result = utils.getGs().fromJson(json, LoginResult.class);
                int isNew = utils.getGs().fromJson(json, CreateLoginParams.class).getIsNew();
                utils.setLoginResult(result);
                utils.setAccessToken(result.getAccessToken());
                utils.setNewAccount(isNew);
                utils.getSp().put("login_token", result.getToken());
                utils.getSp().put("isNew", isNew);
                LoginCache cache = new LoginCache();
                cache.login_uid = result.getUid();
                cache.login_platfrom = platform;
                names(cache, result);
                cache.loginSave();
                // Built after the cache is saved, so UID and ISCAN_BIND_GUEST are this login's.
                info = ToUnityResult.getInstance().loginResult(platform);
                info.put("ACCESS_TOKEN", result.getAccessToken());
                info.put("TWITTER_NAME", result.getTwitter_username());
                info.put("FACEBOOK_NAME", result.getFacebook_username());
                info.put("GOOGLE_EMAIL", result.getGoogle_username());
            } else {
                info = ToUnityResult.getInstance().loginResult(platform);
            }
            info.put("R_CODE", code);
            ToUnityResult.getInstance().setCallbackInfo(info);
        });
    }

    /**
     * Copies the account's social names into the cache.
     */
    static void names(LoginCache cache, LoginResult result) {
        cache.login_twitter = result.getTwitter_username();
        cache.login_facebook = result.getFacebook_username();
        cache.login_google = result.getGoogle_username();
        cache.login_yostar = result.getYostar_username();
        cache.login_amazon = result.getAmazon_username();
    }

    interface Answer {
        /**
         * code is the answer's "result", or 100404 when the request failed or the answer is no
         * such JSON; json is the answer (null when the request failed).
         */
        void onAnswer(int code, String json);
    }

    /**
     * Posts params to base url + path.
     */
    void post(String path, Map<String, Object> params, Answer answer) {
        // The base ends with "/" and the path starts with one.
        String url = baseUrl.endsWith("/") ? baseUrl + path.substring(1) : baseUrl + path;
        SdkClient.getInstance().post(url, params, null, new SdkHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                int code;
                try {
                    code = new JSONObject(json).getInt("result");
                } catch (Exception e) {
                    code = NorraViaCommon.ERROR_NET_REQUEST;
                }
                LogUtil.d(path + " result " + code);
                answer.onAnswer(code, json);
            }

            @Override
            public void onFailed(SdkException e) {
                LogUtil.e(e.toString());
                answer.onAnswer(NorraViaCommon.ERROR_NET_REQUEST, null);
            }
        });
    }

    /**
     * A map of the given key, value pairs; null values are not sent.
     */
    static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
