// Stand-in (stubs/) for the Samsung IAP SDK's OwnedProductVo: a product owned and not yet consumed,
// with the pass-through parameter its payment was started with.
package com.samsung.android.sdk.iap.lib.vo;

public class OwnedProductVo {
    private final String itemId;
    private final String purchaseId;
    private final boolean consumable;
    private final String passThroughParam;

    public OwnedProductVo(String itemId, String purchaseId, boolean consumable, String passThroughParam) {
        this.itemId = itemId;
        this.purchaseId = purchaseId;
        this.consumable = consumable;
        this.passThroughParam = passThroughParam;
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

    public String getPassThroughParam() {
        return passThroughParam;
    }
}
