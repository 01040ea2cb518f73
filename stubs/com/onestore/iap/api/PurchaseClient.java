// Stand-in (stubs/) for the ONE store IAP SDK's PurchaseClient. The store keeps a catalog
// (addProduct), the purchases owned and not yet consumed, and those consumed (consumed, for tests).
// launchPurchaseFlowAsync starts an intent for result (request code given, 2001 here) that carries
// the outcome as the store's activity would return it: extras "responseCode" (0 paid, 1 cancelled by
// the user), "purchaseData" and "purchaseSignature". The purchase is paid only when a test called
// setNextPurchasePaid(true) before it. A test returns that intent as the activity result, and
// handlePurchaseData(Intent) hands it to the purchase listener. Every callback is posted to the main
// looper.
package com.onestore.iap.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PurchaseClient {
    public interface ServiceConnectionListener {
        void onConnected();

        void onDisconnected();

        void onErrorNeedUpdateException();
    }

    public interface BillingSupportedListener {
        void onSuccess();

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface QueryPurchaseListener {
        void onSuccess(List<PurchaseData> purchaseDataList, String productType);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface PurchaseFlowListener {
        void onSuccess(PurchaseData purchaseData);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface ConsumeListener {
        void onSuccess(PurchaseData purchaseData);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface QueryProductsListener {
        void onSuccess(List<ProductDetail> productDetails);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    private static final String ACTION_PURCHASE = "com.onestore.iap.PURCHASE";

    private static final Map<String, ProductDetail> products = new LinkedHashMap<>();
    private static final List<PurchaseData> owned = new ArrayList<>();
    /**
     * Every purchase consumed, in order.
     */
    public static final List<PurchaseData> consumed = new ArrayList<>();
    private static boolean nextPurchasePaid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    // Listener of the purchase flow waiting for its activity result.
    private PurchaseFlowListener purchaseFlowListener;

    /**
     * The stand-in signs nothing, so the public key is not used.
     */
    public PurchaseClient(Context context, String base64PublicKey) {
    }

    /**
     * Test call: puts an in-app product into the store's catalog.
     */
    public static void addProduct(String productId, String price) {
        products.put(productId, new ProductDetail(productId, price));
    }

    /**
     * Test call: the next purchase flow is paid (once).
     */
    public static void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    /**
     * Test call: empties the catalog, the owned and consumed purchases.
     */
    public static void reset() {
        products.clear();
        owned.clear();
        consumed.clear();
        nextPurchasePaid = false;
    }

    public void connect(ServiceConnectionListener listener) {
        handler.post(listener::onConnected);
    }

    public void isBillingSupportedAsync(int apiVersion, BillingSupportedListener listener) {
        handler.post(listener::onSuccess);
    }

    /**
     * The purchases owned and not consumed yet.
     */
    public void queryPurchasesAsync(int apiVersion, String productType, QueryPurchaseListener listener) {
        List<PurchaseData> list = new ArrayList<>(owned);
        handler.post(() -> listener.onSuccess(list, productType));
    }

    public void launchPurchaseFlowAsync(int apiVersion, Activity activity, int requestCode, String productId, String productName,
                                        String productType, String devPayload, String gameUserId, boolean promotionApplicable,
                                        PurchaseFlowListener listener) {
        purchaseFlowListener = listener;
        Intent intent = new Intent(ACTION_PURCHASE);
        boolean alreadyOwned = false;
        for (PurchaseData purchase : owned) {
            alreadyOwned |= purchase.getProductId().equals(productId);
        }
        IapResult result = alreadyOwned ? IapResult.RESULT_ITEM_ALREADY_OWNED
                : nextPurchasePaid ? IapResult.RESULT_OK : IapResult.RESULT_USER_CANCELED;
        nextPurchasePaid = false;
        intent.putExtra("responseCode", result.getCode());
        if (result == IapResult.RESULT_OK) {
            Map<String, Object> data = new HashMap<>();
            data.put("orderId", "ONESTORE" + UUID.randomUUID());
            data.put("productId", productId);
            data.put("purchaseTime", System.currentTimeMillis());
            data.put("purchaseToken", UUID.randomUUID().toString());
            data.put("developerPayload", devPayload);
            String json = new JSONObject(data).toString();
            PurchaseData purchase = new PurchaseData(json, Integer.toHexString(json.hashCode()));
            owned.add(purchase);
            intent.putExtra("purchaseData", json).putExtra("purchaseSignature", purchase.getSignature());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Hands the purchase activity's result to the waiting purchase listener; false when no purchase
     * flow waits or there is no intent.
     */
    public boolean handlePurchaseData(Intent data) {
        PurchaseFlowListener listener = purchaseFlowListener;
        if (listener == null || data == null) {
            return false;
        }
        purchaseFlowListener = null;
        IapResult result = IapResult.getResult(data.getIntExtra("responseCode", IapResult.RESULT_ERROR.getCode()));
        if (result == IapResult.RESULT_OK) {
            PurchaseData purchase = new PurchaseData(data.getStringExtra("purchaseData"), data.getStringExtra("purchaseSignature"));
            handler.post(() -> listener.onSuccess(purchase));
        } else {
            handler.post(() -> listener.onError(result));
        }
        return true;
    }

    /**
     * The stand-in never starts a login flow, so there is no login result to take.
     */
    public boolean handleLoginData(Intent data) {
        return false;
    }

    public void consumeAsync(int apiVersion, PurchaseData purchaseData, ConsumeListener listener) {
        handler.post(() -> {
            for (PurchaseData purchase : owned) {
                if (purchase.getPurchaseData().equals(purchaseData.getPurchaseData())) {
                    owned.remove(purchase);
                    consumed.add(purchaseData);
                    listener.onSuccess(purchaseData);
                    return;
                }
            }
            listener.onError(IapResult.RESULT_ITEM_NOT_OWNED);
        });
    }

    /**
     * Details of the catalog products among the ids; unknown ids are left out.
     */
    public void queryProductsAsync(int apiVersion, ArrayList<String> productIds, String productType, QueryProductsListener listener) {
        List<ProductDetail> list = new ArrayList<>();
        for (String id : productIds) {
            if (products.containsKey(id)) {
                list.add(products.get(id));
            }
        }
        handler.post(() -> listener.onSuccess(list));
    }
}
