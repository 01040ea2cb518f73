package com.twitter.sdk.android.core;

/**
 * A signed-in Twitter user with the OAuth2 token of the sign-in.
 */
public class TwitterSession {
    private final TwitterAuthToken2 authToken;
    private final TwitterMe2 data;

    public TwitterSession(TwitterAuthToken2 authToken, TwitterMe2 data) {
        this.authToken = authToken;
        this.data = data;
    }

    public TwitterMe2 getData() {
        return data;
    }

    public TwitterAuthToken2 getAuthToken() {
        return authToken;
    }
}
