package com.norravia.sdkcall.tools.plugin.PayEvent.amazon;

import android.app.Activity;
import android.content.Context;

import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.ProductBeans;
import com.norravia.sdkcall.tools.net.PayHttpClient;
import com.norravia.sdkcall.tools.plugin.PayEvent.amazon.AmazonPurchaseDataSource.PurchaseStatus;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Links Amazon PurchasingService receipts to orders kept in AmazonPurchaseDataSource, confirms
 * them with the server, then reports fulfillment to Amazon.
 */
public class AmazonIapManager {
    /**
     * Application context used to create the data source
     */
    private final Context context;

    /**
     * Data source used to track all purchases so that no purchases get lost due to errors.
     */
    private final AmazonPurchaseDataSource dataSource;
    /**
     * Used to store the Amazon user information
     */
    private AmazonUserData userIapData;

    private static final String REMAINING = "REMAINING";
    private static final String CONSUMED = "CONSUMED";

    /**
     * Listener registered with the Amazon PurchasingService
     */
    private static AmazonPurchasingListener purchasingListener;

    /**
     * Set by createOrder to the product being paid; the product check and the purchase read it.
     */
    public String paying_skuId; //记录购买的productId

    //Allow access to the application context.
    public AmazonIapManager(final Activity activity) {
        // The data source gets the application context, not the activity.
        this.context = activity.getApplicationContext();
        this.dataSource = new AmazonPurchaseDataSource(this.context);
    }

    /**
     * The shared manager and listener are each created once, but the data source is opened and the
     * listener registered on every call.
     */
    public static void initAmazon(){
        try {
            if (NorraVia.iapManager == null) {
                NorraVia.iapManager = new AmazonIapManager(NorraVia.instance);
            }
            NorraVia.iapManager.activate();

            if(purchasingListener==null){
                purchasingListener = new AmazonPurchasingListener(NorraVia.iapManager);
            }

        } catch (Exception e) {
            LogUtil.e("amazon 错误:" + e.getMessage());
        }

        // This runs outside the try block, so it is attempted even when setup above threw.
        PurchasingService.registerListener(NorraVia.instance.getApplicationContext(), purchasingListener);
        // The listener takes the user and the receipts left from earlier payments.
        PurchasingService.getUserData();
        PurchasingService.getPurchaseUpdates(false);
    }

    /**
     * The game's Amazon pay call: a server order for the SDK product, then createOrder buys it.
     */
    public static void pay(String productId, String extraData, String serverTag) {
        PayHttpClient.getInstance().service_create_order(productId, extraData, "amazon", serverTag, new PayHttpClient.CreateCallback() {
            @Override
            public void onSuccess(String orderId, String extra) {
                NorraVia.iapManager.createOrder(productId, orderId, extraData);
            }

            @Override
            public void onFailure(Throwable error) {
                LogUtil.e(error.getMessage());
            }
        });
    }

    /**
     * Reloads the user data if the new user ID differs from the previous one.
     *
     * @param updatedUserId      new Amazon user ID, or null to clear the user data
     * @param updatedMarketplace marketplace of the user
     */
    public void setAmazonUserID(final String updatedUserId, final String updatedMarketplace) {
        // A null id drops the user data. An unchanged id keeps the existing object.
        if (updatedUserId == null) {
            if (userIapData != null) {
                // clean up the user data
                userIapData = null;
            }
        } else { // updatedUserId != null update the user data
            if (userIapData == null || !(updatedUserId.equals(userIapData.getAmazonUserId()))) {
                // if the new user ID is not equal to the old one,reload user data
                this.userIapData = reloadUserData(updatedUserId, updatedMarketplace);
            }
        }
    }

    /**
     * Get amazon product list
     *
     * @return the products whose store id contains "amazon", or null if no product list is loaded
     */
    public List<ProductBeans.ProductsBean> getAmazonProducts(){
        // Null means no product list is loaded yet. An empty list means none of the loaded
        // products is an Amazon product.
        List<ProductBeans.ProductsBean> products = null;
        if(NorraViaUtils.getInstance().getProductsBeanList()==null)
            return null;

        products = new ArrayList<>();
        for (ProductBeans.ProductsBean product: NorraViaUtils.getInstance().getProductsBeanList()) {
            // This is a substring match, so a store id such as "amazon_us" also counts.
            if(product.getStoreId().contains("amazon")){
                products.add(product);
            }
        }
        return products;
    }

