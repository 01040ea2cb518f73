package com.norravia.sdkcall.tools.entity;

import com.google.gson.Gson;

/**
 * The SDK order id and the game's extra data, carried through a store purchase as its developer
 * payload in JSON and read back from it with Gson.
 */
public class PurchaseInfo {

    private String developOrderId;
    private String developExtraData;

    public PurchaseInfo(String orderId, String extraData) {
        this.developOrderId = orderId;
        this.developExtraData = extraData;
    }

    /**
     * The JSON payload of the given info, e.g. {"developOrderId":"1","developExtraData":"x"}.
     * A null field is left out.
     */
    public String getPurchaseInfo(PurchaseInfo purchaseInfo) {
        return new Gson().toJson(purchaseInfo);
    }

    public String getDevelopOrderId() {
        return developOrderId;
    }

    public String getDevelopExtraData() {
        return developExtraData;
    }

    @Override
    public String toString() {
        return "{\"PurchaseInfo\":{" +
                "\"developOrderId\":" + "\"" + developOrderId + "\"" +
                ", \"developExtraData\":" + "\"" + developExtraData + "\"" +
                "}}";
    }
}
