/*
 * Wraps the platform's default TLS socket factory so that every socket it creates, whether new or
 * layered over an existing socket, also has TLSv1.1 and TLSv1.2 enabled where the socket supports
 * them. The constructor builds the delegate from a freshly initialized SSLContext. Each
 * createSocket overload forwards its arguments to the delegate and passes the resulting socket
 * through enableTls before returning it. Cipher suites are the delegate's, unchanged.
 */
package com.norravia.sdkcall.volley;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The default SSLSocketFactory with TLS 1.1 and 1.2 enabled on every socket (off by default on
 * Android 4.1 - 4.4).
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    public SSLSocketFactoryCompat() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments make the context use the provider's default key managers, trust managers
        // and random source.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    /**
     * Only adds protocols: what the socket already enables stays, in its order, the set drops
     * duplicates, and a version the socket doesn't support is skipped so setEnabledProtocols never
     * gets a name it can't accept. Example: enabled [TLSv1] with supported [TLSv1, TLSv1.1,
     * TLSv1.2] becomes [TLSv1, TLSv1.1, TLSv1.2]; a plain non-SSL socket is returned untouched.
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            Set<String> protocols = new LinkedHashSet<>(Arrays.asList(ssl.getEnabledProtocols()));
            List<String> supported = Arrays.asList(ssl.getSupportedProtocols());
            for (String p : new String[]{"TLSv1.1", "TLSv1.2"}) {
                if (supported.contains(p)) {
                    protocols.add(p);
                }
            }
            ssl.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
