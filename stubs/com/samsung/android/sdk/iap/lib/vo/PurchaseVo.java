// Stand-in (stubs/) for the Samsung IAP SDK's PurchaseVo: a payment made, with the purchase id the
// game consumes it by.
package com.samsung.android.sdk.iap.lib.vo;

public class PurchaseVo {
    private final String itemId;
    private final String purchaseId;

    public PurchaseVo(String itemId, String purchaseId) {
        this.itemId = itemId;
        this.purchaseId = purchaseId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }
}
