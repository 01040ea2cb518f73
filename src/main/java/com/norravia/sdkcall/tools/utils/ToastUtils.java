/*
 * Shows a long toast on the main thread, but only when the SDK's current url equals the TestURL
 * read from the SDKConfigSettings.json asset; otherwise the message is dropped.
 */
package com.norravia.sdkcall.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.norravia.sdkcall.App;
import com.norravia.sdkcall.tools.config.SdkConfig;
import com.norravia.sdkcall.tools.entity.SDKConfigSettingEntity;

public class ToastUtils {

    /**
     * Test-environment messages: shown only while the SDK talks to the TestURL of
     * SDKConfigSettings.json.
     */
    public static void showLong(String msg) {
        SDKConfigSettingEntity settings = GsonUtils.gsonToBean(
                GsonUtils.getAssetJson(App.getApplication(), "SDKConfigSettings.json"), SDKConfigSettingEntity.class);
        String testUrl = settings == null ? null : settings.getTestURL();
        // A missing config, an empty TestURL or any other url drops the message, and the asset is
        // parsed again on every call.
        if (TextUtils.isEmpty(testUrl) || !testUrl.equals(SdkConfig.getSdkUrl())) {
            return;
        }
        // Posting to the main looper lets callers on any thread show it.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getApplication(), msg, Toast.LENGTH_LONG).show());
    }
}
