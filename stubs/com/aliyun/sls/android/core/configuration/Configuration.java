// Stand-in (stubs/) for the Aliyun SLS Android SDK (log service; native code and a remote service): the options filled in at initialize.
package com.aliyun.sls.android.core.configuration;

public class Configuration {
    public boolean enableNetworkDiagnosis;
    public UserInfo userInfo;
}
