// Stand-in (stubs/) for the Amazon Appstore IAP SDK's PurchasingService. The store keeps a catalog of
// consumable SKUs (addProduct), the receipts not yet fulfilled, which the purchase updates return,
// and the receipt ids fulfilled (fulfilled, for tests); its user is made up once per run. A purchase
// ends FAILED (the user cancelled) unless a test called setNextPurchasePaid(true) before it. Answers
// go to the registered listener, posted to the main looper.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PurchasingService {
    private static final UserData user = new UserData("amzn1.account." + UUID.randomUUID(), Locale.getDefault().getCountry());
    private static final Set<String> products = new LinkedHashSet<>();
    /**
     * Every receipt id fulfilled, in order.
     */
    public static final List<String> fulfilled = new ArrayList<>();
    private static final List<Receipt> unfulfilled = new ArrayList<>();
    private static boolean nextPurchasePaid;
    private static PurchasingListener listener;

    /**
     * Test call: puts a consumable SKU into the store's catalog.
     */
    public static void addProduct(String sku) {
        products.add(sku);
    }

    /**
     * Test call: the next purchase is paid (once).
     */
    public static void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    /**
     * Test call: a receipt of the sku bought outside this run, not yet fulfilled.
     */
    public static void addReceipt(String sku) {
        unfulfilled.add(new Receipt(UUID.randomUUID().toString(), sku, ProductType.CONSUMABLE, false));
    }

    /**
     * Test call: the receipts not yet fulfilled are canceled (refunded).
     */
    public static void cancelReceipts() {
        unfulfilled.replaceAll(r -> new Receipt(r.getReceiptId(), r.getSku(), r.getProductType(), true));
    }

    /**
     * Test call: empties the catalog and the receipts.
     */
    public static void reset() {
        products.clear();
        fulfilled.clear();
        unfulfilled.clear();
        nextPurchasePaid = false;
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static void getUserData() {
        post(() -> listener.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.SUCCESSFUL, user)));
    }

    /**
     * Every receipt not yet fulfilled, whatever reset says.
     */
    public static void getPurchaseUpdates(boolean reset) {
        List<Receipt> receipts = new ArrayList<>(unfulfilled);
        post(() -> listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, user, receipts)));
    }

    /**
     * The catalog products among the skus; the other skus are unavailable.
     */
    public static void getProductData(Set<String> skus) {
        Map<String, Product> productData = new HashMap<>();
        Set<String> unavailableSkus = new HashSet<>();
        for (String sku : skus) {
            if (products.contains(sku)) {
                productData.put(sku, new Product(sku));
            } else {
                unavailableSkus.add(sku);
            }
        }
        post(() -> listener.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.SUCCESSFUL, productData, unavailableSkus)));
    }

    /**
     * Paid, a new consumable receipt comes back; unpaid FAILED, an unknown sku INVALID_SKU.
     */
    public static void purchase(String sku) {
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        PurchaseResponse response = !products.contains(sku) ? new PurchaseResponse(PurchaseResponse.RequestStatus.INVALID_SKU, user, null)
                : !paid ? new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, user, null)
                : new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL, user, new Receipt(UUID.randomUUID().toString(), sku, ProductType.CONSUMABLE, false));
        if (response.getReceipt() != null) {
            unfulfilled.add(response.getReceipt());
        }
        post(() -> listener.onPurchaseResponse(response));
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult fulfillmentResult) {
        fulfilled.add(receiptId);
        unfulfilled.removeIf(r -> r.getReceiptId().equals(receiptId));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
