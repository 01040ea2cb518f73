/*
 * Runs a Twitter login, link or unlink for callers that start it through startAct with platform
 * and action extras. onResume reads the extras once and hands the Twitter platform to
 * doTwitterAction. If the plugin fails to initialise, or Twitter reports a failure, an error map
 * for the requested action goes to ToUnityResult. On success the user id, name and tokens go to
 * the HTTP client for that action. When no real result has reached onActivityResult, onDestroy
 * sends a made-up failure to the plugin for the platform.
 */
package com.norravia.sdkcall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.net.LinkHttpClient;
import com.norravia.sdkcall.tools.net.UnlinkHttpClient;
import com.norravia.sdkcall.tools.plugin.LoginEvents.FacebookPlugin;
import com.norravia.sdkcall.tools.plugin.LoginEvents.TwitterPlugin;
import com.norravia.sdkcall.tools.utils.AiriErrorUtils;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.Map;

public class ThirdContentActivity extends Activity {

    /**
     * Bundle keys read in onResume; callers put them in the bundle given to startAct.
     */
    public static final String ARG_PLATFORM_PARAM = "platform";
    public static final String ARG_ACTION_PARAM = "action";

    /**
     * Values compared with the action extra; a missing extra reads as ACTION_LOGIN.
     */
    public static final int ACTION_LOGIN = 10001;
    public static final int ACTION_LINK = 10002;
    public static final int ACTION_UNLINK = 10003;

    //login platforms
    public static final int PLATFORM_TW = 2;

    private int action;
    private int platform;
    /**
     * Set after the first onResume, so later resumes of the same instance do not read the extras
     * or start auth again.
     */
    private boolean initFlag = false;

    //是否已经拿到匹配结果
    private boolean haveResult = false;

    /**
     * Uses startActivity rather than startActivityForResult, so the caller gets no activity
     * result; outcomes travel through ToUnityResult and the HTTP clients.
     */
    public static void startAct(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, ThirdContentActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the body run once per activity instance.
        if (initFlag) return;
        Bundle bundle = getIntent().getExtras();
        // With no extras there is nothing to act on, so the activity logs and closes at once.
        if (bundle == null) {
            LogUtil.e("platforms is null in ThirdContentFragment");
            finish();
            return;
        }
        // A missing platform defaults to the Facebook value, but only PLATFORM_TW has a branch, so
        // any other value starts nothing here.
        platform = bundle.getInt(ARG_PLATFORM_PARAM, NorraViaCommon.LOGINPLATFORM_FACEBOOK);
        action = bundle.getInt(ARG_ACTION_PARAM, ACTION_LOGIN);

        switch (platform) {
            case PLATFORM_TW:
                doTwitterAction();
                break;
        }
        initFlag = true;
    }

    private void doTwitterAction() {
        Map<String, Object> callbackInfo = null;
        // If init fails, the map for the requested action gets ERROR_TWITTER_FAILED and a message
        // ending in "initTwitter  fail", is passed to ToUnityResult, and the activity finishes; an
        // action outside the three constants keeps the login-shaped map.
        if (!TwitterPlugin.getInstance().initTwitter(this)) {
            callbackInfo = ToUnityResult.getInstance().loginResult(PLATFORM_TW);
            if(action == ThirdContentActivity.ACTION_LOGIN){
                callbackInfo = ToUnityResult.getInstance().loginResult(PLATFORM_TW);
            }

            if(action == ThirdContentActivity.ACTION_LINK){
                callbackInfo = ToUnityResult.getInstance().linkResult();
            }

            if(action == ThirdContentActivity.ACTION_UNLINK){
                callbackInfo = ToUnityResult.getInstance().unlinkResult();
            }
            callbackInfo.put("R_CODE", NorraViaCommon.ERROR_TWITTER_FAILED);
            callbackInfo.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo(NorraViaCommon.ERROR_TWITTER_FAILED) + ": initTwitter  fail");
            ToUnityResult.getInstance().setCallbackInfo(callbackInfo);
            finish();
            return;
        }

        // Auth runs against this activity, and both callback outcomes finish it.
        TwitterPlugin.getInstance().startTwitterAuth(this, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The id string is parsed to a long and turned back into a string for the
                // requests, so an id such as "12345" is sent as "12345"; a non-numeric id throws
                // NumberFormatException here.
                long userId = Long.parseLong(result.data.getData().id);
                String name = result.data.getData().username;
                String refreshToken = result.data.getAuthToken().refresh_token;
                String accessToken = result.data.getAuthToken().access_token;
                // Only login stores the raw Twitter result in NorraViaUtils; link and unlink send
                // the same id, name and token pair to their own clients, and unlink adds false as
                // its last argument.
                if(action == ThirdContentActivity.ACTION_LOGIN) {
                    NorraViaUtils.getInstance().setTwitterResult(result);
                    HttpClient.getInstance().service_device_twitter_create_login("" + userId, name, accessToken, refreshToken);
                }else if(action == ThirdContentActivity.ACTION_LINK){
                    LinkHttpClient.getInstance().service_twitter_link("" + userId, name, accessToken, refreshToken);
                }else if(action == ThirdContentActivity.ACTION_UNLINK){
                    UnlinkHttpClient.getInstance().service_twiiter_unlink("" + userId, name, accessToken, refreshToken,false);
                }
                finish();
            }
            @Override
            public void failure(TwitterException exception) {
                // Built the same way as the init failure map, but R_MSG is the error text, a
                // colon, then the exception message.
                Map<String, Object> callbackInfo = ToUnityResult.getInstance().loginResult(PLATFORM_TW);
                    if(action == ThirdContentActivity.ACTION_LOGIN){
                        callbackInfo = ToUnityResult.getInstance().loginResult(PLATFORM_TW);
                    }

                if(action == ThirdContentActivity.ACTION_LINK){
                    callbackInfo = ToUnityResult.getInstance().linkResult();
                }

                if(action == ThirdContentActivity.ACTION_UNLINK){
                    callbackInfo = ToUnityResult.getInstance().unlinkResult();
                }

                callbackInfo.put("R_CODE", NorraViaCommon.ERROR_TWITTER_FAILED);
                callbackInfo.put("R_MSG", AiriErrorUtils.getInstance().getErrorInfo(NorraViaCommon.ERROR_TWITTER_FAILED) + ":" + exception.getMessage());
                ToUnityResult.getInstance().setCallbackInfo(callbackInfo);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //如果已经拿到匹配结果，不执行后续操作
        if(haveResult){
            return;
        }

        // Without a real result, the plugin for the chosen platform gets the same fixed failure
        // data that NorraViaContentActivity sends from its onDestroy; exceptions are printed and
        // swallowed.
        try {
            Intent data = new Intent();
            if (platform == PLATFORM_TW) {
                data.putExtra("auth_error", new TwitterAuthException("Failed to get authorization, bundle incomplete"));
                TwitterPlugin.getInstance().onActivityResult(140, 1, data);
            }
            if (platform == NorraViaCommon.LOGINPLATFORM_FACEBOOK) {
                data.putExtra("com.facebook.LoginFragment:Result", "");
                FacebookPlugin.getInstance().onActivityResult(64206, 0, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before forwarding so onDestroy skips its substitute; TwitterPlugin is the only
        // plugin that receives results from this activity.
        haveResult = true;
        TwitterPlugin.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
