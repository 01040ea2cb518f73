// Stand-in (stubs/) for the Facebook SDK's FacebookException: a failed log-in.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
