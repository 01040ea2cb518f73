/*
 * Unchecked exception carrying only a message for failed Twitter calls.
 */
package com.twitter.sdk.android.core;

/**
 * A failed Twitter request.
 */
public class TwitterException extends RuntimeException {
    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
