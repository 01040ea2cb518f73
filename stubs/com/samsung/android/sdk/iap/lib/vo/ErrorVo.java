// Stand-in (stubs/) for the Samsung IAP SDK's ErrorVo: the result code (0 is success) and its text.
package com.samsung.android.sdk.iap.lib.vo;

public class ErrorVo {
    private final int errorCode;
    private final String errorString;

    public ErrorVo(int errorCode, String errorString) {
        this.errorCode = errorCode;
        this.errorString = errorString;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorString() {
        return errorString;
    }
}
