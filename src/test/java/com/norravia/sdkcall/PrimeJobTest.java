/*
 * Checks the Amazon Prime facet check without network. Each test swaps SdkClient's loader for a
 * proxy that records the GET and answers at once with a fixed body, and restoreLoader puts the
 * saved loader back afterwards. The result reaches the game as OnAmazonPrimNotify, read through
 * await.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.*;

import com.norravia.sdkcall.tools.plugin.PayEvent.twitch.prime.PrimeHttpRqe;
import com.norravia.sdkcall.volley.IHttpCallback;
import com.norravia.sdkcall.volley.IHttpLoader;
import com.norravia.sdkcall.volley.SdkClient;
import com.unity3d.player.UnityPlayer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PrimeJobTest extends SdkTestBase {
    /**
     * Read when the test instance is built, before answer swaps anything, so restoreLoader gets
     * the loader that was in place.
     */
    private final IHttpLoader saved = ReflectionHelpers.getStaticField(SdkClient.class, "loader");
    private final List<Object[]> gets = new ArrayList<>();

    @After
    public void restoreLoader() {
        SdkClient.init(saved);
    }

    // keeps each GET and answers body: nothing leaves the machine
    private void answer(String body) {
        // Only get may be called; the callback is the last argument and is answered on the calling
        // thread before the call returns.
        SdkClient.init((IHttpLoader) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IHttpLoader.class}, (p, m, a) -> {
            assertEquals("get", m.getName());
            gets.add(a);
            ((IHttpCallback) a[a.length - 1]).onSuccess(body);
            return null;
        }));
    }

    @Test
    public void checkSendsBearerGetAndParsesFacets() {
        // Only the first facet id is the one looked for; the second lets the test show extra ids
        // do no harm.
        answer("{\"facets\":[{\"id\":\"amzn1.facet.386\"},{\"id\":\"other\"}]}");
        PrimeHttpRqe.getInstance().checkPrimeFaceID("tok1");
        assertTrue(((String) gets.get(0)[0]).startsWith("https://prime.amazon.com/benefits/authenticated-customer/facets?facetIDs="));
        // No query params, and the token sent as a bearer authorization header: tok1 gives "bearer
        // tok1".
        assertEquals(Map.of(), gets.get(0)[1]);
        assertEquals(Map.of("authorization", "bearer tok1"), gets.get(0)[2]);
        assertEquals(0, await("OnAmazonPrimNotify").optInt("R_CODE"));

        answer("{\"facets\":[{\"id\":\"other\"}]}");
        PrimeHttpRqe.getInstance().checkPrimeFaceID("tok4");
        // Without the wanted facet the result is -1.
        assertEquals(-1, await("OnAmazonPrimNotify").optInt("R_CODE"));
    }

    @Test
    public void emptyOrNullBodySkipsParsing() {
        answer("");
        PrimeHttpRqe.getInstance().checkPrimeFaceID("tok2");
        answer(null);
        PrimeHttpRqe.getInstance().checkPrimeFaceID("tok3");
        assertEquals(2, gets.size());
        // Both GETs were sent, but an empty or null body sends nothing to the game.
        assertTrue(UnityPlayer.messages.isEmpty());
    }
}
