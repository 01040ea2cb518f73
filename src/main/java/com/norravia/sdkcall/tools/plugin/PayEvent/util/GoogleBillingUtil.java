package com.norravia.sdkcall.tools.plugin.PayEvent.util;

import android.app.Activity;

import com.norravia.sdkcall.tools.entity.PurchaseInfo;
import com.norravia.sdkcall.tools.plugin.PayEvent.BillingUtils;
import com.norravia.sdkcall.tools.utils.DBUtils;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Wraps the Play billing client: one client for the app, one listener per activity. Only in-app
 * products are sold, and each purchase carries its PurchaseInfo JSON as the developer payload.
 */
public class GoogleBillingUtil {
    private static final GoogleBillingUtil ourInstance = new GoogleBillingUtil();
    private static final String SKU_TYPE_INAPP = "inapp";
    private static String[] inAppSkus = new String[0];
    private static boolean isAutoConsumeAsync = true;

    private final Map<Activity, OnGoogleBillingListener> listeners = new HashMap<>();
    private BillingClient billingClient;
    // Activity and order of the purchase in flight.
    private Activity purchaseActivity;
    private PurchaseInfo purchaseInfo;

    public enum GoogleBillingListenerTag {
        QUERY, PURCHASE, SETUP, COMSUME
    }

    public interface QueryPurchasesCallback {
        void onQueryPurchasesCallback(List<Purchase> purchases);
    }

    public static GoogleBillingUtil getInstance() {
        return ourInstance;
    }

    private GoogleBillingUtil() {
    }

    /**
     * Subscriptions are not sold, so subsSkus is not kept.
     */
    public static void setSkus(String[] inAppSkus, String[] subsSkus) {
        GoogleBillingUtil.inAppSkus = inAppSkus == null ? new String[0] : inAppSkus;
    }

    /**
     * When true, a purchase is consumed as soon as it is reported, without a dataMap.
     */
    public static void setIsAutoConsumeAsync(boolean isAutoConsumeAsync) {
        GoogleBillingUtil.isAutoConsumeAsync = isAutoConsumeAsync;
    }

    /**
     * A second listener for the same activity replaces the first.
     */
    public GoogleBillingUtil addOnGoogleBillingListener(Activity activity, OnGoogleBillingListener listener) {
        listeners.put(activity, listener);
        return this;
    }

    /**
     * Creates and connects the client once; onDestroy drops it.
     */
    public GoogleBillingUtil build(Activity activity) {
        if (billingClient == null) {
            billingClient = new BillingClient(this::onPurchasesUpdated);
            billingClient.startConnection(code -> {
                if (code == BillingResponseCode.OK) {
                    each(activity, (l, d) -> l.onSetupSuccess(d));
                } else {
                    each(activity, (l, d) -> l.onFail(GoogleBillingListenerTag.SETUP, code, d, null, null));
                }
            });
        }
        return this;
    }

    /**
     * Details of the skus given to setSkus; none set, nothing is asked.
     */
    public void queryInventoryInApp(Activity activity) {
        if (inAppSkus.length == 0) {
            return;
        }
        billingClient.queryProductDetailsAsync(Arrays.asList(inAppSkus), (code, list) -> {
            if (code != BillingResponseCode.OK) {
                each(activity, (l, d) -> l.onFail(GoogleBillingListenerTag.QUERY, code, d, null, null));
            } else if (list.isEmpty()) {
                each(activity, (l, d) -> l.onNoProduct(GoogleBillingListenerTag.QUERY, d, null));
            } else {
                each(activity, (l, d) -> l.onQuerySuccess(SKU_TYPE_INAPP, list, d));
            }
        });
    }

    /**
     * The in-app purchases owned and not consumed yet.
     */
    public void queryPurchasesInApp(Activity activity, QueryPurchasesCallback callback) {
        if (billingClient == null) {
            each(activity, (l, d) -> l.onBillingNull(GoogleBillingListenerTag.QUERY, d, null));
            return;
        }
        billingClient.queryPurchasesAsync((code, purchases) -> callback.onQueryPurchasesCallback(purchases));
    }

