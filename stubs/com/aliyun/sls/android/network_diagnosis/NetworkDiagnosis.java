// Stand-in (stubs/) for the Aliyun SLS Android SDK (log service; native code and a remote service):
// network diagnosis. Each probe runs on the calling thread, is kept in responses and goes to the
// registered Callback2. Probes really reach loopback targets (localhost, 127.x.x.x, ::1, read with
// no lookup); any other target is refused with an error Response, so nothing leaves this machine.
package com.aliyun.sls.android.network_diagnosis;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkDiagnosis {
    private static final int TIMEOUT_MS = 2000;
    private static final NetworkDiagnosis instance = new NetworkDiagnosis();

    public static NetworkDiagnosis getInstance() {
        return instance;
    }

    public boolean multiplePortsDetect;
    public INetworkDiagnosis.Callback2 callback;
    // Every probe result, in order.
    public final List<INetworkDiagnosis.Response> responses = new CopyOnWriteArrayList<>();

    /**
     * Only stored: unlike the SDK, where this flag shapes the probes, no probe in this stub reads
     * it.
     */
    public void setMultiplePortsDetect(boolean multiplePortsDetect) {
        this.multiplePortsDetect = multiplePortsDetect;
    }

    public void registerCallback(INetworkDiagnosis.Callback2 callback) {
        this.callback = callback;
    }

    // domain is the full URL; a HEAD request when headerOnly, else a GET reading at most downloadBytesLimit bytes.
    public void http(INetworkDiagnosis.HttpRequest request) {
        INetworkDiagnosis.Response response = start(INetworkDiagnosis.Type.HTTP, request);
        try {
            URL url = new URL(request.domain);
            if (loopback(url.getHost()) == null) {
                refuse(response, url.getHost());
            } else {
                long start = System.currentTimeMillis();
                HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod(request.headerOnly ? "HEAD" : "GET");
                int code = connection.getResponseCode();
                int read = 0;
                if (!request.headerOnly) {
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    byte[] buffer = new byte[256];
                    for (int n; in != null && read < request.downloadBytesLimit && (n = in.read(buffer)) > 0; ) {
                        read += n;
                    }
                }
                connection.disconnect();
                response.content = "http " + request.domain + ": status " + code + ", " + read + " bytes, " + (System.currentTimeMillis() - start) + " ms";
            }
        } catch (Exception e) {
            response.error = e.toString();
        }
        finish(response);
    }

    public void ping(INetworkDiagnosis.PingRequest request) {
        reach(start(INetworkDiagnosis.Type.PING, request), "ping");
    }

    // A loopback route is one hop.
    public void mtr(INetworkDiagnosis.MtrRequest request) {
        reach(start(INetworkDiagnosis.Type.MTR, request), "mtr hop 1");
    }

    public void tcpPing(INetworkDiagnosis.TcpPingRequest request) {
        INetworkDiagnosis.Response response = start(INetworkDiagnosis.Type.TCPPING, request);
        InetAddress address = loopback(request.domain);
        if (address == null) {
            refuse(response, request.domain);
        } else {
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, request.port), TIMEOUT_MS);
                response.content = "tcpping " + address.getHostAddress() + ":" + request.port + ": connected in " + (System.currentTimeMillis() - start) + " ms";
            } catch (Exception e) {
                response.error = e.toString();
            }
        }
        finish(response);
    }

    public void dns(INetworkDiagnosis.DnsRequest request) {
        INetworkDiagnosis.Response response = start(INetworkDiagnosis.Type.DNS, request);
        InetAddress address = loopback(request.domain);
        if (address == null) {
            refuse(response, request.domain);
        } else {
            // The address is read from the name itself and no resolver is queried, unlike the
            // SDK's dns probe, which sends a real query.
            response.content = "dns " + request.domain + ": " + address.getHostAddress();
        }
        finish(response);
    }

    private void reach(INetworkDiagnosis.Response response, String what) {
        String domain = ((INetworkDiagnosis.Request) response.context).domain;
        InetAddress address = loopback(domain);
        if (address == null) {
            refuse(response, domain);
        } else {
            long start = System.currentTimeMillis();
            try {
                boolean reachable = address.isReachable(TIMEOUT_MS);
                response.content = what + " " + address.getHostAddress() + ": " + (reachable ? "reachable in " + (System.currentTimeMillis() - start) + " ms" : "unreachable");
            } catch (Exception e) {
                response.error = e.toString();
            }
        }
        finish(response);
    }

    private static INetworkDiagnosis.Response start(INetworkDiagnosis.Type type, INetworkDiagnosis.Request request) {
        INetworkDiagnosis.Response response = new INetworkDiagnosis.Response();
        response.type = type;
        response.context = request;
        return response;
    }

    private static void refuse(INetworkDiagnosis.Response response, String host) {
        response.error = "refused: " + host + " is not a loopback address (the stand-in stays on this machine)";
    }

    private void finish(INetworkDiagnosis.Response response) {
        responses.add(response);
        if (callback != null) {
            callback.onComplete(response);
        }
    }

    // The loopback address host names, or null; read without any lookup.
    static InetAddress loopback(String host) {
        if (host == null) {
            return null;
        }
        if (host.equalsIgnoreCase("localhost")) {
            return InetAddress.getLoopbackAddress();
        }
        byte[] bytes;
        if (host.equals("::1") || host.equals("[::1]")) {
            bytes = new byte[16];
            bytes[15] = 1;
        } else {
            String[] parts = host.split("\\.", -1);
            if (parts.length != 4 || !parts[0].equals("127")) {
                return null;
            }
            bytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                if (!parts[i].matches("\\d{1,3}") || Integer.parseInt(parts[i]) > 255) {
                    return null;
                }
                bytes[i] = (byte) Integer.parseInt(parts[i]);
            }
        }
        try {
            return InetAddress.getByAddress(host, bytes);
        } catch (Exception e) {
            return null;
        }
    }
}
