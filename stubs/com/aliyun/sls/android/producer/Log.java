// Stand-in (stubs/) for the Aliyun SLS Android SDK (log service; native code and a remote service): one log: its key/value contents.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    public final Map<String, String> contents = new LinkedHashMap<>();

    public void putContents(Map<String, String> contents) {
        this.contents.putAll(contents);
    }
}
