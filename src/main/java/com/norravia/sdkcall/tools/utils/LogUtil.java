package com.norravia.sdkcall.tools.utils;

import android.util.Log;

/**
 * The SDK's logger: android.util.Log under one tag.
 */
public class LogUtil {
    private static final String TAG = "NorraVia";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    /**
     * Logs one finished request with its headers, parameters and answer.
     */
    public static void printSuccess(String url, String headers, String params, String response) {
        Log.d(TAG, "url:" + url + "\nheaders:" + headers + "\nparams:" + params + "\nresponse:" + response);
    }
}
