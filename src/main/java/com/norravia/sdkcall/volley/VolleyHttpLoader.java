/*
 * Sends HTTP GET and POST calls through a Volley request queue and returns each outcome to an
 * IHttpCallback. Each call builds a CustomRequest carrying the given url and a backup url, which
 * is made by swapping the leading baseUrl part of the url for baseUrlBL. Parameter and header maps
 * of Object values become string maps with null values dropped, while postJson instead sends the
 * parameters as a Gson-serialized UTF-8 body. On failure, the url, headers, parameters and server
 * reply are joined into one message and passed to the callback as an SdkException. Every instance
 * shares one static queue, which the most recently constructed loader replaces.
 */
package com.norravia.sdkcall.volley;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.norravia.sdkcall.tools.utils.GsonUtils;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * Implements IHttpLoader. Each instance keeps its own context and base urls, but every request
 * goes to the one static queue.
 */
public class VolleyHttpLoader implements IHttpLoader {
    /**
     * Static and reassigned by every constructor call, so requests from all instances go to the
     * queue of whichever loader was built last.
     */
    private static RequestQueue mRequestQueue;
    private Context context;
    /**
     * Prefix expected at the start of every url passed in; its length decides where the backup
     * path is cut.
     */
    private String baseUrl;
    /**
     * Replaces the baseUrl prefix when the backup url is built; if it is empty, no backup url is
     * made.
     */
    private String baseUrlBL;
    /**
     * Set in the constructor, and left null if building the compat factory throws.
     */
    private SSLSocketFactory factory = null;

