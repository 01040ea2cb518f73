package com.norravia.sdkcall.volley;

import android.util.Log;

/**
 * Logger of the HTTP layer.
 */
public class LogTool {
    private static final String TAG = "NorraViaHttp";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
