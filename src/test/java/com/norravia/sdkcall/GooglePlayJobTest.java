/*
 * Buys through GooglePayUtils on a Google Play billing client with one product registered and a
 * Google account logged in. A paid purchase ends with the server order confirmed, the purchase
 * consumed, no local record left for the SKU, and OnBuyNotify with 0. An unpaid purchase gives
 * 200340, and a second pay while the first order is still open gives 200280. Billing is set up
 * before each test and closed after it.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.plugin.PayEvent.GooglePayUtils;
import com.norravia.sdkcall.tools.utils.DBUtils;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.volley.SdkClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayJobTest extends SdkTestBase {

    @Before
    public void loggedInOnGooglePlay() {
        // BillingClient keeps purchases, products and consumed items in static state, so it is
        // reset first.
        BillingClient.reset();
        BillingClient.addProduct("com.norravia.gem100", "$0.99", "USD");
        initSdk("googleplay");
        HttpClient.getInstance().service_device_google_create_login("g1", "p@x.y", "tok");
        await("OnLoginNotify");
        GooglePayUtils.INSTANCE.initGooglePay();
        // Lets the billing setup work finish before any pay call.
        settle();
    }

    @After
    public void closeBilling() {
        GooglePayUtils.INSTANCE.onDestory();
    }

    private void assertPaid(String extra, int consumed) throws Exception {
        JSONObject buy = await("OnBuyNotify");
        assertEquals(0, buy.getInt("R_CODE"));
        assertEquals(extra, buy.getString("EXTRADATA"));
        assertTrue(server.getOrders().get(buy.getString("ORDERID")).confirmed);
        // consumed counts every purchase consumed since the reset, so callers pass the running
        // total.
        assertEquals(consumed, BillingClient.consumed.size());
        // Null means the local database holds no pending row for the only registered SKU.
        assertNull(DBUtils.getInstance().selectisData("com.norravia.gem100"));
    }

    @Test
    public void paidPurchasesAreConfirmedConsumedAndReported() throws Exception {
        // i is both the extra data suffix and the expected consumed total: 1 after the first buy,
        // 2 after the second.
        for (int i = 1; i <= 2; i++) { // the second purchase of a session too
            BillingClient.setNextPurchasePaid(true);
            GooglePayUtils.INSTANCE.pay("gem_100", "x" + i, "gem_100", "s1");
            assertPaid("x" + i, i);
        }
    }

    @Test
    public void unpaidGives200340AndSecondOpenOrder200280() throws Exception {
        // No paid flag is set before this pay, so the purchase comes back unpaid.
        GooglePayUtils.INSTANCE.pay("gem_100", "x0", "gem_100", "s1");
        assertEquals(200340, await("OnBuyNotify").getInt("R_CODE"));
        assertNull(DBUtils.getInstance().selectisData("com.norravia.gem100"));
        BillingClient.setNextPurchasePaid(true);
        GooglePayUtils.INSTANCE.pay("gem_100", "x1", "gem_100", "s1");
        GooglePayUtils.INSTANCE.pay("gem_100", "x2", "gem_100", "s1");
        // Both orders are answered before the looper runs, so the second finds the first open.
        for (int n = 0; n < 500 && server.getOrders().size() < 3; n++) {
            Thread.sleep(10);
        }
        // Gives both purchase flows time to post their messages before reading them.
        Thread.sleep(500);
        JSONObject second = await("OnBuyNotify");
        assertEquals(200280, second.getInt("R_CODE"));
        // Whichever call got 200280, the other one paid; only that purchase is consumed because
        // the first was unpaid.
        assertPaid(second.getString("EXTRADATA").equals("x2") ? "x1" : "x2", 1);
    }

    @Test
    public void failedConfirmOfUnrecordedPurchaseWithPlainPayloadIsCounted() {
        // The returned client is kept so SdkClient can be given it back after the confirm.
        var real = loseConfirmAnswers();
        GooglePayUtils.isConfirm = false;
        GooglePayUtils.INSTANCE.confirm(new Purchase("{\"orderId\":\"GPA.9\",\"productIds\":[\"com.norravia.gem100\"],"
                + "\"purchaseState\":1,\"developerPayload\":\"NV9\"}", "sig"));
        // Puts back the client saved above before the queued work runs.
        SdkClient.init(real);
        settle();
        // Read with default 1, the stored 2 for order GPA.9 shows the failed confirm was counted.
        assertEquals(2, NorraViaUtils.getInstance().getSp().getSharedPreference("GPA.9", 1));
    }
}
