/*
 * Runs a login or payment flow chosen by the ACTION_KEY and LOGIN_PLATFORM extras. For a payment
 * it stores the product id, extra data and server tag in the pay singletons, and starts a OneStore
 * payment when the store id asks for it. Otherwise it hands the action to the Facebook, Twitter or
 * Google plugin. Results from screens it opens go to every plugin through onActivityResult, which
 * also clears isActivityTrue. If the activity is destroyed while that flag is still set, onDestroy
 * feeds the matching plugin a made-up result, so the plugin's result path still runs.
 */
package com.norravia.sdkcall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norravia.sdkcall.tools.plugin.LoginEvents.FacebookPlugin;
import com.norravia.sdkcall.tools.plugin.LoginEvents.GoogleLoginPlugin;
import com.norravia.sdkcall.tools.plugin.LoginEvents.PayPlugin;
import com.norravia.sdkcall.tools.plugin.LoginEvents.TwitterPlugin;
import com.norravia.sdkcall.tools.plugin.PayEvent.PayUtils;
import com.norravia.sdkcall.tools.plugin.PayEvent.oneStore.OneStorePayPlugin;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.google.android.gms.common.api.Status;
import com.twitter.sdk.android.core.TwitterAuthException;

public class NorraViaContentActivity extends Activity {
    /**
     * Set in onCreate and reset to null in onDestroy, so it is null whenever no instance is alive.
     */
    public static NorraViaContentActivity instance = null;

    private int intentAction ;
    private int loginPlatfrom ;
    /**
     * True from onCreate until a real result arrives or setIsActivityTrue(false) is called; while
     * it is true, onDestroy sends a substitute result.
     */
    private boolean isActivityTrue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        isActivityTrue = true ;
        Bundle bundle = getIntent().getExtras();
        // A launch without extras uses an empty bundle, so both keys read as 0.
        if(bundle == null) bundle = new Bundle();
        intentAction = bundle.getInt("ACTION_KEY", 0);
        loginPlatfrom = bundle.getInt("LOGIN_PLATFORM", 0);
        if (intentAction == NorraViaCommon.ACTION_PAY) {
            String productId = bundle.getString("PRODUCTID");
            String extraData = bundle.getString("EXTRADATA");
            String serverTag = bundle.getString("SERVERNO");
            PayPlugin.getInstance().setExtraData(extraData);
            PayPlugin.getInstance().setServerTag(serverTag);
            PayUtils.getInstance().setProductId(productId);
            // Payment is started here only when the configured store id contains "onestore"; for
            // any other store id nothing is started from this activity.
            if (NorraViaUtils.getInstance().getPay_storeId().contains("onestore")) {
                // 调用onestore支付
                OneStorePayPlugin.INSTANCE.pay(this, productId, extraData, "onestore", serverTag);
            }
        } else {
            // Each platform is tested with its own if, and the action is passed through; for
            // Google the action picks login, link or unlink, and any other action does nothing.
            if(loginPlatfrom == NorraViaCommon.LOGINPLATFORM_FACEBOOK){
                FacebookPlugin.getInstance().startFacebook(intentAction);
            }

            if(loginPlatfrom == NorraViaCommon.LOGINPLATFORM_TWITTER) {
                LogUtil.e("begin call twitter login.");
                TwitterPlugin.getInstance().initTwitter(instance);
                // Twitter auth starts only when the plugin is not already logging in, so a
                // repeated launch does not begin a second flow.
                if (!TwitterPlugin.getInstance().isLoging()) {
                    TwitterPlugin.getInstance().startTwitter(intentAction);
                }
            }

            if(loginPlatfrom == NorraViaCommon.LOGINPLATFORM_GOOGLE_EMAIL){
                GoogleLoginPlugin.getInstance().init(this);
                if(intentAction == NorraViaCommon.ACTION_LOGIN)
                    GoogleLoginPlugin.getInstance().login();
                if(intentAction == NorraViaCommon.ACTION_LINK)
                    GoogleLoginPlugin.getInstance().link();
                if(intentAction == NorraViaCommon.ACTION_UNLINK)
                    GoogleLoginPlugin.getInstance().unlink();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Intent data = new Intent();
            // With no real result received, the plugin for this action or platform gets fixed
            // request codes and extras through its usual onActivityResult; Facebook gets result
            // code 0 and Google gets RESULT_CANCELED.
            if(isActivityTrue) {
                if (intentAction == NorraViaCommon.ACTION_PAY) {
                    // 如果是onestore支付
                    if (NorraViaUtils.getInstance().getPay_storeId().contains("onestore")) {
                        data.putExtra("responseCode", 1);
                        OneStorePayPlugin.INSTANCE.onActivityResult(2001, RESULT_OK, data);
                    }
                } else {
                    if (loginPlatfrom == NorraViaCommon.LOGINPLATFORM_TWITTER) {
                        data.putExtra("auth_error", new TwitterAuthException("Failed to get authorization, bundle incomplete"));
                        TwitterPlugin.getInstance().onActivityResult(140, 1, data);
                    }

                    if (loginPlatfrom == NorraViaCommon.LOGINPLATFORM_FACEBOOK) {
                        data.putExtra("com.facebook.LoginFragment:Result", "");
                        FacebookPlugin.getInstance().onActivityResult(64206, 0, data);
                    }

                    if(loginPlatfrom == NorraViaCommon.LOGINPLATFORM_GOOGLE_EMAIL){
                        data.putExtra("googleSignInStatus", new Status(12501,null));
                        GoogleLoginPlugin.getInstance().onActivityResult(121212, Activity.RESULT_CANCELED, data);
                    }
                }
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
        instance = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Records that a real result came back, which stops onDestroy from sending its substitute.
        isActivityTrue = false;
        // Results are not filtered here: all four plugins get the same request code, result code
        // and data.
        FacebookPlugin.getInstance().onActivityResult(requestCode, resultCode, data);
        TwitterPlugin.getInstance().onActivityResult(requestCode, resultCode, data);

        GoogleLoginPlugin.getInstance().onActivityResult(requestCode, resultCode, data);

        OneStorePayPlugin.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets outside code turn the substitute result in onDestroy off or back on.
     */
    public void setIsActivityTrue(boolean istrue){
        isActivityTrue = istrue;
    }
}
