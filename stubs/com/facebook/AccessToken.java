// Stand-in (stubs/) for the Facebook SDK's AccessToken: the token and user id of a log-in.
package com.facebook;

import java.io.Serializable;

public class AccessToken implements Serializable {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
