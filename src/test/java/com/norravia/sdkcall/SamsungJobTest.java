package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.net.PayHttpClient;
import com.norravia.sdkcall.tools.plugin.PayEvent.samsung.PayResultCallback;
import com.norravia.sdkcall.tools.plugin.PayEvent.samsung.SamsungUtils;
import com.norravia.sdkcall.tools.plugin.PayEvent.samsung.UnConsumeCallback;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SamsungJobTest extends SdkTestBase {
    /** What the game's callbacks got: payments, failure codes, owned lists. */
    private final List<Object> got = new ArrayList<>();
    private final PayResultCallback payCallback = new PayResultCallback() {
        @Override
        public void onSuccess(PurchaseVo purchaseVo) {
            got.add(purchaseVo);
        }

        @Override
        public void onFailed(int code, String msg, String orderId) {
            got.add(code);
        }
    };

    @Before
    public void loggedInOnSamsung() {
        IapHelper.reset();
        IapHelper.addProduct("samsung_gem100", true);
        initSdk("samsung");
        HttpClient.getInstance().service_device_google_create_login("g1", "p@x.y", "tok");
        await("OnLoginNotify");
    }

    @Test
    public void paidPaymentIsConfirmedConsumedAndReported() throws Exception {
        IapHelper.setNextPurchasePaid(true);
        String[] orderId = new String[1];
        PayHttpClient.getInstance().service_create_order("gem_100", "x1", "samsung", "s1", new PayHttpClient.CreateCallback() {
            @Override
            public void onSuccess(String id, String extra) {
                orderId[0] = id;
                SamsungUtils.getInstance().purchaseProduct("samsung_gem100", id, payCallback);
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
        settle();
        PurchaseVo paid = (PurchaseVo) got.get(0);
        SamsungUtils.getInstance().queryNoConsumableProduct(orderId[0], new UnConsumeCallback() {
            @Override
            public void onSuccess(List<OwnedProductVo> items) {
                got.add(items.get(0).getPurchaseId());
            }

            @Override
            public void onFail(ErrorVo errorVo) {
            }
        });
        settle();
        assertEquals(paid.getPurchaseId(), got.get(1));
        PayHttpClient.getInstance().service_confirm_order(orderId[0], "x1", paid.getPurchaseId(), "", new PayHttpClient.CCallback() {
            @Override
            public void onSuccess(Map<String, Object> callbackInfo) {
                SamsungUtils.getInstance().consumePurchase(paid.getPurchaseId(), callbackInfo);
            }

            @Override
            public void onFailed() {
            }
        });
        JSONObject buy = await("OnBuyNotify");
        assertEquals(0, buy.getInt("R_CODE"));
        assertEquals(orderId[0], buy.getString("ORDERID"));
        assertTrue(server.getOrders().get(orderId[0]).confirmed);
        settle();
        assertEquals(List.of(paid.getPurchaseId()), IapHelper.consumed);
    }

    @Test
    public void secondRequestNotSentGives200220UnpaidGives200231() {
        SamsungUtils.getInstance().purchaseProduct("samsung_gem100", "NV1", payCallback);
        SamsungUtils.getInstance().purchaseProduct("samsung_gem100", "NV2", payCallback);
        settle();
        assertEquals(List.of(200220, 200231), got);
        assertTrue(IapHelper.consumed.isEmpty());
    }
}
