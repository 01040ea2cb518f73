package com.twitter.sdk.android.core;

/**
 * A failed or cancelled Twitter sign-in.
 */
public class TwitterAuthException extends TwitterException {
    public TwitterAuthException(String detailMessage) {
        super(detailMessage);
    }
}
