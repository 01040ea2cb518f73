// Stand-in (stubs/) for the Aliyun SLS Android SDK (log service; native code and a remote service): the SDK entry point. It keeps the
// credentials and configuration of initialize and every user info set.
package com.aliyun.sls.android.core;

import android.content.Context;

import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.configuration.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SLSAndroid {
    public static Credentials credentials;
    public static Configuration configuration;
    // Every user info given to setUserInfo, in order; the last one tags the probes that follow.
    public static final List<UserInfo> userInfos = new CopyOnWriteArrayList<>();

    public interface OptionConfiguration {
        void onConfiguration(Configuration configuration);
    }

    // Hands a new configuration to the option callback and keeps it.
    public static void initialize(Context context, Credentials credentials, OptionConfiguration optionConfiguration) {
        SLSAndroid.credentials = credentials;
        Configuration config = new Configuration();
        if (optionConfiguration != null) {
            optionConfiguration.onConfiguration(config);
        }
        configuration = config;
    }

    public static void setUserInfo(UserInfo userInfo) {
        userInfos.add(userInfo);
    }
}
