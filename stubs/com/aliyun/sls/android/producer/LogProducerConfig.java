// Stand-in (stubs/) for the Aliyun SLS Android SDK (log service; native code and a remote service): the log producer config.
// It keeps the project address, keys and tags it is given.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    public final String endpoint;
    public final String project;
    public final String logstore;
    public final String accessKeyId;
    public final String accessKeySecret;
    public final Map<String, String> tags = new LinkedHashMap<>();

    // Without an endpoint, project and logstore there is nowhere to send logs.
    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId, String accessKeySecret) throws LogProducerException {
        if (isEmpty(endpoint) || isEmpty(project) || isEmpty(logstore)) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }
}
