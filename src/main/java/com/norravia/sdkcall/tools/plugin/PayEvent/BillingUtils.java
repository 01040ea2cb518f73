/*
 * Wraps a Google Play billing helper (GoogleBillingUtil) for the SDK and turns its callbacks into
 * result maps for the Unity side. initBilling builds the helper with the configured product ids
 * and an OnMyGoogleBillingListener, then queries in-app inventory. The listener caches the
 * returned ProductDetails in the shared instance's skuDictionary and passes each owned purchase it
 * finds to GooglePayUtils.confirm, which calls handlePurchase to consume it. Errors and consume
 * results leave through ToUnityResult.setCallbackInfo. purchase, handlePurchase and the listener
 * re-run initBilling when googleBillingUtil is still null, so setSkus should be called before the
 * first initBilling.
 */
package com.norravia.sdkcall.tools.plugin.PayEvent;

import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.api.SDKStatus;
import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.PurchaseInfo;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.plugin.PayEvent.util.GoogleBillingUtil;
import com.norravia.sdkcall.tools.plugin.PayEvent.util.OnGoogleBillingListener;
import com.norravia.sdkcall.tools.utils.DBUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingUtils {
    /**
     * Product ids handed to GoogleBillingUtil.setSkus on each initBilling; null until setSkus is
     * called.
     */
    private String[] skus;
    /**
     * Null until initBilling runs with a non-null NorraVia.instance; public, so callers can reach
     * the helper directly.
     */
    public GoogleBillingUtil googleBillingUtil;
    /**
     * Cache from product id to ProductDetails, filled by onQuerySuccess; values are typed Object,
     * so readers must cast.
     */
    private Map<String, Object> skuDictionary;
    /**
     * Shared instance, created on the first getInstance call; the listener reads the dictionary
     * through it.
     */
    private static BillingUtils instance;

    /**
     * Public, so separate instances can exist, but onQuerySuccess always writes into the
     * getInstance() dictionary, not into the dictionary of the instance that owns the listener.
     */
    public BillingUtils() {

    }

    /**
     * Lazily creates the shared instance on first use and returns that same object afterwards.
     */
    public static BillingUtils getInstance(){
        if(instance == null){
            instance = new BillingUtils();
        }
        return instance;
    }

    /**
     * Stores the array reference as given; it takes effect at the next initBilling.
     */
    public void setSkus(String[] skus) {
        this.skus = skus;
    }

    /**
     * Maps a billing response code to the SDK's error code and a readable message, returned as a
     * map with keys R_CODE and R_MSG. Codes -3 to 12 follow Play Billing's BillingResponseCode
     * values; 8001 and 8002 are SDK-specific. Each check is separate, but the values differ, so at
     * most one applies. For example, 7 yields ERROR_GOOGLE_ITEM_ALREADY_OWNED, 0 yields R_CODE 0
     * with "Success.", and an unlisted code such as 99 keeps ERROR_GOOGLE_FAILE with an empty
     * message.
     */
    public static Map<String, Object> getResponseMessage(int code) {
        // Default for any code that none of the checks below match.
        int R_CODE = NorraViaCommon.ERROR_GOOGLE_FAILE;
        String R_MSG = "";
        if (code == 3) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_BILLING_UNAVAILABLE;
            R_MSG = "Billing API version is not supported for the type requested.";
        }
        if (code == 5) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_DEVELOPER_ERROR;
            R_MSG = "Invalid arguments provided to the API.";
        }
        if (code == 6) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_FATAL_ERROR;
            R_MSG = "Fatal error during the API action.";
        }
        if (code == -2) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_FEATURE_NOT_SUPPORTED;
            R_MSG = "Requested feature is not supported by Play Store on the current device.";
        }
        if (code == 7) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_ITEM_ALREADY_OWNED;
            R_MSG = "Failure to purchase since item is already owned.";
        }
        if (code == 8) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_ITEM_NOT_OWNED;
            R_MSG = "Failure to consume since item is not owned.";
        }
        if (code == 4) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_ITEM_UNAVAILABLE;
            R_MSG = "Requested product is not available for purchase.";
        }
        if (code == 0) {
            R_CODE = 0;
            R_MSG = "Success.";
        }
        if (code == -1) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_SERVICE_DISCONNECTED;
            R_MSG = "Play Store service is not connected now - potentially transient state.";
        }
        if (code == 2) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_SERVICE_UNAVAILABLE;
            R_MSG = "Network connection is down.";
        }
        if (code == 1) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_USER_CANCELED;
            R_MSG = "User pressed back or canceled a dialog.";
        }
        if (code == 12) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_NETWORK_ERROR;
            R_MSG = "This error indicates that there was a problem with the network connection between the device and Play systems.";
        }
        if (code == -3) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_SERVICE_TIMEOUT;
            R_MSG = "This error indicates that the request has reached the maximum timeout before Google Play is able to respond. This could be caused, for example, by a delay in the execution of the action requested by the Play Billing Library call.";
        }
        if (code == 8001) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_SDK_GETSKUS_FAILED;
            R_MSG = "Connect playservices success,but sdk get skuid failed.";
        }
        if (code == 8002) {
            R_CODE = NorraViaCommon.ERROR_GOOGLE_CONNECT_FAILED;
            R_MSG = "Connect play Services failed.";
        }
        // Each call builds a new map, so callers can add to it or change it.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("R_CODE", R_CODE);
        resultMap.put("R_MSG", R_MSG);
        return resultMap;
    }

    /**
     * Does nothing while NorraVia.instance is null, so googleBillingUtil stays null until a later
     * call succeeds.
     */
    public void initBilling() {
        if (NorraVia.instance != null) {
            DBUtils.getInstance().creads(NorraVia.instance);
            GoogleBillingUtil.setSkus(skus, null);
            // Passes false for auto-consume; in the flow shown here, consumption goes through
            // handlePurchase after GooglePayUtils.confirm gets a server answer.
            GoogleBillingUtil.setIsAutoConsumeAsync(false);
            // Each initBilling call registers a new listener object; build returns the helper that
            // is stored in the field.
            googleBillingUtil = GoogleBillingUtil.getInstance().addOnGoogleBillingListener(NorraVia.instance, new OnMyGoogleBillingListener()).build(NorraVia.instance);
            if (googleBillingUtil != null) {
                // Queries in-app inventory; onQuerySuccess then handles the returned product
                // details.
                googleBillingUtil.queryInventoryInApp(NorraVia.instance);
            }
        }
    }

    /**
     * Non-static inner class, so googleBillingUtil and initBilling below refer to the BillingUtils
     * that created the listener. Each callback calls super first, then logs or reports.
     */
    public class OnMyGoogleBillingListener extends OnGoogleBillingListener {
        @Override
        public void onSetupSuccess(boolean isDispatch) {
            super.onSetupSuccess(isDispatch);
            LogUtil.e("初始化成功");
        }

        @Override
        public void onQuerySuccess(String skuType, List<ProductDetails> list, boolean isDispatch) {
            super.onQuerySuccess(skuType, list, isDispatch);
            // A null or empty list is only logged, so neither the cache update nor the
            // owned-purchase check below runs.
            if (list != null && list.size() > 0) {
                if (list != null && list.size() > 0) {
                    for (ProductDetails skuDetail : list) {
                        String skuId = skuDetail.getProductId();
                        String price = skuDetail.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        // Logs the id, the formatted price, and that price with its currency
                        // symbol removed; for example, "$0.99" with code USD gives "0.99" when the
                        // default locale's symbol is "$".
                        LogUtil.e("SkuDetails: put sku == " + skuId + "," + price + "," + price.replace(Currency.getInstance(skuDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode()).getSymbol(), ""));
                        // Keeps only the first ProductDetails seen for an id; later queries with
                        // the same id leave the cached entry as it is.
                        if (!BillingUtils.getInstance().getSkuDictionary().containsKey(skuId)) {
                            BillingUtils.getInstance().getSkuDictionary().put(skuId, skuDetail);
                        }
                    }
                }
                // With no helper, initialization runs again instead of the owned-purchase check.
                if (googleBillingUtil == null) {
                    initBilling();
                } else {
                    // Looks up the purchases the account already owns and confirms each one, so
                    // purchases left unconsumed from earlier also reach GooglePayUtils.confirm.
                    googleBillingUtil.queryPurchasesInApp(NorraVia.instance, new GoogleBillingUtil.QueryPurchasesCallback() {
                        @Override
                        public void onQueryPurchasesCallback(List<Purchase> purchasesList) {
                            if (purchasesList != null && purchasesList.size() > 0) {
                                for (int i = 0; i < purchasesList.size(); i++) {
                                    GooglePayUtils.INSTANCE.confirm(purchasesList.get(i));
                                }
                            }
                        }
                    });
                }
            } else {
                LogUtil.e("SkuDetails: list == null");
            }
        }

        @Override
        public void onPurchaseSuccess(Purchase purchase, boolean isDispatch) {
            super.onPurchaseSuccess(purchase, isDispatch);
            // The purchase passed in is only logged. Confirmation works from a fresh query of
            // owned purchases, so every owned item goes through GooglePayUtils.confirm, not only
            // this one.
            if (googleBillingUtil == null) {
                initBilling();
            } else {
                LogUtil.e("purchase developToken:" + purchase.getDeveloperPayload());
                googleBillingUtil.queryPurchasesInApp(NorraVia.instance, new GoogleBillingUtil.QueryPurchasesCallback() {
                    @Override
                    public void onQueryPurchasesCallback(List<Purchase> purchasesList) {
                        for (int i = 0; i < purchasesList.size(); i++) {
                            GooglePayUtils.INSTANCE.confirm(purchasesList.get(i));
                        }
                    }
                });
            }
        }

        @Override
        public void onConsumeSuccess(Purchase purchase, boolean isDispatch, Map<String, Object> dataMap) {
            super.onConsumeSuccess(purchase, isDispatch, dataMap);
            // With a null dataMap nothing reaches Unity for this consume; the no-record branch of
            // GooglePayUtils.confirm calls handlePurchase with null.
            if (dataMap != null) {
                ToUnityResult.getInstance().setCallbackInfo(dataMap);
            }
        }

        @Override
        public void onError(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isDispatch, PurchaseInfo extraInfo) {
            super.onError(tag, isDispatch, extraInfo);
            LogUtil.d("onError onError onError onError");
            // Starts from payResult() and overwrites R_CODE and R_MSG; the order id and extra data
            // are added only when extraInfo is present.
            Map<String, Object> resultMap = ToUnityResult.getInstance().payResult();
            resultMap.put("R_CODE", NorraViaCommon.ERROR_PAY_CHANNEL_FAIL);
            resultMap.put("R_MSG", tag + ", failed:" + "onError");
            if (extraInfo != null) {
                resultMap.put("ORDERID", extraInfo.getDevelopOrderId());
                resultMap.put("EXTRADATA", extraInfo.getDevelopExtraData());
            }
            ToUnityResult.getInstance().setCallbackInfo(resultMap);
        }


        @Override
        public void onBillingNull(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isDispatch, PurchaseInfo purchaseInfo) {
            super.onBillingNull(tag, isDispatch, purchaseInfo);
            LogUtil.d("onBillingNull onBillingNull onBillingNull onBillingNull");
            // Same shape as onError, but reports ERROR_GOOGLE_CONNECT_FAILED.
            Map<String, Object> resultMap = ToUnityResult.getInstance().payResult();
            resultMap.put("R_CODE", NorraViaCommon.ERROR_GOOGLE_CONNECT_FAILED);
            resultMap.put("R_MSG", tag + ", failed:" + "onBillingNull");
            if (purchaseInfo != null) {
                resultMap.put("ORDERID", purchaseInfo.getDevelopOrderId());
                resultMap.put("EXTRADATA", purchaseInfo.getDevelopExtraData());
            }
            ToUnityResult.getInstance().setCallbackInfo(resultMap);
        }

        @Override
        public void onNoProduct(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isDispatch, PurchaseInfo purchaseInfo) {
            super.onNoProduct(tag, isDispatch, purchaseInfo);
            LogUtil.d("onNoProduct onNoProduct onNoProduct onNoProduct");
            // Same shape again, reporting ERROR_GOOGLE_SDK_GETSKUS_FAILED.
            Map<String, Object> resultMap = ToUnityResult.getInstance().payResult();
            resultMap.put("R_CODE", NorraViaCommon.ERROR_GOOGLE_SDK_GETSKUS_FAILED);
            resultMap.put("R_MSG", tag + ", failed:" + "onNoProduct");
            if (purchaseInfo != null) {
                resultMap.put("ORDERID", purchaseInfo.getDevelopOrderId());
                resultMap.put("EXTRADATA", purchaseInfo.getDevelopExtraData());
            }
            ToUnityResult.getInstance().setCallbackInfo(resultMap);
        }

        @Override
        public void onFail(GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isDispatch, PurchaseInfo purchaseInfo, Map<String, Object> dataMap) {
            super.onFail(tag, responseCode, isDispatch, purchaseInfo, dataMap);
            LogUtil.d("onFail onFail onFail onFail onFail");
            Map<String, Object> resultMap = ToUnityResult.getInstance().payResult();
            // messageMap is computed before the status check but is used only after it.
            Map<String, Object> messageMap = getResponseMessage(responseCode);
            // Failures while the SDK status is not SDKStatus.PAY are dropped, with no callback to
            // Unity.
            if (NorraVia.status != SDKStatus.PAY) {
                return;
            }
            // Consume failures send dataMap as it is, not a response-code map; with a null dataMap
            // only the log line remains.
            if (tag == GoogleBillingUtil.GoogleBillingListenerTag.COMSUME) {
                LogUtil.e("200401;Payment consume failed:Google:" + dataMap);
                if (dataMap != null) {
                    ToUnityResult.getInstance().setCallbackInfo(dataMap);
                }
                return;
            }
            if (tag == GoogleBillingUtil.GoogleBillingListenerTag.SETUP) {
                for (String key : messageMap.keySet()) {
                    resultMap.put(key, messageMap.get(key));
                }
            }
            // Copies R_CODE and R_MSG over the payResult defaults; for example, responseCode 1
            // gives ERROR_GOOGLE_USER_CANCELED and "User pressed back or canceled a dialog."
            for (String key : messageMap.keySet()) {
                resultMap.put(key, messageMap.get(key));
            }
            if (purchaseInfo != null) {
                resultMap.put("ORDERID", purchaseInfo.getDevelopOrderId());
                resultMap.put("EXTRADATA", purchaseInfo.getDevelopExtraData());
            }
            ToUnityResult.getInstance().setCallbackInfo(resultMap);
        }
    }

    /**
     * Requires an earlier successful initBilling, because googleBillingUtil is used here without
     * lazy initialization.
     */
    public void queryProduct(List<String> skus, QueryBillingCallback callback) {
        googleBillingUtil.queryProduct(skus, callback);
    }

    /**
     * Callback for queryProduct: onSuccess receives the product details, and onFailure receives
     * the raw response code, which getResponseMessage can translate.
     */
    public interface QueryBillingCallback {
        /**
         * Google查询商品SKU成功回调
         *
         * @param products
         */
        void onSuccess(List<ProductDetails> products);

        /**
         * Google查询商品SKU失败回调
         *
         * @param BillingResultResponseCode google定义的错误code
         */
        void onFailure(int BillingResultResponseCode);
    }

    /**
     * Tries initBilling first when no helper exists. purchaseInApp then runs against
     * NorraVia.instance with purchaseInfo, which pay builds from the server order id and the extra
     * data.
     */
    public void purchase(String GoogleProductID, PurchaseInfo purchaseInfo) {
        LogUtil.e("google pay skuId:" + GoogleProductID + "\n" + purchaseInfo.toString());
        if (googleBillingUtil == null) {
            initBilling();
        }
        googleBillingUtil.purchaseInApp(NorraVia.instance, GoogleProductID, purchaseInfo);
    }

    /**
     * Creates the map on first access, so this getter never returns null.
     */
    public Map<String, Object> getSkuDictionary() {
        if (skuDictionary == null) {
            skuDictionary = new HashMap<>();
        }
        return skuDictionary;
    }

    /**
     * Replaces the whole cache; passing null makes the next getSkuDictionary call start a new
     * empty map.
     */
    public void setSkuDictionary(Map<String, Object> skuDictionary) {
        this.skuDictionary = skuDictionary;
    }

    /**
     * Consumes the purchase with dataMap passed alongside it to consumeAsync; the consume
     * callbacks above are where a result map reaches Unity.
     */
    public void handlePurchase(Purchase purchase, Map<String, Object> dataMap) {
        if (googleBillingUtil == null) {
            initBilling();
        }
        googleBillingUtil.consumeAsync(NorraVia.instance, purchase, dataMap);
    }

    /**
     * Releases the helper only if it was built; the field still holds its reference afterwards.
     */
    public void onDestory() {
        if (googleBillingUtil != null) {
            googleBillingUtil.onDestroy(NorraVia.instance);
        }
    }

}
