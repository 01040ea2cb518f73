// Stand-in (stubs/) for the Facebook SDK's LoginManager: a run or test gives the user with
// setNextUser and plays the log-in screen by returning the started intent (request code 64206) as
// the activity result.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager ourInstance = new LoginManager();
    private static final int REQUEST_CODE = 64206;
    private static final String RESULT_KEY = "com.facebook.LoginFragment:Result";
    private static AccessToken nextToken;
    private static Profile nextProfile;

    public static LoginManager getInstance() {
        return ourInstance;
    }

    /**
     * The user the next log-in hands back, once. With none the log-in ends as cancelled.
     */
    public static void setNextUser(String userId, String name, String token) {
        nextToken = new AccessToken(token, userId);
        nextProfile = new Profile(name);
    }

    /**
     * A token in the result is a success; with none, RESULT_CANCELED is a cancel and any other
     * result code an error, as in the real SDK.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            Object token = data == null ? null : data.getSerializableExtra(RESULT_KEY);
            if (token instanceof AccessToken) {
                Profile.setCurrentProfile((Profile) data.getSerializableExtra("com.facebook.Profile"));
                callback.onSuccess(new LoginResult((AccessToken) token));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Unexpected call to LoginManager.onActivityResult"));
            }
            return true;
        });
    }

    /**
     * Starts the log-in screen; its intent carries the given user, or nothing.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.login.LOG_IN");
        if (nextToken != null) {
            intent.putExtra(RESULT_KEY, nextToken);
            intent.putExtra("com.facebook.Profile", nextProfile);
        }
        nextToken = null;
        nextProfile = null;
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
