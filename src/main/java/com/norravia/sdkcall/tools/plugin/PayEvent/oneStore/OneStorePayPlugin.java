/*
 * Drives a One Store in-app purchase from server order to consumption, and reports payment errors
 * and product queries to Unity through ToUnityResult maps. pay first asks PayHttpClient for the
 * product and then for a server order. Only with that order id does it connect the One Store IAP
 * helper. Purchases still unconsumed on the device are confirmed first, and a fresh purchase is
 * launched only when none remain. Each purchase is confirmed with the server using the order id
 * and extra data parsed from its developer payload, then consumed with the server's callback info.
 * checkOrder repeats the pending-purchase confirmation on its own, and querySkuDetails merges
 * store prices with the local catalog.
 */
package com.norravia.sdkcall.tools.plugin.PayEvent.oneStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.PurchaseInfo;
import com.norravia.sdkcall.tools.entity.SDKSkudetails;
import com.norravia.sdkcall.tools.net.PayHttpClient;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.android.billingclient.api.Purchase;
import com.onestore.iap.api.ProductDetail;
import com.onestore.iap.api.PurchaseData;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The single enum constant holds the one OneStoreIapHelper that every flow below shares, so init,
 * the queries, payment and onActivityResult all act on the same helper.
 */
public enum OneStorePayPlugin {
    INSTANCE;

    private OneStoreIapHelper iapHelper;

    OneStorePayPlugin() {
        iapHelper = new OneStoreIapHelper();
    }

