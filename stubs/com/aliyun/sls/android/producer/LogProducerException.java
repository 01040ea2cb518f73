// Stand-in (stubs/) for the Aliyun SLS Android SDK (log service; native code and a remote service): a config or client that cannot be made.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
