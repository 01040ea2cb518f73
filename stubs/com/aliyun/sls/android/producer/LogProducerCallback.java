// Stand-in (stubs/) for the Aliyun SLS Android SDK (log service; native code and a remote service): the result callback of LogProducerClient.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