    /**
     * Get amazon storeProductId
     *
     * @param productId = productId
     * @return the matching store product id, or the given productId if none matches
     */
    public String getAmazonStoreID(String productId){

        // Each call rebuilds the filtered list. With no Amazon products, the SDK product id is
        // used as the store id.
        if(getAmazonProducts()==null || getAmazonProducts().isEmpty())
            return productId;
        String storeID = productId;
        for (ProductBeans.ProductsBean product: getAmazonProducts()) {
            // If several products share the id, the last match wins.
            if(product.getProductId().equals(productId)){
                storeID = product.getStoreProductId();
            }
        }
        return storeID;
    }

    /**
     * The SDK product id of an Amazon sku, or the sku itself if no Amazon product has it.
     */
    public String getAmazonProductID(String sku) {
        List<ProductBeans.ProductsBean> products = getAmazonProducts();
        if (products != null) {
            for (ProductBeans.ProductsBean product : products) {
                if (product.getStoreProductId().equals(sku)) {
                    return product.getProductId();
                }
            }
        }
        return sku;
    }

    /**
     * Checks whether the product currently being paid for is in the returned product data.
     *
     * @param data product data returned from Amazon, keyed by SKU
     */
    public boolean enablePurcahseForSkus(final Map<String, Product> data) {
        boolean isSucess = false;

        // The SDK product id is mapped to the Amazon SKU first, because the Amazon data is keyed
        // by SKU.
        if (data.containsKey(getAmazonStoreID(paying_skuId))) {
            isSucess = true;
        } else {
            isSucess = false;
        }

        return isSucess;
    }

    /**
     * Checks that the product currently being paid for is not among the unavailable SKUs.
     *
     * @param invalidSkus unavailable SKUs returned from Amazon
     */
    public boolean disablePurchaseForSkus(final Set<String> invalidSkus) {
        boolean isSucess = false;

        if (!invalidSkus.contains(getAmazonStoreID(paying_skuId))) {
            isSucess = true;
        } else {
            isSucess = false;
        }

        return isSucess;
    }

    /**
     * Called for a canceled receipt; only logs the cancellation.
     *
     * @param purchaseReceipt the canceled receipt
     * @param amazonUserData  the user who made the purchase
     */
    private void revokeConsumablePurchase(final Receipt purchaseReceipt, final UserData amazonUserData) {
        LogUtil.d( "user cancel pay");



    }


    /**
     * Checks the stored record of the given receipt.
     *
     * @param lastReceipt    Receipt id of the purchase we are checking
     * @param amazonUserData the user who made the purchase
     * @return true if a record exists and its status is FULFILLED or UNAVAILABLE, otherwise false
     */
    private boolean receiptAlreadyFulfilled(final String lastReceipt, final UserData amazonUserData) {
        // Records are looked up by both receipt id and user id.
        PurchaseRecord purchaseRecord = dataSource.getPurchaseRecord(lastReceipt, amazonUserData.getUserId());
        if(purchaseRecord == null){
            LogUtil.e("=====================================================2");
            return false;
        }
        return AmazonPurchaseDataSource.PurchaseStatus.FULFILLED == purchaseRecord.getStatus() ||
                AmazonPurchaseDataSource.PurchaseStatus.UNAVAILABLE == purchaseRecord.getStatus();
    }



    public void createPurchase(String requestId, String userId, String productId){

        LogUtil.e("create purchase start.");
        // New records start as PAID. The status update in grantConsumablePurchase depends on this
        // starting state.
        dataSource.createPurchase(requestId, userId, AmazonPurchaseDataSource.PurchaseStatus.PAID, productId);

    }

    public void createOrder(String productId, String orderId, String extraData){

        paying_skuId = productId;

        dataSource.createOrder(productId, orderId, extraData);
        // AmazonPurchasingListener buys the product when this answer passes the product checks.
        PurchasingService.getProductData(Collections.singleton(getAmazonStoreID(productId)));


    }

