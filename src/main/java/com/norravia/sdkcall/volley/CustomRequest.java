package com.norravia.sdkcall.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request whose answer is the body as UTF-8 text. When it fails and has a backup url, the same
 * request (method, params, headers, body) is sent once to the backup url before the error is
 * reported.
 */
public class CustomRequest extends Request<String> {
    private final Context context;
    private final String backupUrl;
    private final Response.Listener<String> listener;
    private RequestQueue queue;

    public CustomRequest(Context context, int method, String url, String backupUrl,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.context = context;
        this.backupUrl = backupUrl;
        this.listener = listener;
    }

    @Override
    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        // RequestQueue.add sets it; the backup request goes through the same queue
        queue = requestQueue;
        return super.setRequestQueue(requestQueue);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (TextUtils.isEmpty(backupUrl)) {
            super.deliverError(error);
            return;
        }
        // The copy has no backup url of its own, so it is tried once and then reports its error.
        final CustomRequest original = this;
        CustomRequest backup = new CustomRequest(context, getMethod(), backupUrl, "", listener, getErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return original.getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return original.getHeaders();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return original.getBody();
            }
        };
        queue.add(backup);
    }
}
