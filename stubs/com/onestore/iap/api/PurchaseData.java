// Stand-in (stubs/) for the ONE store IAP SDK's PurchaseData: one purchase, read from the purchase
// JSON the store hands back (orderId, productId, purchaseToken, developerPayload) and its signature.
package com.onestore.iap.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseData {
    private final String purchaseData;
    private final String signature;
    private final JSONObject json;

    PurchaseData(String purchaseData, String signature) {
        this.purchaseData = purchaseData;
        this.signature = signature;
        try {
            json = new JSONObject(purchaseData);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    String getProductId() {
        return json.optString("productId");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseData() {
        return purchaseData;
    }
}
