/*
 * Result of an IHttpLoader request: the body text or an SdkException.
 */
package com.norravia.sdkcall.volley;

public interface IHttpCallback {
    void onSuccess(String response);

    void onFailed(SdkException e);
}
