// Stand-in (stubs/) for the Aliyun SLS Android SDK (log service; native code and a remote service): the credentials given to initialize.
package com.aliyun.sls.android.core.configuration;

public class Credentials {
    private NetworkDiagnosisCredentials networkDiagnosisCredentials;

    // Made on the first call and kept, so what a caller sets on it stays with these credentials.
    public NetworkDiagnosisCredentials getNetworkDiagnosisCredentials() {
        if (networkDiagnosisCredentials == null) {
            networkDiagnosisCredentials = new NetworkDiagnosisCredentials();
        }
        return networkDiagnosisCredentials;
    }

    public static class NetworkDiagnosisCredentials {
        public String secretKey;
        public String endpoint;
        public String project;
        public String accessKeyId;
        public String accessKeySecret;
    }
}
