// Stand-in (stubs/) for Google sign-in's GoogleSignInClient: builds the sign-in screen's intent,
// which carries its answer as the real screen's result does: the account under
// "googleSignInAccount", or a cancel (Status 12501) under "googleSignInStatus".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        GoogleSignInAccount account = GoogleSignIn.nextAccount;
        GoogleSignIn.nextAccount = null;
        if (account != null) {
            intent.putExtra("googleSignInAccount", new GoogleSignInAccount(account.getId(), options.requestEmail ? account.getEmail() : null, account.getIdToken()));
        } else {
            intent.putExtra("googleSignInStatus", new Status(12501, "Sign in action cancelled"));
        }
        return intent;
    }
}
