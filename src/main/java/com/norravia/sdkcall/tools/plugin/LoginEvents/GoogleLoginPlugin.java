/*
 * Signs in with Google Play services for a login, link or unlink action. init must run first,
 * because signIn starts the intent of the client it builds, which asks for the email. signIn
 * stores the action, records Google as the link platform for link and unlink, and launches the
 * sign-in from NorraViaContentActivity. onActivityResult reads the account or the Status straight
 * from the result intent's extras. An account goes to the server client for the stored action; a
 * missing account becomes a cancel or failure result sent to Unity, chosen by the status code.
 */
package com.norravia.sdkcall.tools.plugin.LoginEvents;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.norravia.sdkcall.NorraViaContentActivity;
import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.net.LinkHttpClient;
import com.norravia.sdkcall.tools.net.UnlinkHttpClient;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;

import java.util.Map;

/**
 * Google login, link and unlink. The sign-in result reaches onActivityResult through
 * NorraViaContentActivity (request code 121212).
 */
public class GoogleLoginPlugin {
    private static final GoogleLoginPlugin ourInstance = new GoogleLoginPlugin();

    public static GoogleLoginPlugin getInstance() {
        return ourInstance;
    }

    private GoogleLoginPlugin() {
    }

    /**
     * Filters results in onActivityResult, so that method can safely be called for every result
     * the activity gets.
     */
    private static final int REQUEST_CODE = 121212;
    // Google's status code of a sign-in the user cancelled.
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInClient client;
    /**
     * A login until link or unlink is started. The field keeps the last action, which the next
     * result is routed by.
     */
    private int action = NorraViaCommon.ACTION_LOGIN;

    public void init(Activity activity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        client = GoogleSignIn.getClient(activity, options);
    }

    public void login() {
        signIn(NorraViaCommon.ACTION_LOGIN);
    }

    public void link() {
        signIn(NorraViaCommon.ACTION_LINK);
    }

    public void unlink() {
        signIn(NorraViaCommon.ACTION_UNLINK);
    }

    private void signIn(int action) {
        this.action = action;
        if (action != NorraViaCommon.ACTION_LOGIN) {
            NorraViaUtils.getInstance().setLinkPlatfrom(NorraViaCommon.LOGINPLATFORM_GOOGLE_EMAIL);
        }
        // Throws NullPointerException if init has not run, since client is still null.
        NorraViaContentActivity.instance.startActivityForResult(client.getSignInIntent(), REQUEST_CODE);
    }

    /**
     * An account in the result goes to the server; otherwise the Status under
     * "googleSignInStatus" gives a cancel (12501) or a failure.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // A null intent counts as a failure with no status, which is reported as a failed sign-in.
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra("googleSignInAccount");
        if (account != null) {
            if (action == NorraViaCommon.ACTION_LINK) {
                LinkHttpClient.getInstance().service_google_link(account.getId(), account.getEmail(), account.getIdToken());
            } else if (action == NorraViaCommon.ACTION_UNLINK) {
                UnlinkHttpClient.getInstance().service_google_unlink(account.getId(), account.getEmail(), account.getIdToken());
            } else {
                // Each branch sends the same three values: account id, email and id token, as the
                // account holds them.
                HttpClient.getInstance().service_device_google_create_login(account.getId(), account.getEmail(), account.getIdToken());
            }
            return;
        }
        Status status = data == null ? null : data.getParcelableExtra("googleSignInStatus");
        // The log shows "none" when no Status came back, otherwise its numeric code.
        LogUtil.e("google sign-in failed, status: " + (status == null ? "none" : status.getStatusCode()));
        // The failure map is chosen by the same action as the success branch, so a failed link is
        // reported as a link result.
        Map<String, Object> result;
        if (action == NorraViaCommon.ACTION_LINK) {
            result = ToUnityResult.getInstance().linkResult();
        } else if (action == NorraViaCommon.ACTION_UNLINK) {
            result = ToUnityResult.getInstance().unlinkResult();
        } else {
            result = ToUnityResult.getInstance().loginResult(NorraViaCommon.LOGINPLATFORM_GOOGLE_EMAIL);
        }
        // For example, a status of 12501 gives ERROR_GOOGLE_SIGN_IN_CANCELLED, while any other
        // code or a null status gives ERROR_GOOGLE_SIGN_IN_FAILED.
        result.put("R_CODE", status != null && status.getStatusCode() == SIGN_IN_CANCELLED
                ? NorraViaCommon.ERROR_GOOGLE_SIGN_IN_CANCELLED : NorraViaCommon.ERROR_GOOGLE_SIGN_IN_FAILED);
        ToUnityResult.getInstance().setCallbackInfo(result);
    }
}
