// Stand-in (stubs/) for the Aliyun SLS Android SDK (log service; native code and a remote service): the user info that tags reports.
package com.aliyun.sls.android.core.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserInfo {
    public final Map<String, String> ext = new LinkedHashMap<>();

    public void addExt(String key, String value) {
        ext.put(key, value);
    }
}
