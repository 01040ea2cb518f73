/*
 * Wraps a ONE store PurchaseClient for the SDK. init connects to the store service and then checks
 * billing support at API version 5. Only after that do the product query, purchase query, purchase
 * flow and consume calls have a client to run on, since only init assigns purchaseClient. Each
 * store callback is passed on to one of the small listener interfaces at the end. Store results
 * are turned into SDK error codes by getErrorCode, with a default code picked by each caller. The
 * purchase and login screens come back through onActivityResult, which hands their Intent data
 * back to the same client.
 */
package com.norravia.sdkcall.tools.plugin.PayEvent.oneStore;

import android.app.Activity;
import android.content.Intent;

import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.PurchaseInfo;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.onestore.iap.api.IapEnum;
import com.onestore.iap.api.IapResult;
import com.onestore.iap.api.ProductDetail;
import com.onestore.iap.api.PurchaseClient;
import com.onestore.iap.api.PurchaseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneStoreIapHelper {
    private PurchaseClient purchaseClient;
    /**
     * Passed as the API version to every async client call below, so it is also the version that
     * the billing support check in init tests.
     */
    private static final int IAP_API_VERSION = 5; // IAP Billing API 버전

    /**
     * Given to launchPurchaseFlowAsync and compared in onActivityResult, so both places must keep
     * the same value.
     */
    private static final int PURCHASE_REQUEST_CODE = 2001;
    private static final int LOGIN_REQUEST_CODE = 1001;

    public void init(Activity context, final OnInitListener initListener) {

        // The key is read from the application metadata entry "oneStore_publicKey" and handed to
        // PurchaseClient unchanged.
        String base64EncodedPublicKey = NorraViaUtils.getInstance().getApplicationMateData(context, "oneStore_publicKey");
        purchaseClient = new PurchaseClient(context, base64EncodedPublicKey);

        // connect is asynchronous. initListener.onSuccess fires only after the connection succeeds
        // and the billing check then succeeds too.
        purchaseClient.connect(new PurchaseClient.ServiceConnectionListener() {
            @Override
            public void onConnected() {
                LogUtil.d("oneStore onConnected");
                checkBillingSupportedAndLoadPurchases(initListener);
            }

            @Override
            public void onDisconnected() {
                // Only logs here. initListener gets no call for a disconnect, at any point after
                // init.
                LogUtil.d("oneStore connect onDisconnected");
            }

            @Override
            public void onErrorNeedUpdateException() {
                LogUtil.d("oneStore connect onErrorNeedUpdateException");
                initListener.onErrorNeedUpdateException();
            }
        });
    }

    private void checkBillingSupportedAndLoadPurchases(final OnInitListener initListener) {
        // The outcome of this check is the outcome of init. IapResult errors are mapped with
        // 200260 as the default. Remote and security exceptions report 200260 directly.
        purchaseClient.isBillingSupportedAsync(IAP_API_VERSION, new PurchaseClient.BillingSupportedListener() {
            @Override
            public void onSuccess() {
                initListener.onSuccess();
            }

            @Override
            public void onError(IapResult result) {
                // For example, RESULT_USER_CANCELED becomes 200340, while a result that
                // getErrorCode does not list stays 200260.
                int code = getErrorCode(result,200260);
                String data = "isBillingSupportedAsync  onError " + result.getCode() + ": " + result.getDescription();
                initListener.onError(code,data);
            }

            @Override
            public void onErrorRemoteException() {
                initListener.onError(200260,"isBillingSupportedAsync  onErrorRemoteException");
            }

            @Override
            public void onErrorSecurityException() {
                initListener.onError(200260,"isBillingSupportedAsync  onErrorSecurityException");
            }

            @Override
            public void onErrorNeedUpdateException() {
                initListener.onErrorNeedUpdateException();
            }
        });
    }

    //购买查询
    public void queryPurchasesAsync(final OnQueryPurchasesListener listener) {

        // Queries IN_APP items only. The store's list goes to the listener unchanged, and the
        // productType argument is dropped.
        purchaseClient.queryPurchasesAsync(IAP_API_VERSION, IapEnum.ProductType.IN_APP.getType(), new PurchaseClient.QueryPurchaseListener() {
            @Override
            public void onError(IapResult result) {
                int code = getErrorCode(result,200260);
                String msg = "queryPurchasesAsync  onError  " + result.getCode() + ": " + result.getDescription();
                listener.onError(code,msg);
            }

            @Override
            public void onErrorRemoteException() {
                listener.onError(200260, "queryPurchasesAsync  onErrorRemoteException");
            }

            @Override
            public void onErrorSecurityException() {
                listener.onError(200260, "queryPurchasesAsync  onErrorSecurityException");
            }

            @Override
            public void onErrorNeedUpdateException() {
                listener.onErrorNeedUpdateException();
            }

            @Override
            public void onSuccess(List<PurchaseData> list, String productType) {
                listener.onSuccess(list);
            }
        });
    }

    //发起支付
    public void pay(Activity activity, String productId, String orderId, String extraData, final OnPayListener listener) {

        // Order id and extra data travel with the purchase request through PurchaseInfo.
        PurchaseInfo purchaseInfo = new PurchaseInfo(orderId, extraData);

        // The empty strings and false are passed to the library as they are. The payload string is
        // built from purchaseInfo, so the order id and extra data come back with the purchase. The
        // purchase screen returns with PURCHASE_REQUEST_CODE, which onActivityResult hands to
        // handlePurchaseData.
        purchaseClient.launchPurchaseFlowAsync(IAP_API_VERSION, activity, PURCHASE_REQUEST_CODE,
                productId,"", IapEnum.ProductType.IN_APP.getType(), purchaseInfo.getPurchaseInfo(purchaseInfo),
                "",false,new PurchaseClient.PurchaseFlowListener() {
            @Override
            public void onSuccess(PurchaseData purchaseData) {
                listener.onSuccess(purchaseData);
            }

            @Override
            public void onError(IapResult result) {
                // Unmapped purchase errors default to 200231, unlike the 200260 used by the other
                // calls. Remote and security exceptions below still report 200260.
                int code = getErrorCode(result,200231);
                String msg = "launchPurchaseFlowAsync onError " + result.getCode() + ":  " + result.getDescription();
                listener.onError(code,msg);
            }

            @Override
            public void onErrorRemoteException() {
                listener.onError(200260, "launchPurchaseFlowAsync  onErrorRemoteException");
            }

            @Override
            public void onErrorSecurityException() {
                listener.onError(200260, "launchPurchaseFlowAsync  onErrorSecurityException");
            }

            @Override
            public void onErrorNeedUpdateException() {
                listener.onErrorNeedUpdateException();
            }
        });
    }


    //发起商品消耗
    public void consumeAsync(PurchaseData purchaseData, Map<String, Object> payResult) {

        // payResult goes to Unity both on success and on every failure callback. The only
        // difference is the log line with the 200401 prefix, so the map itself carries no consume
        // outcome.
        purchaseClient.consumeAsync(IAP_API_VERSION, purchaseData, new PurchaseClient.ConsumeListener() {
            @Override
            public void onSuccess(PurchaseData purchaseData) {
                ToUnityResult.getInstance().setCallbackInfo(payResult);
            }

            @Override
            public void onError(IapResult result) {
                LogUtil.e("200401;Payment consume failed:OneStore:onError:" + payResult);
                ToUnityResult.getInstance().setCallbackInfo(payResult);
            }

            @Override
            public void onErrorRemoteException() {
                LogUtil.e("200401;Payment consume failed:OneStore:onErrorRemoteException:" + payResult);
                ToUnityResult.getInstance().setCallbackInfo(payResult);
            }

            @Override
            public void onErrorSecurityException() {
                LogUtil.e("200401;Payment consume failed:OneStore:onErrorSecurityException:" + payResult);
                ToUnityResult.getInstance().setCallbackInfo(payResult);
            }

            @Override
            public void onErrorNeedUpdateException() {
                LogUtil.e("200401;Payment consume failed:OneStore:onErrorNeedUpdateException:" + payResult);
                ToUnityResult.getInstance().setCallbackInfo(payResult);
            }
        });
    }


    //商品详情查询
    public void queryProductsAsync(final ArrayList<String> productIds, final OnQueryProductsListener listener) {
        // IAP 상품 정보를 조회하는 API를 호출한다.
        purchaseClient.queryProductsAsync(IAP_API_VERSION, productIds, IapEnum.ProductType.IN_APP.getType(), new PurchaseClient.QueryProductsListener() {

            @Override
            public void onSuccess(List<ProductDetail> list) {
                // Keyed by product id and sized to the list. If two details share an id, the later
                // one in the list replaces the earlier one.
                HashMap<String, ProductDetail> productDetails = new HashMap<>(list.size());

                for (ProductDetail productDetail : list) {
                    productDetails.put(productDetail.getProductId(), productDetail);
                }

                listener.onSuccess(productDetails);
            }

            @Override
            public void onError(IapResult result) {
                // Product query errors that getErrorCode does not list default to 200350.
                int code = getErrorCode(result,200350);
                String msg = "queryProductsAsync  onError " + result.getCode() + ": " + result.getDescription();
                listener.onError(code,msg);
            }

            @Override
            public void onErrorRemoteException() {
                listener.onError(200260,"queryProductsAsync  onErrorRemoteException");
            }

            @Override
            public void onErrorSecurityException() {
                listener.onError(200260,"queryProductsAsync  onErrorSecurityException");
            }

            @Override
            public void onErrorNeedUpdateException() {
                listener.onErrorNeedUpdateException();
            }
        });
    }

    //onestore 错误码转换sdk定义的错误码

    private int getErrorCode(IapResult iapResult, int default_code){

        // Starts from the caller's default, which survives only for results not named below. For
        // example, getErrorCode(RESULT_ERROR, 200231) returns 200250, the same code as
        // RESULT_DEVELOPER_ERROR, and RESULT_OK returns 0.
        int code = default_code;

        switch (iapResult) {
            case RESULT_USER_CANCELED:
                code = 200340;
                break;
            case RESULT_BILLING_UNAVAILABLE:
                code = 200240;
                break;
            case RESULT_ITEM_UNAVAILABLE:
                code = 200300;
                break;
            case RESULT_ITEM_ALREADY_OWNED:
                code = 200280;
                break;
            case RESULT_ITEM_NOT_OWNED:
                code = 200290;
                break;
            case RESULT_SERVICE_UNAVAILABLE:
                code = 200330;
                break;
            case RESULT_NEED_UPDATE:
                code = 200270;
                break;
            case RESULT_DEVELOPER_ERROR:
            case RESULT_ERROR:
                code = 200250;
                break;
            case RESULT_OK:
                code = 0;
                break;
            case RESULT_NEED_LOGIN:
                // Login-needed is the only case mapped to a named constant rather than a literal
                // code.
                code = NorraViaCommon.ERROR_ONE_STORE_NEED_LOGIN;
                break;
            default:
                break;
        }

        return code;
    }

    /**
     * Activity 결과 처리
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1. PurchaseData 데이터 처리
        if (requestCode == PURCHASE_REQUEST_CODE) {
            // A result other than RESULT_OK is only logged here, and no listener is called from
            // this method.
            if (resultCode == Activity.RESULT_OK) {
                // handlePurchaseData gets the purchase screen's Intent. A false return is only
                // logged.
                if (!purchaseClient.handlePurchaseData(data)) {
                    LogUtil.d("onActivityResult handlePurchaseData false ");
                }
            } else {
                LogUtil.d("onActivityResult user canceled");
            }
        }
        // 2. 로그인 인텐트 처리
        else if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The login screen's result goes back to the client through handleLoginData in the
                // same way as purchase data.
                if(!purchaseClient.handleLoginData(data)) {
                    LogUtil.d("onActivityResult handleLoginData false ");
                }
            } else {
                LogUtil.d("onActivityResult user canceled");
            }
        }
    }

    /**
     * All four interfaces share one shape: a success call, onError with an SDK code and a message,
     * and a separate method for the update-needed exception callback. A RESULT_NEED_UPDATE result
     * still arrives through onError as 200270.
     */
    interface OnPayListener {
        void onSuccess(PurchaseData purchaseData);
        void onError(int errorCode, String msg);
        void onErrorNeedUpdateException();
    }

    interface OnQueryPurchasesListener {
        void onSuccess(List<PurchaseData> purchases);
        void onError(int errorCode, String msg);
        void onErrorNeedUpdateException();
    }

    interface OnQueryProductsListener {
        void onSuccess(HashMap<String, ProductDetail> products);
        void onError(int errorCode, String msg);
        void onErrorNeedUpdateException();
    }

    interface OnInitListener {
        void onSuccess();
        void onError(int errorCode, String msg);
        void onErrorNeedUpdateException();
    }

}
