package com.norravia.sdkcall.tools.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Emulator check, and the device id that log and network tags read from preferences under
 * "DeviceUuidFactory".
 */
public class DeviceUuidFactory {
    private static final String PREFS_DEVICE_ID = "DeviceUuidFactory";

    /**
     * Whether the device is an emulator, from the signs that emulator builds leave in android.os.Build.
     */
    public static boolean isVir() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.contains("sdk_gphone") || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * Asked when init's result is built; the device id is made then, once, and kept.
     */
    public static boolean isVirtual() {
        SPUtils sp = NorraViaUtils.getInstance().getSp();
        if (TextUtils.isEmpty((String) sp.getSharedPreference(PREFS_DEVICE_ID, ""))) {
            sp.put(PREFS_DEVICE_ID, UUID.randomUUID().toString());
        }
        return isVir();
    }
}
