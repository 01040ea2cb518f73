/*
 * Runs the Google Play payment flow as an enum singleton. pay asks the server for an order and
 * saves a local SkuDatas record keyed by the store product id. Only after an insert result of 1
 * does it start the Play purchase through BillingUtils. confirm receives owned purchases from the
 * billing listener and matches each to the local record by its first product id. It reports states
 * other than purchased; otherwise it sends the signature and original JSON to the server and
 * consumes the purchase through BillingUtils.handlePurchase once the server succeeds. The static
 * isConfirm flag links the two steps: pay clears it, and the first confirm after that sets it.
 */
package com.norravia.sdkcall.tools.plugin.PayEvent;

import android.text.TextUtils;

import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.PurchaseInfo;
import com.norravia.sdkcall.tools.entity.SkuDatas;
import com.norravia.sdkcall.tools.net.PayHttpClient;
import com.norravia.sdkcall.tools.plugin.AppEvents.NorraViaAnalyticsPlugin;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.DBUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.android.billingclient.api.Purchase;

import java.util.Map;

public enum GooglePayUtils {
    INSTANCE;
    private boolean isPaying;
    /**
     * Last server order id stored by pay; getOrderID returns "" in place of null.
     */
    private String orderID;
    /**
     * Guards confirm: set by the first confirm after pay starts an order. While true, confirm still
     * handles non-PURCHASED purchases that have a local record, but sends nothing else to the
     * server. pay clears it, so each new purchase is confirmed.
     */
    public static boolean isConfirm = false;


    GooglePayUtils() {

    }
    /**
     * Delegates to BillingUtils, which does nothing until NorraVia.instance is set.
     */
    public void initGooglePay() {
        BillingUtils.getInstance().initBilling();
    }

    public void onDestory() {
        BillingUtils.getInstance().onDestory();
    }