    public void queryProduct(List<String> skus, BillingUtils.QueryBillingCallback callback) {
        if (billingClient == null) {
            callback.onFailure(BillingResponseCode.SERVICE_DISCONNECTED);
            return;
        }
        billingClient.queryProductDetailsAsync(skus, (code, list) -> {
            if (code == BillingResponseCode.OK) {
                callback.onSuccess(list);
            } else {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Looks the product up, then launches its purchase flow; the outcome comes back through
     * onPurchasesUpdated.
     */
    public void purchaseInApp(Activity activity, String productId, PurchaseInfo purchaseInfo) {
        this.purchaseActivity = activity;
        this.purchaseInfo = purchaseInfo;
        BillingClient client = billingClient;
        if (client == null) {
            purchaseFailed((l, d) -> l.onBillingNull(GoogleBillingListenerTag.PURCHASE, d, purchaseInfo));
            return;
        }
        client.queryProductDetailsAsync(Collections.singletonList(productId), (code, list) -> {
            if (code != BillingResponseCode.OK) {
                purchaseFailed((l, d) -> l.onFail(GoogleBillingListenerTag.PURCHASE, code, d, purchaseInfo, null));
            } else if (list.isEmpty()) {
                purchaseFailed((l, d) -> l.onNoProduct(GoogleBillingListenerTag.PURCHASE, d, purchaseInfo));
            } else {
                client.launchBillingFlow(activity, list.get(0), purchaseInfo.getPurchaseInfo(purchaseInfo));
            }
        });
    }

    private void onPurchasesUpdated(int code, List<Purchase> purchases) {
        if (code == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                each(purchaseActivity, (l, d) -> l.onPurchaseSuccess(purchase, d));
                if (isAutoConsumeAsync) {
                    consumeAsync(purchaseActivity, purchase, null);
                }
            }
        } else {
            PurchaseInfo info = purchaseInfo;
            purchaseFailed((l, d) -> l.onFail(GoogleBillingListenerTag.PURCHASE, code, d, info, null));
        }
    }

    /**
     * The purchase in flight ended unpaid: its order's local record goes, so the sku can be
     * ordered again, and the listeners hear why.
     */
    private void purchaseFailed(BiConsumer<OnGoogleBillingListener, Boolean> call) {
        if (purchaseInfo != null) {
            DBUtils.getInstance().deleteData(purchaseInfo.getDevelopOrderId());
        }
        each(purchaseActivity, call);
    }

    /**
     * dataMap travels with the consume to onConsumeSuccess, or to onFail with COMSUME. A consumed
     * purchase takes the local record of its order (dataMap's ORDERID) with it.
     */
    public void consumeAsync(Activity activity, Purchase purchase, Map<String, Object> dataMap) {
        if (billingClient == null) {
            each(activity, (l, d) -> l.onBillingNull(GoogleBillingListenerTag.COMSUME, d, null));
            return;
        }
        billingClient.consumeAsync(purchase.getPurchaseToken(), (code, purchaseToken) -> {
            if (code == BillingResponseCode.OK) {
                if (dataMap != null && dataMap.get("ORDERID") != null) {
                    DBUtils.getInstance().deleteData(dataMap.get("ORDERID").toString());
                }
                each(activity, (l, d) -> l.onConsumeSuccess(purchase, d, dataMap));
            } else {
                each(activity, (l, d) -> l.onFail(GoogleBillingListenerTag.COMSUME, code, d, null, dataMap));
            }
        });
    }

    /**
     * Drops the activity's listener; with none left the client is closed until the next build.
     */
    public void onDestroy(Activity activity) {
        listeners.remove(activity);
        if (listeners.isEmpty() && billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    // Calls every listener, isDispatch true for the one of the given activity.
    private void each(Activity activity, BiConsumer<OnGoogleBillingListener, Boolean> call) {
        for (Map.Entry<Activity, OnGoogleBillingListener> entry : new ArrayList<>(listeners.entrySet())) {
            call.accept(entry.getValue(), entry.getKey() == activity);
        }
    }
}
