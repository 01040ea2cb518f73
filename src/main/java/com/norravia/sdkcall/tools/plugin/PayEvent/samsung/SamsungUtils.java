/*
 * Wraps the Samsung IapHelper as a lazily created singleton that is itself the listener for
 * payments, product details, consumption and owned-item queries. Each request stores its caller's
 * callback in a field before calling the helper, so a newer request of the same kind replaces the
 * earlier callback. The orderId field decides which owned-list callback gets the result. It is set
 * by the two-argument query and cleared after a payment result. The operation mode is chosen once
 * in the constructor from SAMSUNG_IAP_MODE_DEBUG, so that flag must be set before the first
 * getInstance call.
 */
package com.norravia.sdkcall.tools.plugin.PayEvent.samsung;

import android.text.TextUtils;

import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.samsung.android.sdk.iap.lib.helper.HelperDefine;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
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
import java.util.List;
import java.util.Map;

public class SamsungUtils implements
        OnPaymentListener,
        OnGetProductsDetailsListener,
        OnConsumePurchasedItemsListener,
        OnGetOwnedListListener {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static SamsungUtils instance;
    private IapHelper mIapHelper;
    public static boolean SAMSUNG_IAP_MODE_DEBUG = false;
    /**
     * The constructor always replaces this value.
     */
    private static HelperDefine.OperationMode IAP_MODE = HelperDefine.OperationMode.OPERATION_MODE_TEST;
    private UnConsumeCallback unConsumeCallback;
    private UnConsumeCallback unConsumeCallbackPay;
    private PayResultCallback payResultCallback;
    private String orderId;

    public static SamsungUtils getInstance() {
        if (instance == null) {
            synchronized (SamsungUtils.class) {
                if (instance == null) {
                    instance = new SamsungUtils();
                }
            }
        }
        return instance;
    }

    private SamsungUtils() {
        // NorraVia.instance must already be initialized before the first getInstance call.
        mIapHelper = IapHelper.getInstance(NorraVia.instance.getApplicationContext());

        if (SAMSUNG_IAP_MODE_DEBUG) {
            IAP_MODE = HelperDefine.OperationMode.OPERATION_MODE_TEST;
        } else {
            IAP_MODE = HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION;
        }

        mIapHelper.setOperationMode(IAP_MODE);
    }

    public void queryNoConsumableProduct(UnConsumeCallback unConsumeCallback) {
        this.unConsumeCallback = unConsumeCallback;
        mIapHelper.getOwnedList(false, "all", this);
    }

    /**
     * Differs from the one-argument form by the orderId it records and the flag it passes to
     * getOwnedList. The stored orderId routes the result to unConsumeCallbackPay.
     */
    public void queryNoConsumableProduct(String orderId, UnConsumeCallback unConsumeCallbackPay) {
        this.orderId = orderId;
        this.unConsumeCallbackPay = unConsumeCallbackPay;
        mIapHelper.getOwnedList(true, "all", this);
    }

    public void purchaseProduct(String itemId, String passThroughParam, PayResultCallback payResultCallback) {
        this.payResultCallback = payResultCallback;

        // When startPayment returns false, the failure is reported here directly. It uses the
        // orderId recorded by the last two-argument owned-list query, then clears it.
        boolean result = mIapHelper.startPayment(itemId, passThroughParam, true, this);
        if (!result) {
            payResultCallback.onFailed(NorraViaCommon.ERROR_PAY_CHANNEL_FAIL, "The request was not sent to server and was not processed.", orderId);
            orderId = null;
        }
    }

    public void consumePurchase(String purchaseId, Map<String, Object> callbackInfo) {
        // The consume request is only started here. callbackInfo goes to Unity whether or not the
        // request was sent, and the later consume result is only logged in
        // onConsumePurchasedItems.
        boolean result = mIapHelper.consumePurchasedItems(purchaseId, this);
        if (!result) {
            LogUtil.e("200401;Payment consume failed:Samsung:" + callbackInfo);
        }
        ToUnityResult.getInstance().setCallbackInfo(callbackInfo);
    }

    public void queryAllProduct() {
        mIapHelper.getProductsDetails("consumable,non-consumable,ARS", this);
    }

    @Override
    public void onGetProducts(ErrorVo errorVo, ArrayList<ProductVo> _productList) {
        LogUtil.e("==============================" + errorVo.getErrorCode() + "," + errorVo.getErrorString());
        if (errorVo != null) {
            if (errorVo.getErrorCode() == 0) {
                if (_productList != null && _productList.size() > 0) {
                    for (ProductVo pv : _productList) {
                        LogUtil.e(pv);
                    }
                }

            }
        }
    }

    @Override
    public void onPayment(ErrorVo errorVo, PurchaseVo purchaseVo) {
        // purchaseVo : vo about Purchased item
        if (errorVo != null) {
            // Success needs both a zero error code and a purchase. Every other case goes to
            // onFailed with a message built from the error code and string.
            if (errorVo.getErrorCode() == 0 && purchaseVo != null) {
                payResultCallback.onSuccess(purchaseVo);
            } else {
                String s = "Samsung pay failed,ErrorCode[" + errorVo.getErrorCode() + "],ErrorString[" + (errorVo.getErrorString()) + "]";
                payResultCallback.onFailed(200231, s, orderId);
            }
        } else {
            payResultCallback.onFailed(200231, "Samsung pay failed,_errorVO-null", orderId);
        }

        // orderId is cleared after every payment result, so the next owned-list result goes to
        // unConsumeCallback unless a new order id is recorded first.
        orderId = null;
    }

    @Override
    public void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> _consumeList) {
        LogUtil.e("Samsung consume purchase items:");
    }

    @Override
    public void onGetOwnedProducts(ErrorVo errorVo, ArrayList<OwnedProductVo> _ownedList) {
        List<OwnedProductVo> items = new ArrayList<>();

        // A null errorVo or a nonzero code is reported only to unConsumeCallback, never to the pay
        // callback, and errorVo may be null when passed on.
        if (errorVo != null && errorVo.getErrorCode() == 0) {
            if (_ownedList != null) {
                for (OwnedProductVo item : _ownedList) {
                    // Only items that report themselves consumable are passed on; all others are
                    // dropped.
                    if(item.getIsConsumable()){
                        items.add(item);
                    }
                }
            }

            // For example, after queryNoConsumableProduct("A1", cb) and before any payment result,
            // orderId is "A1". The list then goes to cb even if the one-argument query made this
            // request.
            if(!TextUtils.isEmpty(orderId)){
                if(unConsumeCallbackPay != null){
                    unConsumeCallbackPay.onSuccess(items);
                }
            }else if(unConsumeCallback != null){
                unConsumeCallback.onSuccess(items);
            }
        } else if (unConsumeCallback != null) {
            /* query error */
            unConsumeCallback.onFail(errorVo);
        }
    }


}
