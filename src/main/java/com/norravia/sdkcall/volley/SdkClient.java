/*
 * Singleton front of the HTTP layer: get, post and postJson pass url and params straight to the
 * static IHttpLoader set by init, copy the headers into a Map<String, Object> and adapt the
 * caller's SdkHttpCallback<String> to an IHttpCallback. init has to run before any request, since
 * every call goes through the loader, and a later init replaces the loader for all callers.
 */
package com.norravia.sdkcall.volley;

import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP facade: hands each request on to the loader given to init.
 */
public class SdkClient {
    private static final SdkClient ourInstance = new SdkClient();
    private static IHttpLoader loader;

    public static void init(IHttpLoader httpLoader) {
        loader = httpLoader;
    }

    public static SdkClient getInstance() {
        return ourInstance;
    }

    private SdkClient() {
    }

    public void get(String url, Map<String, Object> params, Map<String, ?> headers, SdkHttpCallback<String> callback) {
        loader.get(url, params, toObjectMap(headers), wrap(callback));
    }

    /**
     * Form post.
     */
    public void post(String url, Map<String, Object> params, Map<String, ?> headers, SdkHttpCallback<String> callback) {
        loader.post(url, params, toObjectMap(headers), wrap(callback));
    }

    public void postJson(String url, Map<String, Object> params, Map<String, ?> headers, SdkHttpCallback<String> callback) {
        loader.postJson(url, params, toObjectMap(headers), wrap(callback));
    }

    private static Map<String, Object> toObjectMap(Map<String, ?> headers) {
        // A null header map stays null rather than becoming empty; otherwise the copy lets a map
        // of any value type fit the loader's signature.
        return headers == null ? null : new HashMap<String, Object>(headers);
    }

    /**
     * Forwards the success text and the failure exception unchanged, on whatever thread the loader
     * calls back on.
     */
    private static IHttpCallback wrap(final SdkHttpCallback<String> callback) {
        return new IHttpCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailed(SdkException e) {
                callback.onFailed(e);
            }
        };
    }
}
