// Stand-in (stubs/) for Google sign-in's GoogleSignIn: a run or test gives the account with
// setNextAccount and plays the sign-in screen by returning the started intent as the activity
// result.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class GoogleSignIn {
    static GoogleSignInAccount nextAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The account the next sign-in hands back, once. With none the sign-in ends as cancelled.
     */
    public static void setNextAccount(String id, String email, String idToken) {
        nextAccount = new GoogleSignInAccount(id, email, idToken);
    }
}