    /**
     * skuID is the SDK's product id; getGoogleStoreProductID maps it to the Play product id used
     * both for the local record and for the purchase.
     */
    public void pay(String skuID, String extraData, String productID, String customKey) {
        // Cleared before the order is created, so an earlier confirm does not cause this
        // purchase's confirm to be skipped.
        isConfirm = false;
        PayHttpClient.getInstance().service_create_order(skuID, extraData, productID, customKey, new PayHttpClient.CreateCallback() {
            @Override
            public void onSuccess(String orderId, String extraInfo) {
                // Stored before the database insert, so getOrderID returns this order even if the
                // purchase never launches.
                GooglePayUtils.INSTANCE.setOrderID(orderId);
                PurchaseInfo purchaseInfo = new PurchaseInfo(orderId, extraData);
                purchaseInfo.getPurchaseInfo(purchaseInfo);
                SkuDatas skuDatas = new SkuDatas();
                // confirm later looks up this store id with selectisData and matches it against
                // the purchase's first product id.
                skuDatas.setSkuId(NorraViaUtils.getInstance().getGoogleStoreProductID(skuID));
                skuDatas.setExtraData(extraData);
                skuDatas.setOrderId(orderId);
                skuDatas.setAccessToken(NorraViaUtils.getInstance().getAccessToken());
                DBUtils.getInstance().insertData(skuDatas, new DBUtils.InsertReaultCallback() {
                    @Override
                    public void onInsertReault(int resultCode) {
                        // An insert result of -2 ends the flow: R_CODE 200280 goes to Unity and no
                        // Play purchase starts. A result of 1 launches the purchase, and any other
                        // result does nothing further.
                        if (resultCode == -2) {
                            Map<String, Object> resultMap = ToUnityResult.getInstance().payResult();
                            resultMap.put("R_CODE", 200280);
                            resultMap.put("ORDERID", orderId);
                            resultMap.put("EXTRADATA", extraData);
                            ToUnityResult.getInstance().setCallbackInfo(resultMap);
                        } else if (resultCode == 1) {
                            BillingUtils.getInstance().purchase(NorraViaUtils.getInstance().getGoogleStoreProductID(skuID), purchaseInfo);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure to create the order is only logged; no callback goes to Unity from
                // here.
                LogUtil.e(e.getMessage());
            }
        });
    }

    /**
     * Runs for each owned purchase found after the inventory or purchase callbacks. The sdk order
     * id and extra data used for confirmation come, in order of preference, from the developer
     * payload parsed as PurchaseInfo (branch A), the raw payload (B), or the local record (C).
     * With none of these, the purchase is consumed without server confirmation (D).
     */
    public void confirm(Purchase purchase) {
        // Holds the purchase's first product id, not a purchase token; it stays "" when the list
        // is null, empty or starts with null.
        String token = "";
        if (purchase.getSkus() != null && purchase.getSkus().size() > 0 && purchase.getSkus().get(0) != null) {
            token = purchase.getSkus().get(0);
        }
        if (TextUtils.isEmpty(token) || (purchase.getSkus() != null && purchase.getSkus().size() > 1)) {
            LogUtil.e("confirm-skus:" + purchase.getSkus().toString());
        }
        // No lookup is done for an empty id, so skuData is null in that case.
        SkuDatas skuData = TextUtils.isEmpty(token) ? null : DBUtils.getInstance().selectisData(token);
        // Runs before the isConfirm check, so a purchase that is not PURCHASED (for example
        // PENDING) and has a local record is always reported and consumed with R_CODE 200220.
        // Without a record, such a purchase falls through to the normal path.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED && skuData != null) {
            PayHttpClient.getInstance().service_set_order_meta(skuData.getOrderId(), "Purchase state is " + purchase.getPurchaseState());
            NorraViaAnalyticsPlugin.getInstance().check_order_failed(skuData.getOrderId(), purchase.getOrderId(), "confirm_order:," + "Purchase:" + purchase);
            Map<String, Object> resultMap = ToUnityResult.getInstance().payResult();
            resultMap.put("R_CODE", 200220);
            resultMap.put("R_MSG", "Purchase state is " + purchase.getPurchaseState());
            resultMap.put("ORDERID", skuData.getOrderId());
            resultMap.put("EXTRADATA", skuData.getExtraData());
            BillingUtils.getInstance().handlePurchase(purchase, resultMap);
            return;
        }
        // Only the first purchase that reaches this point after pay is confirmed; later ones in
        // the same query loop return here until pay runs again.
        if (isConfirm) return;
        isConfirm = true;
        LogUtil.e(skuData == null ? "没有充值记录" : "充值记录:" + skuData.toString());

        String developerPayload = purchase.getDeveloperPayload();
        if (!TextUtils.isEmpty(developerPayload)) {
            try {
                PurchaseInfo purchaseInfo = NorraViaUtils.getInstance().getGs().fromJson(developerPayload, PurchaseInfo.class);
                PayHttpClient.getInstance().service_confirm_order(purchaseInfo.getDevelopOrderId(), purchaseInfo.getDevelopExtraData(), purchase.getSignature(), purchase.getOriginalJson(), new PayHttpClient.CCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> dataMap) {
                        BillingUtils.getInstance().handlePurchase(purchase, dataMap);
                    }

                    @Override
                    public void onFailed() {
                        // Failure counter kept in shared preferences under the Play order id,
                        // defaulting to 1. The first failure reports confirm_count 1 and stores 2,
                        // the next reports 2, and so on.
                        int confirm_count = (int) NorraViaUtils.getInstance().getSp().getSharedPreference(purchase.getOrderId(), 1);
                        PayHttpClient.getInstance().service_set_order_meta(purchaseInfo.getDevelopOrderId(), "订单确认失败A.");
                        String msg = "confirm_order_A:" + "confirm_count:" + confirm_count + "," +
                                "channel_order_id:" + purchase.getOrderId() + "," +
                                "sdk_order_id:" + purchaseInfo.getDevelopOrderId() + "," +
                                "purchase_signature:" + purchase.getSignature() + "," +
                                "purchase_original_json:" + purchase.getOriginalJson();
                        NorraViaAnalyticsPlugin.getInstance().check_order_failed(purchaseInfo.getDevelopOrderId(), purchase.getOrderId(), msg);
                        LogUtil.w(msg);
                        NorraViaUtils.getInstance().getSp().put(purchase.getOrderId(), confirm_count + 1);
                    }
                });
            } catch (Exception e) {
                // Reached when anything in the try block throws, such as a payload that is not
                // PurchaseInfo JSON; the raw payload is then sent as the sdk order id, with empty
                // extra data.
                PayHttpClient.getInstance().service_confirm_order(developerPayload, "", purchase.getSignature(), purchase.getOriginalJson(), new PayHttpClient.CCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> dataMap) {
                        BillingUtils.getInstance().handlePurchase(purchase, dataMap);
                    }

                    @Override
                    public void onFailed() {
                        // Same counter scheme as branch A, keyed by the Play order id.
                        int confirm_count = (int) NorraViaUtils.getInstance().getSp().getSharedPreference(purchase.getOrderId(), 1);
                        PayHttpClient.getInstance().service_set_order_meta(developerPayload, "订单确认失败B.");
                        String msg = "confirm_order_B:" + "confirm_count:" + confirm_count + "," +
                                "channel_order_id:" + purchase.getOrderId() + "," +
                                "sdk_order_id:" + developerPayload + "," +
                                "purchase_signature:" + purchase.getSignature() + "," +
                                "purchase_original_json:" + purchase.getOriginalJson();
                        NorraViaAnalyticsPlugin.getInstance().check_order_failed(developerPayload, purchase.getOrderId(), msg);
                        LogUtil.w(msg);
                        NorraViaUtils.getInstance().getSp().put(purchase.getOrderId(), confirm_count + 1);
                    }
                });
            }
        } else if (skuData != null) {
            // No payload, so the order id and extra data saved by pay are used.
            PayHttpClient.getInstance().service_confirm_order(skuData.getOrderId(), skuData.getExtraData(), purchase.getSignature(), purchase.getOriginalJson(), new PayHttpClient.CCallback() {
                @Override
                public void onSuccess(Map<String, Object> dataMap) {
                    BillingUtils.getInstance().handlePurchase(purchase, dataMap);
                }

                @Override
                public void onFailed() {
                    int confirm_count = (int) NorraViaUtils.getInstance().getSp().getSharedPreference(purchase.getOrderId(), 1);
                    PayHttpClient.getInstance().service_set_order_meta(skuData.getOrderId(), "订单确认失败C.");
                    String msg = "confirm_order_C:" + "confirm_count:" + confirm_count + "," +
                            "channel_order_id:" + purchase.getOrderId() + "," +
                            "sdk_order_id:" + skuData.getOrderId() + "," +
                            "purchase_signature:" + purchase.getSignature() + "," +
                            "purchase_original_json:" + purchase.getOriginalJson();
                    NorraViaAnalyticsPlugin.getInstance().check_order_failed(skuData.getOrderId(), purchase.getOrderId(), msg);
                    LogUtil.w(msg);
                    NorraViaUtils.getInstance().getSp().put(purchase.getOrderId(), confirm_count + 1);
                }
            });

        } else {
            // Consumes with a null dataMap, so onConsumeSuccess forwards nothing to Unity; the
            // purchase is only reported to analytics, with an empty sdk order id.
            BillingUtils.getInstance().handlePurchase(purchase, null);
            NorraViaAnalyticsPlugin.getInstance().check_order_failed("", purchase.getOrderId(), "confirm_order_D:" + "confirmCount:," + "Purchase:" + purchase);
            LogUtil.w("confirm_order_D:" + "confirm_count:," +
                    "channel_order_id:" + purchase.getOrderId() + "," +
                    "sdk_order_id:," +
                    "purchase_signature:" + purchase.getSignature() + "," +
                    "purchase_original_json:" + purchase.getOriginalJson());
        }
    }

    /**
     * Never returns null; a missing or empty id yields "".
     */
    public String getOrderID() {
        if (TextUtils.isEmpty(orderID)) {
            return "";
        }
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public boolean isPaying() {
        return isPaying;
    }

    public void setPaying(boolean paying) {
        isPaying = paying;
    }

}
