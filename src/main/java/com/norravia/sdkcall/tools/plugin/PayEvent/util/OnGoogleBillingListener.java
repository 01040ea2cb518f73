package com.norravia.sdkcall.tools.plugin.PayEvent.util;

import com.norravia.sdkcall.tools.entity.PurchaseInfo;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Map;

/**
 * Callbacks of GoogleBillingUtil, each doing nothing here. isDispatch is true for the listener of
 * the activity that started the call.
 */
public class OnGoogleBillingListener {

    public void onSetupSuccess(boolean isDispatch) {
    }

    public void onQuerySuccess(String skuType, List<ProductDetails> list, boolean isDispatch) {
    }

    public void onPurchaseSuccess(Purchase purchase, boolean isDispatch) {
    }

    /**
     * dataMap is the map handed to consumeAsync with the purchase.
     */
    public void onConsumeSuccess(Purchase purchase, boolean isDispatch, Map<String, Object> dataMap) {
    }

    public void onError(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isDispatch, PurchaseInfo purchaseInfo) {
    }

    public void onBillingNull(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isDispatch, PurchaseInfo purchaseInfo) {
    }

    public void onNoProduct(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isDispatch, PurchaseInfo purchaseInfo) {
    }

    /**
     * responseCode is the billing response code.
     */
    public void onFail(GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isDispatch, PurchaseInfo purchaseInfo, Map<String, Object> dataMap) {
    }
}