    public VolleyHttpLoader(Context context, String sdkUrl, String nodeUrl) {
        this.context = context;
        this.baseUrl = sdkUrl;
        this.baseUrlBL = nodeUrl;
        // Created here, then replaced below in both branches of the API-level check.
        mRequestQueue = Volley.newRequestQueue(context);
        try {
            // Catching Throwable means any failure here only leaves factory null and does not
            // abort construction.
            factory = new com.norravia.sdkcall.volley.SSLSocketFactoryCompat();
        } catch (Throwable e) {
            factory = null;
        }
        // Android 4.1 - 4.4 need a socket factory that enables newer TLS versions
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 19) {
            HurlStack stack;
            try {
                // The null first argument means there is no UrlRewriter, so request urls are sent
                // unchanged.
                stack = new HurlStack(null, new com.norravia.sdkcall.volley.SSLSocketFactoryCompat());
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                stack = new HurlStack();
            }
            // The cast selects the newRequestQueue(Context, HttpStack) overload.
            mRequestQueue = Volley.newRequestQueue(context, (HttpStack) stack);
        } else {
            // Every API level outside 16 to 19 uses Volley's default stack.
            mRequestQueue = Volley.newRequestQueue(context);
        }
    }


    /**
     * GET without headers. Because there are no headers, the failure message always records the
     * literal "headers is null".
     */
    @Override
    public void get(final String url, final Map<String, Object> params, final IHttpCallback callback) {

        String backupUrl = "";
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(baseUrlBL)) {
            // The cut starts one character before the end of baseUrl, so that character (typically
            // the separating slash) stays on the path. With baseUrl "base/" (5 chars) and url
            // "base/v1/x", substring(4) gives "/v1/x", and backupUrl becomes baseUrlBL + "/v1/x".
            // This assumes url begins with baseUrl. If url is shorter than baseUrl.length() - 1,
            // substring throws StringIndexOutOfBoundsException. If either base is empty, backupUrl
            // stays "".
            String path = url.substring(baseUrl.length() - 1);
            backupUrl = baseUrlBL + path;
        }

        // The request carries both the primary url and backupUrl; backupUrl is "" when either base
        // url is empty.
        CustomRequest req = new CustomRequest(this.context, Request.Method.GET, url, backupUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Passes the raw response string on unchanged; any parsing is left to the
                        // callback.
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Fallback text taken from the error's toString(). It is used when the
                        // server sent no response, for example on a timeout, and errorCode then
                        // stays "-1".
                        final String errorMsg = "error == " + error;
                        String errorCode = "-1";
                        String errorMessage = errorMsg;

                        // Only when a server reply exists do the status code and the UTF-8 decoded
                        // reply body replace the fallback values.
                        if (error != null && error.networkResponse != null) {
                            errorCode = String.valueOf(error.networkResponse.statusCode);
                            try {
                                errorMessage = new String(error.networkResponse.data, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                errorMessage = errorMsg;
                            }
                        }

                        //把url, headers{}, body{}, response写进错误里
                        String msg = "{\"url\":\"" + url + "\"";
                        // This overload takes no headers map, so a fixed placeholder is written
                        // here.
                        msg += ",\"headers\":" + "\"headers is null\"";
                        msg += ",\"body\":" + (params != null ? GsonUtils.gsonToString(params) : "\"params is null\"");
                        // errorMessage is appended exactly as it came. With a 500 reply whose body
                        // is {"msg":"x"}, msg ends as ...,"respose":{"msg":"x"}}.
                        msg += ",\"respose\":" + errorMessage + "}";
                        // Every network failure gets the same ERROR_NET_REQUEST code, and only msg
                        // tells one failure from another.
                        SdkException e = new SdkException(NorraViaCommon.ERROR_NET_REQUEST, msg);
                        callback.onFailed(e);
                    }
                }) {
            // volley类中getParams不能判断是否为null，需重写，设置判断规则，不为null的参数才put到map进
            @Override
            protected Map<String, String> getParams() {

                // A new map is built on every call. Entries with null values are dropped, and all
                // other values are sent as their toString(). A null params map yields an empty
                // map, not null. Each request builds its own map.
                Map<String, String> stringParams = new HashMap<>();
                if (params != null)
                    for (String k : params.keySet()) {
                        Object v = params.get(k);
                        if (v != null) {
                            stringParams.put(k, v.toString());
                        }
                    }
                return stringParams;
            }
        };
        // Only enqueues the request and returns. The result arrives later through the callback.
        mRequestQueue.add(req);
    }

    /**
     * GET with headers. Headers are sent through getHeaders and also written into the failure
     * message.
     */
    @Override
    public void get(final String url, final Map<String, Object> params, final Map<String, Object> headers, final IHttpCallback callback) {

        String backupUrl = "";
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(baseUrlBL)) {
            // Same prefix swap as the other methods: the last character of baseUrl stays on the
            // path, and a url shorter than baseUrl.length() - 1 makes substring throw.
            String path = url.substring(baseUrl.length() - 1);
            backupUrl = baseUrlBL + path;
        }

        CustomRequest req = new CustomRequest(this.context, Request.Method.GET, url, backupUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final String errorMsg = "error == " + error;
                        String errorCode = "-1";
                        String errorMessage = errorMsg;

                        if (error != null && error.networkResponse != null) {
                            errorCode = String.valueOf(error.networkResponse.statusCode);
                            try {
                                errorMessage = new String(error.networkResponse.data, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                errorMessage = errorMsg;
                            }
                        }

                        //把url, headers{}, body{}, response写进错误里
                        String msg = "{\"url\":\"" + url + "\"";
                        // When headers are present, they are written as Gson JSON, with their
                        // original Object values and not the filtered strings.
                        msg += ",\"headers\":" + (headers != null ? GsonUtils.gsonToString(headers) : "\"headers is null\"");
                        msg += ",\"body\":" + (params != null ? GsonUtils.gsonToString(params) : "\"params is null\"");
                        msg += ",\"respose\":" + errorMessage + "}";
                        SdkException e = new SdkException(NorraViaCommon.ERROR_NET_REQUEST, msg);
                        callback.onFailed(e);
                    }
                }) {
            // volley类中getParams不能判断是否为null，需重写，设置判断规则，不为null的参数才put到map进
            @Override
            protected Map<String, String> getParams() {

                // Built fresh on each call. Null values are dropped, other values are sent as
                // toString(), and a null params map gives an empty map.
                Map<String, String> stringParams = new HashMap<>();
                if (params != null)
                    for (String k : params.keySet()) {
                        Object v = params.get(k);
                        if (v != null) {
                            stringParams.put(k, v.toString());
                        }
                    }
                return stringParams;
            }

            // getHeaders方法默认不传递headers，需重写，设置判断规则，不为null的headers才添加进去
            @Override
            public Map<String, String> getHeaders() {

                // Each non-null header value is sent as its toString(). A null headers map gives
                // an empty map, so no extra headers are added.
                Map<String, String> stringHeader = new HashMap<>();
                if (headers != null)
                    for (String k : headers.keySet()) {
                        Object v = headers.get(k);
                        if (v != null) {
                            stringHeader.put(k, v.toString());
                        }
                    }
                return stringHeader;
            }
        };
        mRequestQueue.add(req);
    }

    /**
     * POST without headers. It logs the url and each parameter before the request is built.
     */
    @Override
    public void post(final String url, final Map<String, Object> params,
                     final IHttpCallback callback) {

        LogTool.i("==============请求================");
        LogTool.i(url);
        LogTool.i("---------------------------------");
        // The log lists every key, including those whose value is null, even though getParams
        // later drops those keys.
        if (params != null) {
            for (String k : params.keySet()) {
                LogTool.i(k + ": " + params.get(k));
            }
        }
        LogTool.i("----------------------");

        String backupUrl = "";
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(baseUrlBL)) {
            // Like the other methods, the cut keeps the last character of baseUrl (the slash), so
            // baseUrl "base/" and url "base/v1/x" give backupUrl baseUrlBL + "/v1/x".
            String path = url.substring(baseUrl.length() - 1);
            backupUrl = baseUrlBL + path;
        }

        // Same flow as GET, but with Request.Method.POST and extra logging of the response or
        // error.
        CustomRequest req = new CustomRequest(this.context, Request.Method.POST, url, backupUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The response is logged before the callback runs, so it is recorded even
                        // if the callback throws.
                        LogTool.i("Res: " + response);

                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        final String errorMsg = "error == " + error;
                        String errorCode = "-1";
                        String errorMessage = errorMsg;

                        if (error != null && error.networkResponse != null) {
                            errorCode = String.valueOf(error.networkResponse.statusCode);
                            try {
                                errorMessage = new String(error.networkResponse.data, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                errorMessage = errorMsg;
                            }
                        }
                        // Logs the status code and decoded reply, or "-1" and the toString() text
                        // when the server sent no reply.
                        LogTool.i("Res: " + errorCode + " " + errorMessage);
                        LogTool.i("----------------------");

                        //把url, headers{}, body{}, response写进错误里
                        String msg = "{\"url\":\"" + url + "\"";
                        // As in the headerless GET, the headers field is always this placeholder.
                        msg += ",\"headers\":" + "\"headers is null\"";
                        msg += ",\"body\":" + (params != null ? GsonUtils.gsonToString(params) : "\"params is null\"");
                        msg += ",\"respose\":" + errorMessage + "}";
                        SdkException e = new SdkException(NorraViaCommon.ERROR_NET_REQUEST, msg);
                        callback.onFailed(e);

                    }
                }) {
            // volley类中getParams不能判断是否为null，需重写，设置判断规则，不为null的参数才put到map进
            @Override
            protected Map<String, String> getParams() {

                // Same null-skipping conversion as the other getParams overrides. The braces here
                // do not change behavior.
                Map<String, String> stringParams = new HashMap<>();
                if (params != null) {
                    for (String k : params.keySet()) {
                        Object v = params.get(k);
                        if (v != null) {
                            stringParams.put(k, v.toString());
                        }
                    }
                }
                return stringParams;
            }
        };
        mRequestQueue.add(req);
    }

    /**
     * POST with headers. It mirrors the header-taking GET, with no request or response logging.
     */
    @Override
    public void post(final String url, final Map<String, Object> params, final Map<String, Object> headers, final IHttpCallback callback) {

        String backupUrl = "";
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(baseUrlBL)) {
            // Same cut at baseUrl.length() - 1, so the slash at the end of baseUrl is kept at the
            // start of the path.
            String path = url.substring(baseUrl.length() - 1);
            backupUrl = baseUrlBL + path;
        }

        CustomRequest req = new CustomRequest(this.context, Request.Method.POST, url, backupUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        final String errorMsg = "error == " + error;
                        String errorCode = "-1";
                        String errorMessage = errorMsg;

                        if (error != null && error.networkResponse != null) {
                            errorCode = String.valueOf(error.networkResponse.statusCode);
                            try {
                                errorMessage = new String(error.networkResponse.data, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                errorMessage = errorMsg;
                            }
                        }

                        //把url, headers{}, body{}, response写进错误里
                        String msg = "{\"url\":\"" + url + "\"";
                        // Uses the original headers map, so null-valued headers that getHeaders
                        // drops still show up here.
                        msg += ",\"headers\":" + (headers != null ? GsonUtils.gsonToString(headers) : "\"headers is null\"");
                        msg += ",\"body\":" + (params != null ? GsonUtils.gsonToString(params) : "\"params is null\"");
                        msg += ",\"respose\":" + errorMessage + "}";
                        SdkException e = new SdkException(NorraViaCommon.ERROR_NET_REQUEST, msg);
                        callback.onFailed(e);
                    }
                }) {
            // volley类中getParams不能判断是否为null，需重写，设置判断规则，不为null的参数才put到map进
            @Override
            protected Map<String, String> getParams() {

                // Params are filtered and turned into strings for each request; a null map gives
                // an empty map.
                Map<String, String> stringParams = new HashMap<>();
                if (params != null)
                    for (String k : params.keySet()) {
                        Object v = params.get(k);
                        if (v != null) {
                            stringParams.put(k, v.toString());
                        }
                    }
                return stringParams;
            }

            // getHeaders方法默认不传递headers，需重写，设置判断规则，不为null的headers才添加进去
            @Override
            public Map<String, String> getHeaders() {

                // Only non-null header values are sent, each as its toString().
                Map<String, String> stringHeader = new HashMap<>();
                if (headers != null)
                    for (String k : headers.keySet()) {
                        Object v = headers.get(k);
                        if (v != null) {
                            stringHeader.put(k, v.toString());
                        }
                    }
                return stringHeader;
            }
        };
        mRequestQueue.add(req);
    }

    /**
     * POST whose body is the whole params map as Gson JSON, built in the getBody override below,
     * not a form built from getParams.
     */
    @Override
    public void postJson(final String url, final Map<String, Object> params, final Map<String, Object> headers, final IHttpCallback callback) {

        LogTool.i("==============请求================");
        LogTool.i(url);
        LogTool.i("---------------------------------");
        String backupUrl = "";
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(baseUrlBL)) {
            String path = url.substring(baseUrl.length() - 1);
            backupUrl = baseUrlBL + path;
        }

        CustomRequest req = new CustomRequest(this.context, Request.Method.POST, url, backupUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Unlike post, the response is logged after the callback has run.
                        callback.onSuccess(response);
                        LogTool.i(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final String errorMsg = "error == " + error;
                        String errorCode = "-1";
                        String errorMessage = errorMsg;

                        if (error != null && error.networkResponse != null) {
                            errorCode = String.valueOf(error.networkResponse.statusCode);
                            try {
                                errorMessage = new String(error.networkResponse.data, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                errorMessage = errorMsg;
                            }
                            // Logged only when the server sent a reply; requests that never got
                            // one fall through without this line.
                            LogTool.i("errorCode:" + errorCode + ":" + errorMessage);
                        }

                        //把url, headers{}, body{}, response写进错误里
                        String msg = "{\"url\":\"" + url + "\"";
                        msg += ",\"headers\":" + (headers != null ? GsonUtils.gsonToString(headers) : "\"headers is null\"");
                        msg += ",\"body\":" + (params != null ? GsonUtils.gsonToString(params) : "\"params is null\"");
                        msg += ",\"respose\":" + errorMessage + "}";
                        SdkException e = new SdkException(NorraViaCommon.ERROR_NET_REQUEST, msg);
                        callback.onFailed(e);
                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                // The body is serialized from the original params map on each getBody call, so it
                // reflects the map as it is at send time.
                String strBody = GsonUtils.gsonToString(params);
                LogTool.i("bodyParams:" + strBody);
                // Encoding explicitly as UTF-8 keeps non-ASCII characters the same whatever the
                // platform default charset is.
                return strBody.getBytes(StandardCharsets.UTF_8);
            }


            // getHeaders方法默认不传递headers，需重写，设置判断规则，不为null的headers才添加进去
            @Override
            public Map<String, String> getHeaders() {

                // Same rule as getParams: null header values are skipped and the rest become
                // strings. A null headers map yields an empty map, built for this request alone.
                Map<String, String> stringHeader = new HashMap<>();
                if (headers != null)
                    for (String k : headers.keySet()) {
                        Object v = headers.get(k);
                        if (v != null) {
                            stringHeader.put(k, v.toString());
                        }
                    }
                // Logs the filtered string headers that are actually sent, not the original map.
                LogTool.i("headers:" + stringHeader);
                return stringHeader;
            }
        };
        // Enqueued like the other calls; it returns at once, and the outcome arrives through the
        // callback.
        mRequestQueue.add(req);
    }
}
