package com.twitter.sdk.android.core;

/**
 * The data a successful Twitter request hands to its Callback.
 */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
