// Stand-in (stubs/) for the Samsung IAP SDK's IapHelper. The store keeps a catalog (addProduct),
// the products owned and not yet consumed, each with the pass-through parameter of its payment, and
// the purchase ids consumed (consumed, for tests). A payment ends as cancelled by the user unless a
// test called setNextPurchasePaid(true) before it. One payment runs at a time: while one waits for
// its answer, the next is not sent (false), as is one after a test's setNextPaymentNotSent(true).
// Every callback is posted to the main looper, so answers come in the order of the requests.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IapHelper {
    private static final int IAP_ERROR_NONE = 0;
    private static final int IAP_PAYMENT_IS_CANCELED = 1;
    private static final int IAP_ERROR_ALREADY_PURCHASED = -1003;

    private static IapHelper instance;
    // Item id -> consumable.
    private static final Map<String, Boolean> products = new LinkedHashMap<>();
    private static final List<OwnedProductVo> owned = new ArrayList<>();
    /**
     * Every purchase id consumed, in order.
     */
    public static final List<String> consumed = new ArrayList<>();
    private static boolean nextPurchasePaid;
    private static boolean nextPaymentNotSent;
    // A payment waits for its answer.
    private static boolean busy;

    public static IapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IapHelper();
        }
        return instance;
    }

    /**
     * Test call: puts an item into the store's catalog.
     */
    public static void addProduct(String itemId, boolean consumable) {
        products.put(itemId, consumable);
    }

    /**
     * Test call: the next payment is paid (once).
     */
    public static void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    /**
     * Test call: the next payment is not sent (once).
     */
    public static void setNextPaymentNotSent(boolean notSent) {
        nextPaymentNotSent = notSent;
    }

    /**
     * Test call: empties the catalog, the owned products and the consumed ids.
     */
    public static void reset() {
        products.clear();
        owned.clear();
        consumed.clear();
        nextPurchasePaid = false;
        nextPaymentNotSent = false;
        busy = false;
    }

    /**
     * Whether a payment is paid is up to setNextPurchasePaid, so the mode changes nothing here.
     */
    public void setOperationMode(HelperDefine.OperationMode mode) {
    }

    /**
     * Every owned product is an in-app item, so all of them answer any product type.
     */
    public void getOwnedList(boolean showProgressDialog, String productType, OnGetOwnedListListener listener) {
        ArrayList<OwnedProductVo> list = new ArrayList<>(owned);
        post(() -> listener.onGetOwnedProducts(new ErrorVo(IAP_ERROR_NONE, ""), list));
    }

    /**
     * False when another payment still waits for its answer. An item not in the catalog is taken
     * as consumable.
     */
    public boolean startPayment(String itemId, String passThroughParam, boolean showSuccessDialog, OnPaymentListener listener) {
        if (busy || nextPaymentNotSent) {
            nextPaymentNotSent = false;
            return false;
        }
        busy = true;
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        post(() -> {
            busy = false;
            for (OwnedProductVo product : owned) {
                if (product.getItemId().equals(itemId)) {
                    listener.onPayment(new ErrorVo(IAP_ERROR_ALREADY_PURCHASED, "Item already purchased"), null);
                    return;
                }
            }
            if (!paid) {
                listener.onPayment(new ErrorVo(IAP_PAYMENT_IS_CANCELED, "Payment canceled"), null);
                return;
            }
            String purchaseId = UUID.randomUUID().toString();
            owned.add(new OwnedProductVo(itemId, purchaseId, !Boolean.FALSE.equals(products.get(itemId)), passThroughParam));
            listener.onPayment(new ErrorVo(IAP_ERROR_NONE, ""), new PurchaseVo(itemId, purchaseId));
        });
        return true;
    }

    /**
     * purchaseIds is comma-separated.
     */
    public boolean consumePurchasedItems(String purchaseIds, OnConsumePurchasedItemsListener listener) {
        post(() -> {
            ArrayList<ConsumeVo> list = new ArrayList<>();
            for (String id : purchaseIds.split(",")) {
                boolean done = owned.removeIf(product -> product.getPurchaseId().equals(id) && product.getIsConsumable());
                if (done) {
                    consumed.add(id);
                }
                list.add(new ConsumeVo(id, done ? 0 : 1));
            }
            listener.onConsumePurchasedItems(new ErrorVo(IAP_ERROR_NONE, ""), list);
        });
        return true;
    }

    /**
     * productIds is comma-separated item ids or kinds (consumable, non-consumable); empty means all.
     */
    public void getProductsDetails(String productIds, OnGetProductsDetailsListener listener) {
        List<String> ids = Arrays.asList(productIds.split(","));
        ArrayList<ProductVo> list = new ArrayList<>();
        for (Map.Entry<String, Boolean> product : products.entrySet()) {
            if (productIds.isEmpty() || ids.contains(product.getKey()) || ids.contains(product.getValue() ? "consumable" : "non-consumable")) {
                list.add(new ProductVo(product.getKey(), product.getValue()));
            }
        }
        post(() -> listener.onGetProducts(new ErrorVo(IAP_ERROR_NONE, ""), list));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
