// Stand-in (stubs/) for the Aliyun SLS Android SDK (log service; native code and a remote service): the result of adding a log.
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_OK;

    public static LogProducerResult fromInt(int code) {
        return values()[code];
    }
}
