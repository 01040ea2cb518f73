// Stand-in (stubs/) for the Samsung IAP SDK's ProductVo: a product of the stand-in's catalog.
package com.samsung.android.sdk.iap.lib.vo;

public class ProductVo {
    private final String itemId;
    private final boolean consumable;

    public ProductVo(String itemId, boolean consumable) {
        this.itemId = itemId;
        this.consumable = consumable;
    }

    @Override
    public String toString() {
        return "ProductVo{itemId='" + itemId + "', consumable=" + consumable + "}";
    }
}
