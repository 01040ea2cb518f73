/*
 * Runs a Facebook log-in for a login, link or unlink action and routes its outcome. startFacebook
 * stores the action, makes a fresh CallbackManager, registers a callback on the shared
 * LoginManager and starts a read-permission log-in. The activity's result is fed to
 * onActivityResult, which hands it to that manager. On success, the token's user id, the profile
 * name and the token go to the server client for the action. Cancel and error go back to Unity
 * through sendFailure. The callback reads the action field when it fires, so a second
 * startFacebook before the first answers changes where the first result goes.
 */
package com.norravia.sdkcall.tools.plugin.LoginEvents;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.norravia.sdkcall.NorraViaContentActivity;
import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.net.LinkHttpClient;
import com.norravia.sdkcall.tools.net.UnlinkHttpClient;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;

import java.util.Arrays;
import java.util.Map;

/**
 * Facebook login, link and unlink. The log-in result reaches the callback manager through
 * NorraViaContentActivity.onActivityResult (request code 64206).
 */
public class FacebookPlugin {
    private static final FacebookPlugin ourInstance = new FacebookPlugin();

    public static FacebookPlugin getInstance() {
        return ourInstance;
    }

    private FacebookPlugin() {
    }

    /**
     * Any value other than ACTION_LINK or ACTION_UNLINK, including the default 0, is handled as a
     * login.
     */
    private int action;
    /**
     * Set by startFacebook and dropped once it has taken a result, so each log-in answers once.
     */
    private CallbackManager callbackManager;

    public void startFacebook(int action) {
        this.action = action;
        // Only link and unlink record Facebook as the link platform. A login leaves whatever was
        // set earlier.
        if (action != NorraViaCommon.ACTION_LOGIN) {
            NorraViaUtils.getInstance().setLinkPlatfrom(NorraViaCommon.LOGINPLATFORM_FACEBOOK);
        }
        // A new manager on each start, so a result can only reach the callback registered by the
        // latest call.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                // The current profile can still be null just after log-in; the name is then sent
                // as "".
                Profile profile = Profile.getCurrentProfile();
                String name = profile == null ? "" : profile.getName();
                if (FacebookPlugin.this.action == NorraViaCommon.ACTION_LINK) {
                    LinkHttpClient.getInstance().service_facebook_link(token.getUserId(), name, token.getToken());
                } else if (FacebookPlugin.this.action == NorraViaCommon.ACTION_UNLINK) {
                    UnlinkHttpClient.getInstance().service_facebook_unlink(token.getUserId(), name, token.getToken());
                } else {
                    HttpClient.getInstance().service_device_facebook_create_login(token.getUserId(), name, token.getToken());
                }
            }

            @Override
            public void onCancel() {
                sendFailure(NorraViaCommon.ERROR_FACEBOOK_CACNCEL);
            }

            @Override
            public void onError(FacebookException error) {
                LogUtil.e("facebook login error: " + error.getMessage());
                sendFailure(NorraViaCommon.ERROR_FACEBOOK_FAILED);
            }
        });
        // Only public_profile is requested, from the static activity instance, which must exist by
        // now.
        LoginManager.getInstance().logInWithReadPermissions(NorraViaContentActivity.instance, Arrays.asList("public_profile"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager is dropped only when it reports the result as its own. Results for other
        // request codes leave it waiting.
        if (callbackManager != null && callbackManager.onActivityResult(requestCode, resultCode, data)) {
            callbackManager = null;
        }
    }

    /**
     * The failure result of the current action; any action other than link or unlink is a login.
     */
    private void sendFailure(int code) {
        Map<String, Object> result;
        if (action == NorraViaCommon.ACTION_LINK) {
            result = ToUnityResult.getInstance().linkResult();
        } else if (action == NorraViaCommon.ACTION_UNLINK) {
            result = ToUnityResult.getInstance().unlinkResult();
        } else {
            result = ToUnityResult.getInstance().loginResult(NorraViaCommon.LOGINPLATFORM_FACEBOOK);
        }
        // The chosen result map gets the cancel or failure code under R_CODE before it is sent.
        result.put("R_CODE", code);
        ToUnityResult.getInstance().setCallbackInfo(result);
    }
}
