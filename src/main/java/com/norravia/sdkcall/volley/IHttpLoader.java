package com.norravia.sdkcall.volley;

import java.util.Map;

/**
 * An HTTP loader: every url is the full address, base plus path.
 */
public interface IHttpLoader {
    void get(String url, Map<String, Object> params, IHttpCallback callback);

    void get(String url, Map<String, Object> params, Map<String, Object> headers, IHttpCallback callback);

    void post(String url, Map<String, Object> params, IHttpCallback callback);

    void post(String url, Map<String, Object> params, Map<String, Object> headers, IHttpCallback callback);

    void postJson(String url, Map<String, Object> params, Map<String, Object> headers, IHttpCallback callback);
}
