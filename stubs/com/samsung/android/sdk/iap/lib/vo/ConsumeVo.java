// Stand-in (stubs/) for the Samsung IAP SDK's ConsumeVo: the consume result of one purchase id
// (status 0 consumed, 1 not an owned consumable).
package com.samsung.android.sdk.iap.lib.vo;

public class ConsumeVo {
    private final String purchaseId;
    private final int statusCode;

    public ConsumeVo(String purchaseId, int statusCode) {
        this.purchaseId = purchaseId;
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ConsumeVo{purchaseId='" + purchaseId + "', statusCode=" + statusCode + "}";
    }
}
