// Stand-in (stubs/) for the Samsung IAP SDK's OwnedProductVo: a product owned and not yet consumed.
package com.samsung.android.sdk.iap.lib.vo;

public class OwnedProductVo {
    private final String itemId;
    private final String purchaseId;
    private final boolean consumable;

    public OwnedProductVo(String itemId, String purchaseId, boolean consumable) {
        this.itemId = itemId;
        this.purchaseId = purchaseId;
        this.consumable = consumable;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public boolean getIsConsumable() {
        return consumable;
    }
}
