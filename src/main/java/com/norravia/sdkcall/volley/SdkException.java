package com.norravia.sdkcall.volley;

/**
 * A failed request: the SDK's code and a message.
 */
public class SdkException {
    private final int code;
    private final String msg;

    public SdkException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "SdkException{code=" + code + ", msg=" + msg + "}";
    }
}