    /**
     * The stored order of the product being paid, or null.
     */
    public PurchaseAmazon getPayingOrder() {
        return dataSource.getPurchaseAmazon(paying_skuId);
    }

    public void deleteOrder(String orderId){
        LogUtil.e("amazon delete order id :" +orderId);
        dataSource.deleteAmazonPurchase(orderId);
    }


    /**
     * Moves the purchase record with the given receipt id from fromStatus to toStatus.
     *
     * @param requestId Receipt of the purchase we are updating
     * @return the result of the data source update
     */
    private boolean updatePurchaseStatus(final String requestId, PurchaseStatus fromStatus, PurchaseStatus toStatus) {
        return dataSource.updatePurchaseStatus(requestId, fromStatus, toStatus);
    }


    /**
     * Records a consumable purchase, moves it from PAID to FULFILLED and notifies Amazon of the fulfillment.
     *
     * @param purchaseReceipt the purchase receipt
     * @param amazonUserData  the user who made the purchase
     */
    private void grantConsumablePurchase(final Receipt purchaseReceipt, final UserData amazonUserData, String productId) {

        try {
            createPurchase(purchaseReceipt.getReceiptId(), amazonUserData.getUserId(), productId);
            // Amazon is notified only when the data source reports the update took effect.
            // Otherwise the receipt is left unfulfilled and only logged.
            if(updatePurchaseStatus(purchaseReceipt.getReceiptId(), PurchaseStatus.PAID, PurchaseStatus.FULFILLED)){
                PurchasingService.notifyFulfillment(purchaseReceipt.getReceiptId(), FulfillmentResult.FULFILLED);
                dataSource.deleteAmazonPurchase(productId);
            } else {
                LogUtil.d("Failed to update purchase from PAID->FULFILLED for receipt id "+purchaseReceipt.getReceiptId()+", Status already changed.");
            }
        } catch (Exception e) {
            LogUtil.e("Failed to grant consumable purchase, with error " + e.getMessage());
        }
    }

