package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.net.PayHttpClient;
import com.norravia.sdkcall.tools.plugin.PayEvent.PayUtils;
import com.norravia.sdkcall.tools.plugin.PayEvent.amazon.AmazonIapManager;
import com.norravia.sdkcall.tools.plugin.PayEvent.amazon.AmazonPurchasingListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmazonJobTest extends SdkTestBase {

    @Before
    public void loggedInOnAmazon() {
        PurchasingService.reset();
        PurchasingService.addProduct("amazon.gem100");
        initSdk("amazon");
        HttpClient.getInstance().service_device_google_create_login("g1", "p@x.y", "tok");
        await("OnLoginNotify");
        AmazonIapManager.initAmazon();
    }

    /** The game's pay call: a server order for gem_100, handed to Amazon. */
    private void order() {
        PayUtils.getInstance().setProductId("gem_100");
        PayHttpClient.getInstance().service_create_order("gem_100", "x1", "amazon", "s1", new PayHttpClient.CreateCallback() {
            @Override
            public void onSuccess(String orderId, String extra) {
                NorraVia.iapManager.createOrder("gem_100", orderId, "x1");
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    @Test
    public void paidReceiptIsConfirmedAndFulfilled() throws Exception {
        PurchasingService.setNextPurchasePaid(true);
        order();
        JSONObject buy = await("OnBuyNotify");
        assertEquals(0, buy.getInt("R_CODE"));
        assertEquals("x1", buy.getString("EXTRADATA"));
        assertTrue(server.getOrders().get(buy.getString("ORDERID")).confirmed);
        assertEquals(1, PurchasingService.fulfilled.size());
        SQLiteDatabase db = ReflectionHelpers.getField(ReflectionHelpers.getField(NorraVia.iapManager, "dataSource"), "database");
        try (Cursor c = db.rawQuery("SELECT status FROM purchases WHERE receipt_id = ?", new String[]{PurchasingService.fulfilled.get(0)})) {
            assertTrue(c.moveToFirst());
            assertEquals("FULFILLED", c.getString(0));
        }
    }

    @Test
    public void unpaidFailsCanceledIsLoggedUnknownIsFulfilledUnconfirmed() throws Exception {
        order();
        assertEquals(200231, await("OnBuyNotify").getInt("R_CODE"));
        String orderId = server.getOrders().keySet().iterator().next();
        AmazonPurchasingListener listener = new AmazonPurchasingListener(NorraVia.iapManager);
        UserData user = new UserData("u1", "US");
        listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL, user,
                new Receipt("r1", "amazon.gem100", ProductType.CONSUMABLE, true)));
        listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, user,
                List.of(new Receipt("r2", "amazon.gem100", ProductType.CONSUMABLE, false))));
        settle();
        assertEquals(List.of("r2"), PurchasingService.fulfilled);
        assertFalse(server.getOrders().get(orderId).confirmed);
        assertTrue(UnityPlayer.messages.isEmpty());
    }
}
