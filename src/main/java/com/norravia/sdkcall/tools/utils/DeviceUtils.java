package com.norravia.sdkcall.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class DeviceUtils {

    /**
     * The app's locale language, such as "ja", "ko" or "en".
     */
    public static String getAppLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The SIM's country code, "" when there is no telephony service.
     */
    public static String getSimCountryIso(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimCountryIso();
    }
}
