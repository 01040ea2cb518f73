package com.norravia.sdkcall;

import android.app.Activity;

import com.norravia.sdkcall.tools.api.AiriAccountApi;
import com.norravia.sdkcall.tools.api.SDKStatus;
import com.norravia.sdkcall.tools.config.SdkConfig;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.plugin.PayEvent.amazon.AmazonIapManager;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;

/**
 * The SDK's global state and the start the game calls.
 */
public class NorraVia {
    // The game's activity; App.getApplication falls back to its application.
    public static Activity instance;
    // Others until an operation starts; ToUnityResult puts it back when the result is sent.
    public static SDKStatus status = SDKStatus.Others;
    public static AmazonIapManager iapManager;

    private static final NorraVia ourInstance = new NorraVia();

    public static NorraVia getInstance() {
        return ourInstance;
    }

    private NorraVia() {
    }

    // When set, results go to it instead of to Unity.
    private NorraViaConnect.SDKInfoCallback sdkInfoCallback;

    public NorraViaConnect.SDKInfoCallback getSdkInfoCallback() {
        return sdkInfoCallback;
    }

    public void setSdkInfoCallback(NorraViaConnect.SDKInfoCallback sdkInfoCallback) {
        this.sdkInfoCallback = sdkInfoCallback;
    }

    /**
     * Starts the SDK: keeps the game's activity, loads the environment ("Test" or "Release") and the
     * third-party config, then sends the init request. The result comes back as OnInitNotify.
     */
    public void init(Activity activity, String env, String storeId, boolean isCn) {
        instance = activity;
        SdkConfig.setSDKConfigSetting(env);
        SdkConfig.setCurrentAssetConfig();
        AiriAccountApi.getInstance().initSDK(activity, storeId, isCn);
    }

    /**
     * The uid of the current login as LoginCache saved it, "" before one.
     */
    public String getAiriUid() {
        return (String) NorraViaUtils.getInstance().getSp().getSharedPreference(NorraViaCommon.SHARED_LOGIN_UID, "");
    }

    /**
     * The Firebase push token kept in preferences, "" when none.
     */
    public static String SDKGetFirebaseToken() {
        return (String) NorraViaUtils.getInstance().getSp().getSharedPreference(NorraViaCommon.SHARED_FIRETOKEN, "");
    }
}