    /**
     * Confirms the order of a consumable item with the server and then fulfills the receipt.
     *
     * @param purchaseReceipt This includes all of the information about the receipt
     * @param amazonUserData  the user who made the purchase
     */
    public void handleConsumablePurchase(final String productId, final Receipt purchaseReceipt, final UserData amazonUserData) {

        // A null record means this receipt was never recorded for this user.
        PurchaseRecord purchaseRecord = dataSource.getPurchaseRecord(purchaseReceipt.getReceiptId(), amazonUserData.getUserId());

        Map<String, Object> res = ToUnityResult.getInstance().payResult();

        try {
            if (purchaseRecord != null) { // If there is already a record of this purchase in our DB we then want to handle it

                // The stored order is looked up by the record's product id, not by the productId
                // argument.
                PurchaseAmazon purchaseAmazon = dataSource.getPurchaseAmazon(purchaseRecord.getProductId());

                final PurchaseAmazon finalPurchaseAmazon = purchaseAmazon;
                // With no stored order, the receipt is still reported as FULFILLED and Unity
                // receives code 200220, so it is not handled again.
                if(purchaseAmazon == null){
                    LogUtil.e("purchase amazon is null.");
                    PurchasingService.notifyFulfillment(purchaseReceipt.getReceiptId(), FulfillmentResult.FULFILLED);
                    dataSource.deleteAmazonPurchase(productId);
                    res.put("R_CODE",200220);
                    ToUnityResult.getInstance().setCallbackInfo(res);

                    return;
                }

                /* CHECK FOR CANCELED RECEIPTS */
                if (purchaseReceipt.isCanceled()) {

                    // A canceled receipt is only logged. It is not fulfilled and its stored order
                    // is kept.
                    revokeConsumablePurchase(purchaseReceipt, amazonUserData);

                } else {// If a user has a valid receipt of his or her purchase

                    LogUtil.e("amazon delete 2:" +purchaseAmazon.getOrderId());
                    // Fulfillment happens only in onSuccess. If confirmation fails, the receipt
                    // stays unfulfilled and the order stays stored.
                    PayHttpClient.getInstance().service_confirm_order(purchaseAmazon.getOrderId(), purchaseAmazon.getExtraData(),
                            purchaseReceipt.getReceiptId(), amazonUserData.getUserId(), new PayHttpClient.CCallback() {
                                @Override
                                public void onSuccess(Map<String, Object> map) {
                                    // The server result goes to Unity before local cleanup and
                                    // before Amazon is notified.
                                    ToUnityResult.getInstance().setCallbackInfo(map);
                                    LogUtil.e("amazon delete 3:" +finalPurchaseAmazon.getOrderId());
                                    dataSource.deleteAmazonPurchase(productId);
                                    // True means the receipt was fulfilled before (FULFILLED or
                                    // UNAVAILABLE). Then Amazon is only notified again; otherwise
                                    // the purchase is recorded and granted.
                                    if (receiptAlreadyFulfilled(purchaseReceipt.getReceiptId(), amazonUserData)) {
                                        PurchasingService.notifyFulfillment(purchaseReceipt.getReceiptId(), FulfillmentResult.FULFILLED);
                                    } else {

                                        grantConsumablePurchase(purchaseReceipt, amazonUserData, productId);

                                    }


                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                }
            } else {
                // With no record, the receipt is reported fulfilled and the order deleted without
                // server confirmation.
                PurchasingService.notifyFulfillment(purchaseReceipt.getReceiptId(), FulfillmentResult.FULFILLED);
                dataSource.deleteAmazonPurchase(productId);

            }
        } catch (Throwable e) {

            // Any error, including from the data source or the server call setup, is only logged.
            // Unity gets no result on this path.
            LogUtil.e("Purchase cannot be completed, please retry."+e.getMessage());
        }
    }

    /**
     * Handles an Amazon Purchase Receipt; only consumable receipts are processed
     *
     * @param receipt        The Receipt we will be processing
     * @param amazonUserData the user tied to the receipt
     */
    public void handleReceipt(final String productId, final Receipt receipt, final UserData amazonUserData) {

        LogUtil.e("=====================================================4");
        // Only CONSUMABLE receipts are processed. Other product types are ignored.
        switch (receipt.getProductType()) {
            case CONSUMABLE:
                handleConsumablePurchase(productId, receipt, amazonUserData);
                break;
        }
    }

    /**
     * Packages user data into a new AmazonUserData object
     *
     * @param userId      Id of a user
     * @param marketplace The marketplace of the user
     * @return The user information packed into a user iap data object for referencing later.
     */
    private AmazonUserData reloadUserData(final String userId, final String marketplace) {
        return new AmazonUserData(userId, marketplace);
    }

    /**
     * Returns the current Amazon user data
     */
    public AmazonUserData getUserIapData() {
        return userIapData;
    }


    /**
     * Closes the data source
     */
    public void deactivate() {
        dataSource.close();
    }


    /**
     * Opens the data source
     */
    public void activate() {
        dataSource.open();
    }



    /**
     * One stored purchase, keyed by receipt id and user id, with its status and product id.
     */
    public static class PurchaseRecord {
        private PurchaseStatus status;
        private String receiptID;
        private String userID;
        private String productId;

        public PurchaseStatus getStatus() {
            return status;
        }

        public void setStatus(PurchaseStatus status) {
            this.status = status;
        }

        public String getReceiptID() {
            return receiptID;
        }

        public void setReceiptID(String receiptID) {
            this.receiptID = receiptID;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }

    /**
     * A pending order as saved by createOrder. Its orderId and extraData are sent to the server to
     * confirm the receipt.
     */
    public static class PurchaseAmazon{

        private String productId;
        private String orderId;
        private String extraData;

        @Override
        public String toString() {
            return "PurchaseAmazon{" +
                    "productId='" + productId + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", extraData='" + extraData + '\'' +
                    '}';
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getExtraData() {
            return extraData;
        }

        public void setExtraData(String extraData) {
            this.extraData = extraData;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductId() {
            return productId;
        }
    }

}
