// Stand-in (stubs/) for the Aliyun SLS Android SDK (log service; native code and a remote service): the network diagnosis types:
// the result callback, the result and the five probe requests.
package com.aliyun.sls.android.network_diagnosis;

public interface INetworkDiagnosis {
    interface Callback2 {
        void onComplete(Response response);
    }

    enum Type {
        HTTP("http"), PING("ping"), TCPPING("tcpping"), MTR("mtr"), DNS("dns");

        public final String value;

        Type(String value) {
            this.value = value;
        }
    }

    // One probe result: error is null when the probe worked; context is the request probed.
    class Response {
        public Type type;
        public String error;
        public Object context;
        public String content;
    }

    class Request {
        public String domain;
        public boolean multiplePortsDetect;
    }

    class HttpRequest extends Request {
        public boolean headerOnly;
        public int downloadBytesLimit;
    }

    class PingRequest extends Request {
    }

    class TcpPingRequest extends Request {
        public int port;
    }

    class MtrRequest extends Request {
    }

    class DnsRequest extends Request {
    }
}
