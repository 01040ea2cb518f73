/*
 * Buys on ONE store through NorraViaContentActivity opened with action 10005, which asks for the
 * store's purchase screen with request code 2001. A paid result confirms the server order,
 * consumes the purchase and sends OnBuyNotify with 0. An unpaid result, or leaving the activity,
 * gives 200340 and leaves the order unconfirmed. checkOrder completes a paid purchase whose result
 * never returned, and querySkuDetails fills prices from the store first and from local prices
 * next.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.plugin.PayEvent.oneStore.OneStorePayPlugin;
import com.onestore.iap.api.PurchaseClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OneStoreJobTest extends SdkTestBase {
    private ActivityController<NorraViaContentActivity> pay;

    @Before
    public void loggedInOnOneStore() {
        // PurchaseClient keeps its products, purchases and consumed list in static state, so it is
        // reset first.
        PurchaseClient.reset();
        initSdk("onestore");
        HttpClient.getInstance().service_device_google_create_login("g1", "p@x.y", "tok");
        await("OnLoginNotify");
    }

    /** Opens the pay activity as the game does; returns the store's purchase screen request (2001). */
    private Intent startPay() throws InterruptedException {
        Intent i = new Intent(activity, NorraViaContentActivity.class).putExtra("ACTION_KEY", 10005)
                .putExtra("PRODUCTID", "gem_100").putExtra("EXTRADATA", "x1").putExtra("SERVERNO", "s1");
        pay = Robolectric.buildActivity(NorraViaContentActivity.class, i).setup();
        // The screen is asked for after background work, so this idles the main looper and polls
        // up to 500 × 20 ms, about ten seconds.
        for (int n = 0; n < 500; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult r = shadowOf(pay.get()).getNextStartedActivityForResult();
            if (r != null) {
                assertEquals(2001, r.requestCode);
                return r.intent;
            }
            Thread.sleep(20);
        }
        fail("no purchase screen");
        // Not reached, because fail throws.
        return null;
    }

    private void assertPaid(int consumed) throws Exception {
        JSONObject buy = await("OnBuyNotify");
        assertEquals(0, buy.getInt("R_CODE"));
        assertEquals("x1", buy.getString("EXTRADATA"));
        assertTrue(server.getOrders().get(buy.getString("ORDERID")).confirmed);
        assertEquals(consumed, PurchaseClient.consumed.size());
    }

    @Test
    public void paidPurchaseIsConfirmedConsumedAndReported() throws Exception {
        PurchaseClient.setNextPurchasePaid(true);
        Intent screen = startPay();
        // The request intent goes back as the result data.
        shadowOf(pay.get()).receiveResult(screen, Activity.RESULT_OK, screen);
        assertPaid(1);
        assertTrue(pay.get().isFinishing());
    }

    @Test
    public void checkOrderConfirmsPendingPurchase() throws Exception {
        PurchaseClient.setNextPurchasePaid(true);
        startPay(); // paid, but its result never comes back
        // checkOrder finds the paid purchase and completes it as the result would.
        OneStorePayPlugin.INSTANCE.checkOrder(activity);
        assertPaid(1);
    }

    @Test
    public void userCancelAndLeavingGive200340() throws Exception {
        Intent screen = startPay();
        // No paid flag was set, so this result is unpaid.
        shadowOf(pay.get()).receiveResult(screen, Activity.RESULT_OK, screen);
        assertEquals(200340, await("OnBuyNotify").getInt("R_CODE"));
        startPay();
        // The activity is destroyed while the purchase screen is still open.
        pay.pause().stop().destroy();
        JSONObject left = await("OnBuyNotify");
        assertEquals(200340, left.getInt("R_CODE"));
        // The order id from the message shows that order stayed unconfirmed.
        assertFalse(server.getOrders().get(left.getString("ORDERID")).confirmed);
        assertTrue(PurchaseClient.consumed.isEmpty());
    }

    @Test
    public void querySkuDetailsTakesStoreThenLocalPrices() throws Exception {
        PurchaseClient.addProduct("onestore_gem100", "\u20a91,200");
        // checkOrder is called here only to connect the client before the query.
        OneStorePayPlugin.INSTANCE.checkOrder(activity); // connects the store client
        settle();
        // Only the first id is in the store; the second comes from a local price of 5900, and
        // "nope" is in neither, so it is left out.
        OneStorePayPlugin.INSTANCE.querySkuDetails("[\"onestore_gem100\",\"onestore_gem500\",\"nope\"]");
        JSONObject q = await("OnQuerySkuDetailsNotify");
        assertEquals(0, q.getInt("R_CODE"));
        // The store price is split into its leading currency sign and the rest, "1,200".
        assertEquals("[{\"CURRENCY\":\"\u20a9\",\"PRICE\":\"1,200\",\"ID\":\"onestore_gem100\"},"
                + "{\"CURRENCY\":\"\u20a9\",\"PRICE\":\"5900\",\"ID\":\"onestore_gem500\"}]",
                q.getJSONArray("R_SKUS").toString());
        // A list with only unknown ids gives 200350.
        OneStorePayPlugin.INSTANCE.querySkuDetails("[\"nope\"]");
        assertEquals(200350, await("OnQuerySkuDetailsNotify").getInt("R_CODE"));
    }
}
