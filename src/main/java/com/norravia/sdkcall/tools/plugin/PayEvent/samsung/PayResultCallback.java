package com.norravia.sdkcall.tools.plugin.PayEvent.samsung;

import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

/**
 * Answer of SamsungUtils.purchaseProduct: the purchase made, or an SDK code, message and order id.
 */
public interface PayResultCallback {
    void onSuccess(PurchaseVo purchaseVo);

    void onFailed(int code, String msg, String orderId);
}
