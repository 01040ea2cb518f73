package com.norravia.sdkcall.tools.plugin.LoginEvents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norravia.sdkcall.NorraViaContentActivity;
import com.norravia.sdkcall.ThirdContentActivity;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.OAuth2SignIn;
import com.twitter.sdk.android.core.internal.oauth.OAuthResponse2;

import java.util.Map;

/**
 * Twitter login, link and unlink through the OAuth2 sign-in, run in ThirdContentActivity.
 */
public class TwitterPlugin {
    private static final TwitterPlugin ourInstance = new TwitterPlugin();

    public static TwitterPlugin getInstance() {
        return ourInstance;
    }

    private TwitterPlugin() {
    }

    private static final int REQUEST_CODE = 140;

    private boolean isLoging;
    /**
     * Kept from startTwitterAuth until the sign-in's result, which it gets once.
     */
    private Callback<TwitterSession> callback;

    /**
     * True only when the settings hold the Twitter app key and secret.
     */
    public boolean initTwitter(Activity activity) {
        // Twitter link and unlink results read their platform from here.
        NorraViaUtils.getInstance().setLinkPlatfrom(NorraViaCommon.LOGINPLATFORM_TWITTER);
        Map<String, Object> params = NorraViaUtils.getInstance().getInitParams();
        return !TextUtils.isEmpty((CharSequence) params.get("TWITTER_KEY")) && !TextUtils.isEmpty((CharSequence) params.get("TWITTER_SECRET"));
    }

    public boolean isLoging() {
        return isLoging;
    }

    public void setLoging(boolean loging) {
        isLoging = loging;
    }

    /**
     * Opens ThirdContentActivity, which runs the Twitter flow for the action.
     */
    public void startTwitter(int action) {
        Bundle bundle = new Bundle();
        bundle.putInt(ThirdContentActivity.ARG_PLATFORM_PARAM, ThirdContentActivity.PLATFORM_TW);
        bundle.putInt(ThirdContentActivity.ARG_ACTION_PARAM, action);
        ThirdContentActivity.startAct(NorraViaContentActivity.instance, bundle);
    }

    /**
     * Starts the OAuth2 sign-in; its result comes back to activity's onActivityResult.
     */
    public void startTwitterAuth(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        isLoging = true;
        activity.startActivityForResult(OAuth2SignIn.getSignInIntent(), REQUEST_CODE);
    }

    /**
     * RESULT_OK with an OAuth2 response is a success; anything else fails with the "auth_error"
     * the result carries, or a generic one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Callback<TwitterSession> cb = callback;
        callback = null;
        OAuthResponse2 response = data == null ? null : data.getParcelableExtra("oauth_response");
        Object error = data == null ? null : data.getSerializableExtra("auth_error");
        if (resultCode == Activity.RESULT_OK && response != null) {
            cb.success(new Result<>(new TwitterSession(response.authToken, response.data)));
        } else {
            cb.failure(error instanceof TwitterException ? (TwitterException) error : new TwitterAuthException("Authorize failed."));
        }
    }
}
