/*
 * Resolves the SDK back-end address for a named environment and caches third-party settings. Both
 * come from JSON assets of the running application, and the results are kept in the shared
 * preference store reached through NorraViaUtils. setSDKConfigSetting parses
 * SDKConfigSettings.json, picks the URL pair for the environment and stores it under
 * sdk_url_current and sdk_url_current_bl, which getSdkUrl and getSdkUrlBL read back.
 * setCurrentAssetConfig copies the raw SDKThirdPart.json text into the store, and
 * getCurrentAssetConfig parses that stored copy, so it depends on the save having run first.
 */
package com.norravia.sdkcall.tools.config;

import android.app.Application;
import android.text.TextUtils;

import com.norravia.sdkcall.App;
import com.norravia.sdkcall.tools.entity.AssetConfigEntity;
import com.norravia.sdkcall.tools.entity.SDKConfigSettingEntity;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.GsonUtils;

/**
 * desc:SDK环境和三方配置
 */
public class SdkConfig {
    /**
     * 设置SDK环境
     *
     * @param env SDK环境
     */
    public static SDKConfigSettingEntity setSDKConfigSetting(String env) {
        // Fails with an exception when the application is not yet available, before any asset or
        // stored value is touched.
        Application application = App.getApplication();
        if (application == null)
            throw new IllegalArgumentException("GameApplication is null!");
        String settingsStrings = GsonUtils.getAssetJson(application, "SDKConfigSettings.json");
        if (TextUtils.isEmpty(settingsStrings))
            throw new IllegalArgumentException("SDKConfigSettings.json is null!");
        SDKConfigSettingEntity sdkConfigSettingEntity = GsonUtils.gsonToBean(settingsStrings, SDKConfigSettingEntity.class);
        if (sdkConfigSettingEntity == null)
            throw new ClassCastException("SDKConfigSettings.json conversion exception!");
        String url = null;
        String url_LB = null;
        // Only the exact, case-sensitive strings "Test" and "Release" select a pair. Any other
        // env, null included, leaves url null, so the check below throws and the URLs stored
        // before stay as they were.
        if (TextUtils.equals(env, "Test")) {
            url = sdkConfigSettingEntity.getTestURL();
            url_LB = sdkConfigSettingEntity.getTestURL_LB();
        } else if (TextUtils.equals(env, "Release")) {
            url = sdkConfigSettingEntity.getReleaseURL();
            url_LB = sdkConfigSettingEntity.getReleaseURL_LB();
        }
        if (TextUtils.isEmpty(url))
            throw new IllegalArgumentException("SDKConfigSettings.json" + env + " is null!");
        // Both URLs are overwritten; an env without a backup clears the one stored before.
        setSdkUrl(url);
        if (!TextUtils.isEmpty(url_LB)) {
            setSdkUrlBL(url_LB);
        } else {
            setSdkUrlBL("");
        }

        return sdkConfigSettingEntity;
    }

    /**
     * 设置当前SDK后台地址
     */
    public static void setSdkUrl(String url) {
        NorraViaUtils.getInstance().getSp().put("sdk_url_current", url);
    }

    /**
     * 获取当前SDK后台地址
     */
    public static String getSdkUrl() {
        // Returns "" when setSDKConfigSetting has never stored a primary URL.
        return (String) NorraViaUtils.getInstance().getSp().getSharedPreference("sdk_url_current", "");
    }

    /**
     * 设置当前SDK后台备用地址BL
     */
    public static void setSdkUrlBL(String url) {
        NorraViaUtils.getInstance().getSp().put("sdk_url_current_bl", url);
    }

    /**
     * 获取当前SDK后台备用地址BL
     */
    public static String getSdkUrlBL() {
        return (String) NorraViaUtils.getInstance().getSp().getSharedPreference("sdk_url_current_bl", "");
    }


    /**
     * Reads the asset again on every call and returns the raw JSON text without parsing it; an
     * empty or missing asset throws.
     */
    public static String getAssetConfig() {
        Application application = App.getApplication();
        if (application == null)
            throw new IllegalArgumentException("Application is null!");
        String assetJson = GsonUtils.getAssetJson(application, "SDKThirdPart.json");
        if (TextUtils.isEmpty(assetJson))
            throw new IllegalArgumentException("SDKThirdPart.json is null!");

        return assetJson;
    }

    /**
     * save thirdPart config
     */
    public static void setCurrentAssetConfig() {
        NorraViaUtils.getInstance().getSp().put("current_asset_config", getAssetConfig());
    }

    /**
     * get thirdPart config
     */
    public static AssetConfigEntity getCurrentAssetConfig() {
        // When nothing has been saved yet, the empty default string is what gets parsed, and a
        // null result is reported through the exception below.
        String currentAssetConfig = (String) NorraViaUtils.getInstance().getSp().getSharedPreference("current_asset_config", "");
        AssetConfigEntity assetConfigEntity = GsonUtils.gsonToBean(currentAssetConfig, AssetConfigEntity.class);
        if (assetConfigEntity == null) {
            throw new ClassCastException("SDKThirdPart.json conversion exception!");
        }
        return assetConfigEntity;
    }
}
