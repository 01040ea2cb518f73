/*
 * Checks VolleyHttpLoader against the test server on a primary and a backup address. Each get,
 * post and postJson form gets an answer, and when the primary is down the request is retried on
 * the backup. With both addresses down, the failure is an SdkException whose text carries 100404,
 * the url and the headers.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norravia.sdkcall.volley.IHttpCallback;
import com.norravia.sdkcall.volley.SdkClient;
import com.norravia.sdkcall.volley.SdkException;
import com.norravia.sdkcall.volley.SdkHttpCallback;
import com.norravia.sdkcall.volley.VolleyHttpLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTalkJobTest extends SdkTestBase {
    /**
     * The base class starts the primary on 18080; 18081 serves as the backup.
     */
    private static final String BASE = "http://127.0.0.1:18080/";
    private static final String URL = BASE + "app/getSettings";

    private final List<String> answers = new ArrayList<>();
    private final List<SdkException> failures = new ArrayList<>();
    private final IHttpCallback callback = new IHttpCallback() {
        @Override
        public void onSuccess(String response) {
            answers.add(response);
        }

        @Override
        public void onFailed(SdkException e) {
            failures.add(e);
        }
    };

    @Test
    public void everyLoaderFormIsAnsweredAndRetriedOnTheBackup() {
        VolleyHttpLoader loader = new VolleyHttpLoader(activity, BASE, "http://127.0.0.1:18081");
        Map<String, Object> params = new HashMap<>(Collections.singletonMap("storeId", "googleplay"));
        Map<String, Object> headers = new HashMap<>(Collections.singletonMap("X-Game", "1"));
        loader.get(URL, params, callback);
        loader.post(URL, params, callback);
        settle();
        // Both forms were answered by the primary.
        assertEquals(2, answers.size());

        // Primary down, backup up: each form still gets its answer from the backup address.
        server.stop();
        SdkServer backup = SdkServer.start(18081);
        try {
            loader.get(URL, params, callback);
            loader.get(URL, params, headers, callback);
            loader.post(URL, params, callback);
            loader.post(URL, params, headers, callback);
            loader.postJson(URL, params, headers, callback);
            settle();
        } finally {
            backup.stop();
            server = SdkServer.start(18080);
        }
        // Two answers from the primary plus five from the backup make 7.
        assertEquals(7, answers.size());
        // The last answer, from postJson, holds the settings reply.
        assertTrue(answers.get(6).contains("settings"));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void bothAddressesDownFailWith100404() {
        server.stop();
        // The backup is never started here, so both addresses are down.
        SdkClient.init(new VolleyHttpLoader(activity, BASE, "http://127.0.0.1:18081"));
        final SdkException[] failed = new SdkException[1];
        SdkClient.getInstance().get(URL, new HashMap<String, Object>(), Collections.singletonMap("authorization", "bearer t"),
                new SdkHttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFailed(SdkException e) {
                        failed[0] = e;
                    }
                });
        settle();
        // Restarted before the asserts, so stopServer has a server to stop even when one fails.
        server = SdkServer.start(18080);
        String text = failed[0].toString();
        // The failure text must carry all four pieces, and the message shows the text when it does
        // not.
        assertTrue(text, text.contains("100404") && text.contains(URL) && text.contains("headers") && text.contains("respose"));
    }
}
