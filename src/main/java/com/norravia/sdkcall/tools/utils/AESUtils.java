package com.norravia.sdkcall.tools.utils;

/**
 * Stands where the SDK decoded its own hidden keys. No decoder is written here: the value is handed
 * on as it is given.
 */
public class AESUtils {

    public static String aliyunDecrypt(String logLabel, String value) {
        LogUtil.d(logLabel + "passed on undecoded");
        return value;
    }
}
