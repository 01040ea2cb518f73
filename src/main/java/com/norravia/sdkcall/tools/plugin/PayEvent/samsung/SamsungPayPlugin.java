package com.norravia.sdkcall.tools.plugin.PayEvent.samsung;

import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.net.PayHttpClient;
import com.norravia.sdkcall.tools.plugin.PayEvent.PayUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.List;
import java.util.Map;

/**
 * Enum singleton: the game's Samsung pay call and pending check over SamsungUtils. Each purchase
 * is started with its server order id as Samsung's pass-through parameter, so an owned consumable
 * left unconsumed is confirmed under its own order.
 */
public enum SamsungPayPlugin {
    INSTANCE;

    /**
     * 支付: server order for the SDK product, owned-consumables check, then the Samsung item of that
     * product is bought, confirmed with the server and consumed.
     */
    public void pay(String productId, String extraData, String serverTag) {
        PayUtils.getInstance().setProductId(productId);
        String itemId = PayUtils.getInstance().getPayProductBean().getStoreProductId();
        PayHttpClient.getInstance().service_create_order(productId, extraData, "samsung", serverTag, new PayHttpClient.CreateCallback() {
            @Override
            public void onSuccess(String orderId, String createExtra) {
                fixOrderAndPay(itemId, orderId, extraData);
            }

            @Override
            public void onFailure(Throwable error) {
                LogUtil.e(error.getMessage());
            }
        });
    }

    /**
     * Owned consumables left from earlier payments are confirmed and consumed before the new one
     * is bought.
     */
    private void fixOrderAndPay(String itemId, String orderId, String extraData) {
        SamsungUtils.getInstance().queryNoConsumableProduct(orderId, new UnConsumeCallback() {
            @Override
            public void onSuccess(List<OwnedProductVo> items) {
                confirmOrder(items, () -> startPay(itemId, orderId, extraData));
            }

            @Override
            public void onFail(ErrorVo errorVo) {
                // SamsungUtils hands query errors to the pending check's callback only.
            }
        });
    }

    private void startPay(String itemId, String orderId, String extraData) {
        SamsungUtils.getInstance().purchaseProduct(itemId, orderId, new PayResultCallback() {
            @Override
            public void onSuccess(PurchaseVo purchaseVo) {
                confirm(orderId, extraData, purchaseVo.getPurchaseId(), purchaseVo.getItemId(), () -> {
                }, () -> payFailed(NorraViaCommon.ERROR_PAY_REQUEST, orderId, extraData));
            }

            @Override
            public void onFailed(int code, String msg, String orderId) {
                LogUtil.e(msg);
                payFailed(code, orderId, extraData);
            }
        });
    }

    /**
     * The pending check: each owned consumable left from an earlier payment is confirmed under its
     * own order and consumed.
     */
    public void checkOrder() {
        SamsungUtils.getInstance().queryNoConsumableProduct(new UnConsumeCallback() {
            @Override
            public void onSuccess(List<OwnedProductVo> items) {
                confirmOrder(items, () -> {
                });
            }

            @Override
            public void onFail(ErrorVo errorVo) {
                LogUtil.e("Samsung owned list failed:" + errorVo.getErrorString());
            }
        });
    }

    /**
     * Confirms the owned consumables (their extra data is not kept), then runs then once every
     * confirmation has answered. A consumable the server does not confirm stays owned.
     */
    private void confirmOrder(List<OwnedProductVo> items, Runnable then) {
        int[] left = {items.size() + 1};
        Runnable answered = () -> {
            if (--left[0] == 0) {
                then.run();
            }
        };
        for (OwnedProductVo item : items) {
            confirm(item.getPassThroughParam(), "", item.getPurchaseId(), item.getItemId(), answered, answered);
        }
        answered.run();
    }

    /**
     * Confirms a purchase with the server; once confirmed it is consumed, which sends the confirmed
     * OnBuyNotify, and confirmed runs (after the consume request, which Samsung answers first);
     * otherwise failed runs.
     */
    private void confirm(String orderId, String extraData, String purchaseId, String itemId, Runnable confirmed, Runnable failed) {
        PayHttpClient.getInstance().service_confirm_order(orderId, extraData, purchaseId, itemId, new PayHttpClient.CCallback() {
            @Override
            public void onSuccess(Map<String, Object> callbackInfo) {
                SamsungUtils.getInstance().consumePurchase(purchaseId, callbackInfo);
                confirmed.run();
            }

            @Override
            public void onFailed() {
                failed.run();
            }
        });
    }

    /**
     * Report a payment error to Unity
     */
    private void payFailed(int code, String orderId, String extraData) {
        Map<String, Object> payResult = ToUnityResult.getInstance().payResult(code);
        payResult.put("ORDERID", orderId);
        payResult.put("EXTRADATA", extraData);
        ToUnityResult.getInstance().setCallbackInfo(payResult);
    }
}
