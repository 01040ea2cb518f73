package com.norravia.sdkcall.tools.net;

import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.api.SDKStatus;
import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.LoginCache;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;

import java.util.Map;

/**
 * Unlinks a social account from the logged-in SDK account (known to the server by its access
 * token).
 */
public class UnlinkHttpClient {
    private static final UnlinkHttpClient ourInstance = new UnlinkHttpClient();

    public static UnlinkHttpClient getInstance() {
        return ourInstance;
    }

    private UnlinkHttpClient() {
    }

    /**
     * force is handed on to the server as given.
     */
    public void service_twiiter_unlink(String twitterId, String name, String token, String secret, boolean force) {
        unlink(NorraViaCommon.LOGINPLATFORM_TWITTER, NorraViaCommon.NET_SERVICE_USER_TWITTER_UNLINK, name,
                HttpClient.params("twitter_id", twitterId, "twitter_username", name, "twitter_token", token, "twitter_secret", secret, "force", force));
    }

    public void service_facebook_unlink(String facebookId, String name, String token) {
        unlink(NorraViaCommon.LOGINPLATFORM_FACEBOOK, NorraViaCommon.NET_SERVICE_USER_FACEBOOK_UNLINK, name,
                HttpClient.params("facebook_id", facebookId, "facebook_username", name, "facebook_token", token));
    }

    public void service_google_unlink(String googleId, String email, String idToken) {
        unlink(NorraViaCommon.LOGINPLATFORM_GOOGLE_EMAIL, "/user/google_unlink", email,
                HttpClient.params("google_id", googleId, "google_username", email, "google_token", idToken));
    }

    /**
     * On success the platform leaves the login cache (LoginCache.unlink picks the next login
     * platform); OnUnLinkNotify carries the unlinked name and the code (the server's, or 100404).
     */
    private void unlink(int platform, String path, String name, Map<String, Object> params) {
        NorraVia.status = SDKStatus.UNLINK;
        NorraViaUtils.getInstance().setLinkPlatfrom(platform);
        params.put("accessToken", NorraViaUtils.getInstance().getAccessToken());
        HttpClient.getInstance().post(path, params, (code, json) -> {
            Map<String, Object> info = ToUnityResult.getInstance().unlinkResult();
            if (code == 0) {
                new LoginCache().getLoginCache(new LoginCache()).unlink(platform);
                info.put("SOCAIL_NAME", name);
            }
            info.put("R_CODE", code);
            ToUnityResult.getInstance().setCallbackInfo(info);
        });
    }
}
