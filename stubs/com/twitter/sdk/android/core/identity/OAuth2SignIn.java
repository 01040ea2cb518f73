// Stand-in (stubs/) for the Twitter OAuth2 sign-in screen: a run or test gives the user with
// setNextUser and plays the screen by returning the started intent as the activity result.
package com.twitter.sdk.android.core.identity;

import android.content.Intent;

import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterAuthToken2;
import com.twitter.sdk.android.core.TwitterMe2;
import com.twitter.sdk.android.core.internal.oauth.OAuthResponse2;

public class OAuth2SignIn {
    private static OAuthResponse2 nextUser;

    /**
     * The user the next sign-in hands back, once. With none the sign-in ends as cancelled.
     */
    public static void setNextUser(String id, String username, String accessToken, String refreshToken) {
        nextUser = new OAuthResponse2(new TwitterAuthToken2(accessToken, refreshToken), new TwitterMe2(id, username));
    }

    /**
     * The sign-in screen's intent, carrying its answer: the user under "oauth_response", or the
     * cancel under "auth_error".
     */
    public static Intent getSignInIntent() {
        Intent intent = new Intent("com.twitter.sdk.android.core.identity.OAUTH2_SIGN_IN");
        if (nextUser != null) {
            intent.putExtra("oauth_response", nextUser);
        } else {
            intent.putExtra("auth_error", new TwitterAuthException("Authorization failed, request was canceled."));
        }
        nextUser = null;
        return intent;
    }
}
