/*
 * Links a social account to the logged-in SDK account. Each public method builds its platform's
 * form with HttpClient.params and hands it to link. link marks the SDK as linking and records the
 * platform. It then adds the current access token and posts through HttpClient.post. The answer
 * becomes an OnLinkNotify sent by ToUnityResult. A login must come first, so that NorraViaUtils
 * holds an access token.
 */
package com.norravia.sdkcall.tools.net;

import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.api.SDKStatus;
import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.LoginCache;
import com.norravia.sdkcall.tools.entity.LoginResult;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;

import java.util.Map;

/**
 * Links a social account to the logged-in SDK account (known to the server by its access token).
 */
public class LinkHttpClient {
    /**
     * Created eagerly and shared, like the other HTTP clients.
     */
    private static final LinkHttpClient ourInstance = new LinkHttpClient();

    public static LinkHttpClient getInstance() {
        return ourInstance;
    }

    private LinkHttpClient() {
    }

    public void service_twitter_link(String twitterId, String name, String token, String secret) {
        // The same name goes to the server as twitter_username and back to the game as
        // SOCAIL_NAME.
        link(NorraViaCommon.LOGINPLATFORM_TWITTER, NorraViaCommon.NET_SERVICE_USER_TWITTER_LINK, name,
                HttpClient.params("twitter_id", twitterId, "twitter_username", name, "twitter_token", token, "twitter_secret", secret));
    }

    public void service_facebook_link(String facebookId, String name, String token) {
        link(NorraViaCommon.LOGINPLATFORM_FACEBOOK, NorraViaCommon.NET_SERVICE_USER_FACEBOOK_LINK, name,
                HttpClient.params("facebook_id", facebookId, "facebook_username", name, "facebook_token", token));
    }

    public void service_google_link(String googleId, String email, String idToken) {
        // For Google, the email serves as the linked name.
        link(NorraViaCommon.LOGINPLATFORM_GOOGLE_EMAIL, "/user/google_link", email,
                HttpClient.params("google_id", googleId, "google_username", email, "google_token", idToken));
    }

    /**
     * On success the login cache takes the account's social names; OnLinkNotify carries the linked
     * name, the account's access token and the code (the server's, or 100404).
     */
    private void link(int platform, String path, String name, Map<String, Object> params) {
        // Set before the request, so the result sent later belongs to a link; ToUnityResult puts
        // the status back.
        NorraVia.status = SDKStatus.LINK;
        NorraViaUtils.getInstance().setLinkPlatfrom(platform);
        // Added after the platform params are built; HttpClient.params returns a mutable HashMap,
        // so the put succeeds.
        params.put("accessToken", NorraViaUtils.getInstance().getAccessToken());
        HttpClient.getInstance().post(path, params, (code, json) -> {
            // Built inside the answer, so it reflects the state when the server replies, not when
            // the request went out.
            Map<String, Object> info = ToUnityResult.getInstance().linkResult();
            if (code == 0) {
                LoginResult result = NorraViaUtils.getInstance().getGs().fromJson(json, LoginResult.class);
                // names overwrites only the five social-name fields of this cache, and save stores
                // it; unlike createLogin, loginSave is not called.
                LoginCache cache = new LoginCache().getLoginCache(new LoginCache());
                HttpClient.names(cache, result);
                cache.save();
                // The name the caller passed, not one read from the server's answer.
                info.put("SOCAIL_NAME", name);
                info.put("ACCESS_TOKEN", result.getAccessToken());
            }
            // Set on every answer. For example, an unreachable server gives 100404 as is, whereas
            // init maps that code to 100230.
            info.put("R_CODE", code);
            ToUnityResult.getInstance().setCallbackInfo(info);
        });
    }
}
