// Stand-in (stubs/) for the Google Play Billing Library's BillingClient, in a shape of its own: int
// response codes instead of BillingResult, the listeners nested here. The store keeps a catalog
// (addProduct), the purchases owned and not yet consumed, and those consumed (consumed, for tests).
// A purchase flow ends as cancelled by the user unless a test called setNextPurchasePaid(true) before
// it. Every callback is posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public interface BillingClientStateListener {
        void onBillingSetupFinished(int responseCode);
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(int responseCode, List<ProductDetails> productDetailsList);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(int responseCode, List<Purchase> purchases);
    }

    public interface ConsumeResponseListener {
        void onConsumeResponse(int responseCode, String purchaseToken);
    }

    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    /**
     * Every purchase consumed, in order.
     */
    public static final List<Purchase> consumed = new ArrayList<>();
    private static boolean nextPurchasePaid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    public BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * Test call: puts an in-app product into the store's catalog.
     */
    public static void addProduct(String productId, String formattedPrice, String priceCurrencyCode) {
        products.put(productId, new ProductDetails(productId, formattedPrice, priceCurrencyCode));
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

    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(BillingResponseCode.OK);
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(List<String> productIds, ProductDetailsResponseListener listener) {
        handler.post(() -> {
            List<ProductDetails> list = new ArrayList<>();
            for (String id : productIds) {
                if (ready && products.containsKey(id)) {
                    list.add(products.get(id));
                }
            }
            listener.onProductDetailsResponse(code(), list);
        });
    }

    /**
     * The in-app purchases owned and not yet consumed.
     */
    public void queryPurchasesAsync(PurchasesResponseListener listener) {
        handler.post(() -> listener.onQueryPurchasesResponse(code(), ready ? new ArrayList<>(owned) : new ArrayList<>()));
    }

    /**
     * Plays the purchase screen. Paid, the product becomes owned and the purchase, carrying the
     * developer payload, goes to the PurchasesUpdatedListener; otherwise the user cancels.
     */
    public void launchBillingFlow(Activity activity, ProductDetails productDetails, String developerPayload) {
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        handler.post(() -> {
            String productId = productDetails.getProductId();
            int code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED : owns(productId) ? BillingResponseCode.ITEM_ALREADY_OWNED
                    : paid ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED;
            if (code != BillingResponseCode.OK) {
                purchasesUpdatedListener.onPurchasesUpdated(code, null);
                return;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("orderId", "GPA." + UUID.randomUUID());
            data.put("productIds", new JSONArray(Collections.singletonList(productId)));
            data.put("purchaseState", Purchase.PurchaseState.PURCHASED);
            data.put("purchaseToken", UUID.randomUUID().toString());
            data.put("purchaseTime", System.currentTimeMillis());
            data.put("developerPayload", developerPayload);
            String json = new JSONObject(data).toString();
            Purchase purchase = new Purchase(json, Integer.toHexString(json.hashCode()));
            owned.add(purchase);
            purchasesUpdatedListener.onPurchasesUpdated(BillingResponseCode.OK, Collections.singletonList(purchase));
        });
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        handler.post(() -> {
            for (Purchase purchase : owned) {
                if (ready && purchase.getPurchaseToken().equals(purchaseToken)) {
                    owned.remove(purchase);
                    consumed.add(purchase);
                    listener.onConsumeResponse(BillingResponseCode.OK, purchaseToken);
                    return;
                }
            }
            listener.onConsumeResponse(ready ? BillingResponseCode.ITEM_NOT_OWNED : code(), purchaseToken);
        });
    }

    private static boolean owns(String productId) {
        for (Purchase purchase : owned) {
            if (purchase.getSkus().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    private int code() {
        return ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
    }
}
