/*
 * Caller-side result of an SdkClient request, typed by its result.
 */
package com.norravia.sdkcall.volley;

public interface SdkHttpCallback<T> {
    void onSuccess(T result);

    void onFailed(SdkException e);
}
