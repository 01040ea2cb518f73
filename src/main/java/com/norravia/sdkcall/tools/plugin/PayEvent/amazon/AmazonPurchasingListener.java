package com.norravia.sdkcall.tools.plugin.PayEvent.amazon;

import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Map;

/**
 * Takes Amazon's answers for AmazonIapManager: the user, the product check that starts the
 * purchase, the purchase and the purchase updates.
 */
public class AmazonPurchasingListener implements PurchasingListener {
    private final AmazonIapManager iapManager;

    public AmazonPurchasingListener(AmazonIapManager iapManager) {
        this.iapManager = iapManager;
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        if (response.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL) {
            iapManager.setAmazonUserID(response.getUserData().getUserId(), response.getUserData().getMarketplace());
        } else {
            iapManager.setAmazonUserID(null, null);
        }
    }

    /**
     * The product being paid is bought only when Amazon has it and does not list it unavailable;
     * otherwise the payment ends with 200300.
     */
    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        if (response.getRequestStatus() == ProductDataResponse.RequestStatus.SUCCESSFUL
                && iapManager.enablePurcahseForSkus(response.getProductData())
                && iapManager.disablePurchaseForSkus(response.getUnavailableSkus())) {
            PurchasingService.purchase(iapManager.getAmazonStoreID(iapManager.paying_skuId));
        } else {
            payFailed(200300);
        }
    }

    /**
     * A paid receipt is recorded as PAID for the product being paid, then handled; any other answer
     * (the user cancelled, unknown sku) ends the payment with 200231.
     */
    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL) {
            Receipt receipt = response.getReceipt();
            iapManager.createPurchase(receipt.getReceiptId(), response.getUserData().getUserId(), iapManager.paying_skuId);
            iapManager.handleReceipt(iapManager.paying_skuId, receipt, response.getUserData());
        } else {
            LogUtil.e("amazon purchase failed:" + response.getRequestStatus());
            payFailed(200231);
        }
    }

    /**
     * Each receipt is handled under the SDK product id of its sku, the id its order is stored by.
     */
    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        if (response.getRequestStatus() == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
            for (Receipt receipt : response.getReceipts()) {
                iapManager.handleReceipt(iapManager.getAmazonProductID(receipt.getSku()), receipt, response.getUserData());
            }
        }
    }

    /**
     * The failure carries the pending order's id and extra data; that order is deleted.
     */
    private void payFailed(int code) {
        Map<String, Object> result = ToUnityResult.getInstance().payResult();
        result.put("R_CODE", code);
        AmazonIapManager.PurchaseAmazon order = iapManager.getPayingOrder();
        if (order != null) {
            result.put("ORDERID", order.getOrderId());
            result.put("EXTRADATA", order.getExtraData());
            iapManager.deleteOrder(order.getOrderId());
        }
        ToUnityResult.getInstance().setCallbackInfo(result);
    }
}