    /**
     * 支付
     */
    public void pay(Activity activity, String skuId, String extraData, String storeId, String serverTag) {
        PayHttpClient.getInstance().service_get_product(new PayHttpClient.PurchaseCallback() {
            @Override
            public void onSuccess(Purchase purchase) {
                // The server product lookup must succeed before an order is created. The order id
                // returned here is carried through every later step and echoed back in error
                // reports as ORDERID.
                PayHttpClient.getInstance().service_create_order(skuId, extraData, storeId, serverTag, new PayHttpClient.CreateCallback() {
                    @Override
                    public void onSuccess(String orderId, String createExtra) {
                        init(activity, skuId, extraData, orderId);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        LogUtil.e(error.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(int callCode) {

            }
        }, 100051);
    }

    /**
     * Initiate connection to OneStore IAP service
     */
    private void init(Activity act, String skuId, String extraData, String orderId) {
        // A connection failure is reported with the helper's own code and message. The need-update
        // case gets a fixed code and message through onErrorNeedUpdateExceptionResponse.
        iapHelper.init(act, new OneStoreIapHelper.OnInitListener() {
            @Override
            public void onSuccess() {
                fixOrderAndPay(act, skuId, extraData, orderId);
            }

            @Override
            public void onError(int errorCode, String message) {
                onErrorResponse(errorCode, message, orderId, extraData);
            }

            @Override
            public void onErrorNeedUpdateException() {
                onErrorNeedUpdateExceptionResponse(act, orderId, extraData);
            }
        });
    }

    /**
     * Confirm pending purchases first, otherwise start a new payment
     */
    private void fixOrderAndPay(Activity act, String skuId, String extraData, String orderId) {
        iapHelper.queryPurchasesAsync(new OneStoreIapHelper.OnQueryPurchasesListener() {

            @Override
            public void onSuccess(List<PurchaseData> list) {
                // When anything is pending, only confirmOrder runs and the requested skuId is not
                // bought in this call, so a later pay call is needed to buy it.
                if (list == null || list.size() <= 0) {
                    startPay(act, skuId, orderId, extraData);
                } else {
                    confirmOrder(list);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                onErrorResponse(errorCode, message, orderId, extraData);
            }

            @Override
            public void onErrorNeedUpdateException() {
                onErrorNeedUpdateExceptionResponse(act, orderId, extraData);
            }
        });
    }

    /**
     * billing
     */
    private void startPay(Activity act, String skuId, String orderId, String extraData) {
        // confirmOrder later reads orderId and extraData back from the purchase's developer
        // payload as PurchaseInfo, so it expects that payload to parse into those values.
        iapHelper.pay(act, skuId, orderId, extraData, new OneStoreIapHelper.OnPayListener() {
            @Override
            public void onSuccess(PurchaseData _purchaseData) {
                // The single result is wrapped in a one-element list so that fresh and pending
                // purchases share confirmOrder.
                List<PurchaseData> list = new ArrayList<>(1);
                list.add(_purchaseData);
                confirmOrder(list);
            }

            @Override
            public void onError(int _errorCode, String _message) {
                onErrorResponse(_errorCode, _message, orderId, extraData);
            }

            @Override
            public void onErrorNeedUpdateException() {
                onErrorNeedUpdateExceptionResponse(act, orderId, extraData);
            }
        });
    }

    /**
     * order confirmation
     */
    private void confirmOrder(List<PurchaseData> list) {

        // Each purchase is confirmed independently. Its server call and its consume run
        // asynchronously, so several confirmations can be in flight at once and finish in any
        // order.
        for (PurchaseData purchase : list) {
            String developerPayload = purchase.getDeveloperPayload();
            // Gson parses the payload into PurchaseInfo, which carries the server order id and
            // extra data given when the purchase began. This is how pending purchases are matched
            // to their orders.
            PurchaseInfo purchaseInfo = NorraViaUtils.getInstance().getGs().fromJson(developerPayload, PurchaseInfo.class);

            PayHttpClient.getInstance().service_confirm_order(purchaseInfo.getDevelopOrderId(),
                    purchaseInfo.getDevelopExtraData(), purchase.getSignature(), purchase.getPurchaseData(),
                    new PayHttpClient.CCallback() {
                        @Override
                        public void onSuccess(Map<String, Object> callbackInfo) {
                            // Consumption starts only after the server accepts the order, with the
                            // server's callbackInfo handed to consumeAsync. A purchase the server
                            // does not accept is left unconsumed here.
                            iapHelper.consumeAsync(purchase, callbackInfo);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
        }

    }

    /**
     * Settles purchases left pending without starting a new payment. It does nothing when offline,
     * and helper errors produce no report to Unity.
     */
    public void checkOrder(Activity act){
        if(!isOnline(act)){
            return;
        }

        iapHelper.init(act, new OneStoreIapHelper.OnInitListener() {
            @Override
            public void onSuccess() {
                iapHelper.queryPurchasesAsync(new OneStoreIapHelper.OnQueryPurchasesListener() {

                    @Override
                    public void onSuccess(List<PurchaseData> list) {
                        // Null, like an empty list, means nothing is pending.
                        if (list != null) {
                            confirmOrder(list);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {

                    }

                    @Override
                    public void onErrorNeedUpdateException() {

                    }
                });
            }

            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onErrorNeedUpdateException() {

            }
        });
    }

    private boolean isOnline(Activity act) {
        // A missing ConnectivityManager counts as offline.
        ConnectivityManager manager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager == null){
            return false;
        }
        // getActiveNetworkInfo returns null when there is no default network, which also counts as
        // offline.
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        return networkinfo != null && networkinfo.isConnected();
    }

    /**
     * Report a payment error to Unity
     */
    private void onErrorResponse(int errorCode, String message, String orderId, String extraData) {
        // payResult supplies the base map. It is filled with the failing code and message plus the
        // order id and extra data, so Unity can tie the error to its order.
        Map<String, Object> payResult = ToUnityResult.getInstance().payResult();
        payResult.put("R_CODE", errorCode);
        payResult.put("R_MSG", message);
        payResult.put("ORDERID", orderId);
        payResult.put("EXTRADATA", extraData);
        ToUnityResult.getInstance().setCallbackInfo(payResult);
    }

    /**
     * Report to Unity that One Store does not support the feature on this device
     */
    private void onErrorNeedUpdateExceptionResponse(Activity act, String orderId, String extraData) {
        Map<String, Object> payResult = ToUnityResult.getInstance().payResult();
        payResult.put("R_CODE", 200270);
        payResult.put("R_MSG", "Requested feature is not supported by One Store on the current device.");
        payResult.put("ORDERID", orderId);
        payResult.put("EXTRADATA", extraData);
        ToUnityResult.getInstance().setCallbackInfo(payResult);
    }

    /**
     * skuId is a JSON array string: for example ["gem_10","gem_50"] becomes a two-element list. If
     * parsing fails partway, the ids read so far are kept and the rest are dropped.
     */
    public void querySkuDetails(String skuId) {
        ArrayList<String> skuIdArray = new ArrayList<>();
        try {
            JSONArray skuIdList = new JSONArray(skuId);
            int length = skuIdList.length();
            for (int i = 0; i < length; i++) {
                skuIdArray.add(skuIdList.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every outcome of the store query ends in querySkuDetailsFromLoc. On either error the
        // store map is null, so all prices come from the local catalog.
        iapHelper.queryProductsAsync(skuIdArray, new OneStoreIapHelper.OnQueryProductsListener() {
            @Override
            public void onSuccess(HashMap<String, ProductDetail> productDetails) {
                querySkuDetailsFromLoc(skuIdArray, productDetails);
            }

            @Override
            public void onError(int errorCode, String message) {
                querySkuDetailsFromLoc(skuIdArray, null);
            }

            @Override
            public void onErrorNeedUpdateException() {
                querySkuDetailsFromLoc(skuIdArray, null);
            }
        });
    }

    /**
     * Builds one entry per id that has store or local data, then sends Unity a single
     * OnQuerySkuDetailsNotify result.
     */
    private void querySkuDetailsFromLoc(ArrayList<String> skuIdArray, HashMap<String, ProductDetail> productDetails) {
        List<HashMap<String, Object>> skudetail = new ArrayList<>();
        Map<String, Object> locSkudetails = NorraViaUtils.getInstance().getStoreSkudetails();

        for (String skuId : skuIdArray) {
            HashMap<String, Object> info = new HashMap<>();
            // Store data wins: an id present in the store map never falls back to local data. If
            // its ProductDetail is null, the id is simply left out.
            if (productDetails != null && productDetails.containsKey(skuId)) {
                ProductDetail productDetail = productDetails.get(skuId);
                if (productDetail != null) {
                    info.put("ID", productDetail.getProductId());
                    // Everything but digits, dots and commas is stripped, so "₩1,200" becomes
                    // "1,200". The currency is always reported as the won sign.
                    info.put("PRICE", productDetail.getPrice().replaceAll("[^\\d.,]", ""));
                    info.put("CURRENCY", "₩");
                    skudetail.add(info);
                }
            } else {
                // Local entries carry a currency code that Currency.getInstance turns into a
                // symbol. Currency.getInstance throws IllegalArgumentException for a code it does
                // not know.
                SDKSkudetails item = (SDKSkudetails) locSkudetails.get(skuId);
                if (item != null) {
                    info.put("ID", item.getProductStoreId());
                    info.put("PRICE", item.getPrice() + "");
                    info.put("CURRENCY", Currency.getInstance(item.getCurrency()).getSymbol());
                    skudetail.add(info);
                }
            }
        }

        Map<String, Object> result = new HashMap<>();
        // With no entries at all, Unity gets the failure code and an empty string in R_SKUS
        // instead of an array.
        if (skudetail.size() == 0) {
            result.put("R_CODE", 200350);
            result.put("R_SKUS", "");
            result.put("R_MSG", "failed.");
        } else {
            result.put("R_CODE", 0);
            result.put("R_SKUS", new JSONArray(skudetail));
            result.put("R_MSG", "success.");
        }

        result.put("METHOD", "OnQuerySkuDetailsNotify");
        ToUnityResult.getInstance().setCallbackInfo(result);
    }

    /**
     * Forwards the host activity's results to the helper, which the helper's flows rely on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        iapHelper.onActivityResult(requestCode, resultCode, data);
    }
}
