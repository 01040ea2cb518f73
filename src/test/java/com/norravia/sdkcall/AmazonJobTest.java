/*
 * Robolectric tests of Amazon in-app purchases through AmazonIapManager, with a PurchasingService
 * test double that holds products and receipts, decides whether the next purchase is paid and
 * records fulfilled receipts. Each test starts logged in on the amazon channel with two products,
 * then checks what the game is told through OnBuyNotify, what the test server records per order
 * and which receipts end fulfilled. payWithConfirmLost leaves a paid but unconfirmed receipt
 * behind so later steps can check how a new initAmazon treats receipts left from before.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.device.iap.PurchasingService;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.plugin.PayEvent.amazon.AmazonIapManager;
import com.norravia.sdkcall.volley.IHttpLoader;
import com.norravia.sdkcall.volley.SdkClient;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AmazonJobTest extends SdkTestBase {

    @Before
    public void loggedInOnAmazon() {
        PurchasingService.reset();
        PurchasingService.addProduct("amazon.gem100");
        PurchasingService.addProduct("amazon.gem500");
        initSdk("amazon");
        // Waits for OnLoginNotify so the login has completed before initAmazon and any pay.
        HttpClient.getInstance().service_device_google_create_login("g1", "p@x.y", "tok");
        await("OnLoginNotify");
        AmazonIapManager.initAmazon();
    }

    /** The game's pay call; the answer it gets, checked for the order's id and extra data. */
    private JSONObject pay(String productId, String extraData, boolean paid) throws Exception {
        PurchasingService.setNextPurchasePaid(paid);
        AmazonIapManager.pay(productId, extraData, "s1");
        JSONObject buy = await("OnBuyNotify");
        assertEquals(extraData, buy.getString("EXTRADATA"));
        // The server order is looked up by the returned ORDERID and checked against the game's
        // product id, not the Amazon SKU.
        assertEquals(productId, server.getOrders().get(buy.getString("ORDERID")).productId);
        return buy;
    }

    /** Paid, but the server's confirmation is lost: the receipt stays unfulfilled, the game told nothing. */
    private void payWithConfirmLost(String productId, String extraData) {
        // The returned loader is the real one; it is restored once settle has let the purchase
        // flow run, so later initAmazon calls can reach the server again.
        IHttpLoader real = loseConfirmAnswers();
        PurchasingService.setNextPurchasePaid(true);
        AmazonIapManager.pay(productId, extraData, "s1");
        settle();
        SdkClient.init(real);
        // Nothing reached the game and nothing was fulfilled, since fulfilment waits for the lost
        // confirmation.
        assertTrue(UnityPlayer.messages.isEmpty() && PurchasingService.fulfilled.isEmpty());
    }

    @Test
    public void twoPaidProductsAreConfirmedAndFulfilled() throws Exception {
        for (String productId : new String[]{"gem_100", "gem_500"}) {
            JSONObject buy = pay(productId, "x" + productId, true);
            // R_CODE 0 is success, and by then the server holds the order as confirmed.
            assertEquals(0, buy.getInt("R_CODE"));
            assertTrue(server.getOrders().get(buy.getString("ORDERID")).confirmed);
        }
        assertEquals(2, PurchasingService.fulfilled.size());
        // The receipt status is read straight from the IAP manager's SQLite database, reached
        // through its dataSource field by reflection.
        SQLiteDatabase db = ReflectionHelpers.getField(ReflectionHelpers.getField(NorraVia.iapManager, "dataSource"), "database");
        try (Cursor c = db.rawQuery("SELECT status FROM purchases WHERE receipt_id = ?", new String[]{PurchasingService.fulfilled.get(1)})) {
            assertTrue(c.moveToFirst());
            assertEquals("FULFILLED", c.getString(0));
        }
    }

    @Test
    public void unpaidFailsWithItsOrderAndLeftoverReceiptsAreHandledOnInit() throws Exception {
        JSONObject unpaid = pay("gem_100", "x1", false);
        // An unpaid purchase still answers the game, with code 200231 and its order left
        // unconfirmed.
        assertEquals(200231, unpaid.getInt("R_CODE"));
        assertFalse(server.getOrders().get(unpaid.getString("ORDERID")).confirmed);

        payWithConfirmLost("gem_500", "x2");
        // An extra amazon.gem100 receipt sits beside the lost gem_500 one; on initAmazon both are
        // fulfilled, but only the gem_500 order is confirmed and reported, while the unpaid order
        // only gets meta recorded.
        PurchasingService.addReceipt("amazon.gem100");
        AmazonIapManager.initAmazon();
        JSONObject left = await("OnBuyNotify");
        assertEquals(0, left.getInt("R_CODE"));
        assertEquals("x2", left.getString("EXTRADATA"));
        assertTrue(server.getOrders().get(left.getString("ORDERID")).confirmed);
        settle();
        assertEquals(2, PurchasingService.fulfilled.size());
        assertEquals(1, server.getOrders().values().stream().filter(o -> o.confirmed).count());
        assertNotNull(server.getOrders().get(unpaid.getString("ORDERID")).meta);
        // Nothing besides the awaited OnBuyNotify reached the game.
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void canceledReceiptIsOnlyLogged() {
        payWithConfirmLost("gem_100", "x1");
        // A cancelled leftover receipt is neither fulfilled nor confirmed and sends the game
        // nothing.
        PurchasingService.cancelReceipts();
        AmazonIapManager.initAmazon();
        settle();
        assertTrue(PurchasingService.fulfilled.isEmpty());
        assertFalse(server.getOrders().values().iterator().next().confirmed);
        assertTrue(UnityPlayer.messages.isEmpty());
    }
}
