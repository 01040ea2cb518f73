/*
 * Runs Samsung in-app purchases end to end against IapHelper and the test server. A purchase
 * creates an order, pays, confirms with the server, consumes the item and reports OnBuyNotify. The
 * pay helper sets whether the next purchase is paid. payWithConfirmLost drops the confirm answers.
 * Together they give cancelled, unsent and unconfirmed payments, and show how a leftover
 * unconfirmed purchase is settled later by checkOrder or by the next pay.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.plugin.PayEvent.samsung.SamsungPayPlugin;
import com.norravia.sdkcall.volley.IHttpLoader;
import com.norravia.sdkcall.volley.SdkClient;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SamsungJobTest extends SdkTestBase {

    @Before
    public void loggedInOnSamsung() {
        // IapHelper keeps static state, so products and consumed items from an earlier test are
        // cleared first.
        IapHelper.reset();
        IapHelper.addProduct("samsung_gem100", true);
        IapHelper.addProduct("samsung_gem500", true);
        initSdk("samsung");
        // Pay needs a logged-in user, so each test starts after OnLoginNotify.
        HttpClient.getInstance().service_device_google_create_login("g1", "p@x.y", "tok");
        await("OnLoginNotify");
    }

    /** The game's pay call; the answer it gets, checked for the order's id and extra data. */
    private JSONObject pay(String productId, String extraData, boolean paid) throws Exception {
        IapHelper.setNextPurchasePaid(paid);
        SamsungPayPlugin.INSTANCE.pay(productId, extraData, "s1");
        JSONObject buy = await("OnBuyNotify");
        assertEquals(extraData, buy.getString("EXTRADATA"));
        // The order the server created carries the game's product id.
        assertEquals(productId, server.getOrders().get(buy.getString("ORDERID")).productId);
        return buy;
    }

    /** Paid, but the server's confirmation is lost: the game gets 200160, the item stays owned. */
    private String payWithConfirmLost(String productId) throws Exception {
        IHttpLoader real = loseConfirmAnswers();
        JSONObject lost = pay(productId, "x0", true);
        // The real loader is put back before the asserts, so a failing assert does not leave
        // confirm answers lost.
        SdkClient.init(real);
        assertEquals(200160, lost.getInt("R_CODE"));
        // Paid but unconfirmed, the item is not consumed and stays owned.
        assertTrue(IapHelper.consumed.isEmpty());
        return lost.getString("ORDERID");
    }

    @Test
    public void twoPaidProductsAreConfirmedAndConsumed() throws Exception {
        for (String productId : new String[]{"gem_100", "gem_500"}) {
            JSONObject buy = pay(productId, "x" + productId, true);
            assertEquals(0, buy.getInt("R_CODE"));
            assertTrue(server.getOrders().get(buy.getString("ORDERID")).confirmed);
        }
        // Consuming runs after the buy message, so background work must finish before counting.
        settle();
        assertEquals(2, IapHelper.consumed.size());
    }

    @Test
    public void failuresCarryTheOrderAndThePendingCheckSettlesALeftover() throws Exception {
        JSONObject cancelled = pay("gem_100", "x1", false);
        // An unpaid purchase gives 200231 and leaves its order unconfirmed.
        assertEquals(200231, cancelled.getInt("R_CODE"));
        assertFalse(server.getOrders().get(cancelled.getString("ORDERID")).confirmed);
        IapHelper.setNextPaymentNotSent(true);
        // A payment flagged as not sent gives 200220.
        assertEquals(200220, pay("gem_100", "x2", true).getInt("R_CODE"));

        String orderId = payWithConfirmLost("gem_500");
        // Finds the owned, unconsumed item and confirms its order, reporting under the original
        // order id.
        SamsungPayPlugin.INSTANCE.checkOrder();
        JSONObject settled = await("OnBuyNotify");
        assertEquals(0, settled.getInt("R_CODE"));
        assertEquals(orderId, settled.getString("ORDERID"));
        assertTrue(server.getOrders().get(orderId).confirmed);
        settle();
        // Only the settled leftover was consumed; the two failed payments consumed nothing.
        assertEquals(1, IapHelper.consumed.size());
    }

    @Test
    public void aPaymentSettlesTheLeftoverBeforeBuyingAgain() throws Exception {
        String orderId = payWithConfirmLost("gem_100");
        IapHelper.setNextPurchasePaid(true);
        SamsungPayPlugin.INSTANCE.pay("gem_100", "x3", "s1");
        // Before buying, pay first reports the leftover's order, then the new purchase.
        assertEquals(orderId, await("OnBuyNotify").getString("ORDERID"));
        JSONObject bought = await("OnBuyNotify");
        assertEquals(0, bought.getInt("R_CODE"));
        assertEquals("x3", bought.getString("EXTRADATA"));
        settle();
        assertEquals(List.of(true, true), List.of(server.getOrders().get(orderId).confirmed, server.getOrders().get(bought.getString("ORDERID")).confirmed));
        // Both the leftover and the new item were consumed.
        assertEquals(2, IapHelper.consumed.size());
    }
}
