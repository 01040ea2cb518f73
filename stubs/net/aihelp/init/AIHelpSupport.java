// Stand-in (stubs/) for the AIHelp SDK (customer service; its server cannot be had here): the entry point.
// It keeps what it is given (app id, key, domain, push token, the last user config and FAQ config);
// init counts as done at once and calls the initialized callback.
package net.aihelp.init;

import android.app.Activity;

import net.aihelp.config.FaqConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public class AIHelpSupport {
    public static Activity activity;
    public static String appId;
    public static String appKey;
    public static String domain;
    public static boolean initialized;
    public static OnAIHelpInitializedCallback initializedCallback;
    public static String pushToken;
    public static PushPlatform pushPlatform;
    // The last user info and the last FAQ page shown; null before.
    public static UserConfig userConfig;
    public static FaqConfig faqConfig;

    public static void init(Activity activity, String appId, String appKey, String domain) {
        AIHelpSupport.activity = activity;
        AIHelpSupport.appId = appId;
        AIHelpSupport.appKey = appKey;
        AIHelpSupport.domain = domain;
        initialized = true;
        if (initializedCallback != null) {
            initializedCallback.onAIHelpInitialized();
        }
    }

    // A callback set after init is called at once, as the init it waits for is done.
    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
        if (initialized && callback != null) {
            callback.onAIHelpInitialized();
        }
    }

    public static void setPushTokenAndPlatform(String token, PushPlatform platform) {
        pushToken = token;
        pushPlatform = platform;
    }

    public static void updateUserInfo(UserConfig config) {
        userConfig = config;
    }

    public static void showAllFAQSections(FaqConfig config) {
        faqConfig = config;
        System.out.println("AIHelp FAQ sections shown");
    }
}
