package com.norravia.sdkcall.tools.net;

import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.api.SDKStatus;
import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.entity.PayCreateOrderParams;
import com.norravia.sdkcall.tools.entity.ProductBeans;
import com.norravia.sdkcall.tools.entity.SDKSkudetails;
import com.norravia.sdkcall.tools.plugin.PayEvent.PayUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK server's pay calls: products, orders and their confirmation.
 */
public class PayHttpClient {
    private static final PayHttpClient ourInstance = new PayHttpClient();

    public static PayHttpClient getInstance() {
        return ourInstance;
    }

    private PayHttpClient() {
    }

    public interface CreateCallback {
        void onSuccess(String orderId, String extra);

        void onFailure(Throwable error);
    }

    public interface CCallback {
        /**
         * callbackInfo is the OnBuyNotify map of the confirmed order, to be sent once the store
         * purchase is consumed.
         */
        void onSuccess(Map<String, Object> callbackInfo);

        void onFailed();
    }

    public interface PurchaseCallback {
        /**
         * No store purchase exists at this step, so purchase is null.
         */
        void onSuccess(Purchase purchase);

        void onFailure(int code);
    }

    /**
     * Asks the products of the pay store and keeps them, with their SDKSkudetails keyed by store
     * product id. When the caller is a purchase (action 100051), a failure also reaches the game
     * as OnBuyNotify with the code.
     */
    public void service_get_product(PurchaseCallback callback, int action) {
        HttpClient.getInstance().post(NorraViaCommon.NET_SERVICE_PAY_GETPRODUCT,
                HttpClient.params("storeId", NorraViaUtils.getInstance().getPay_storeId()), (code, json) -> {
                    if (code != 0) {
                        if (action == NorraViaCommon.ACTION_GOOGLE_PAY) {
                            ToUnityResult.getInstance().setCallbackInfo(ToUnityResult.getInstance().payResult(code));
                        }
                        callback.onFailure(code);
                        return;
                    }
                    List<ProductBeans.ProductsBean> products = NorraViaUtils.getInstance().getGs().fromJson(json, ProductBeans.class).getProducts();
                    Map<String, Object> skuDetails = new HashMap<>();
                    for (ProductBeans.ProductsBean product : products) {
                        SDKSkudetails details = new SDKSkudetails();
                        details.setProductId(product.getProductId());
                        details.setProductStoreId(product.getStoreProductId());
                        details.setStore_id(product.getStoreId());
                        details.setPrice(product.getPrice());
                        details.setCurrency(product.getCurrency());
                        skuDetails.put(product.getStoreProductId(), details);
                    }
                    NorraViaUtils.getInstance().setProductsBeanList(products);
                    NorraViaUtils.getInstance().setStoreSkudetails(skuDetails);
                    callback.onSuccess(null);
                });
    }

    /**
     * Creates a server order for the product in the pay store. The third argument is the caller's
     * store or product name (it differs between callers), so the pay store is sent instead. A
     * failure reaches the game as OnBuyNotify with the server's code (or 100404).
     */
    public void service_create_order(String skuId, String extraData, String storeId, String serverTag, CreateCallback callback) {
        NorraVia.status = SDKStatus.PAY;
        HttpClient.getInstance().post(NorraViaCommon.NET_SERVICE_PAY_CREATEORDER,
                HttpClient.params("accessToken", NorraViaUtils.getInstance().getAccessToken(), "productId", skuId,
                        "storeId", NorraViaUtils.getInstance().getPay_storeId(), "extraData", extraData, "serverTag", serverTag), (code, json) -> {
                    if (code == 0) {
                        PayCreateOrderParams order = NorraViaUtils.getInstance().getGs().fromJson(json, PayCreateOrderParams.class);
                        PayUtils.getInstance().setPayCreateOrderParams(order);
                        callback.onSuccess(order.getOrderId(), order.getExtraData());
                        return;
                    }
                    callback.onFailure(new Exception("createOrder failed: " + code));
                    Map<String, Object> info = ToUnityResult.getInstance().payResult(code);
                    info.put("EXTRADATA", extraData);
                    ToUnityResult.getInstance().setCallbackInfo(info);
                });
    }

    /**
     * Confirms a paid order with the store's proof: signature and purchase data (Google Play, ONE
     * store) or receipt id and user id (Amazon).
     */
    public void service_confirm_order(String orderId, String extraData, String signature, String receiptData, CCallback callback) {
        HttpClient.getInstance().post(NorraViaCommon.NET_SERVICE_PAY_CONFIMORDER,
                HttpClient.params("orderId", orderId, "signature", signature, "receiptData", receiptData), (code, json) -> {
                    if (code != 0) {
                        LogUtil.e("confirmOrder " + orderId + " failed: " + code);
                        callback.onFailed();
                        return;
                    }
                    Map<String, Object> info = ToUnityResult.getInstance().payResult(0);
                    info.put("ORDERID", orderId);
                    info.put("EXTRADATA", extraData);
                    callback.onSuccess(info);
                });
    }

    /**
     * Records a message (e.g. why the order failed) on the server's order; the answer is only
     * logged.
     */
    public void service_set_order_meta(String orderId, String msg) {
        HttpClient.getInstance().post(NorraViaCommon.NET_SERVICE_PAY_SETORDERMETA,
                HttpClient.params("orderId", orderId, "msg", msg), (code, json) -> {
                });
    }
}
