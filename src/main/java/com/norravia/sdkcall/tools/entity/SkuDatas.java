package com.norravia.sdkcall.tools.entity;

/**
 * Local record of a Google Play order, keyed by the store product id (skuId), as DBUtils keeps it.
 */
public class SkuDatas {

    private String skuId;
    private String orderId;
    private String extraData;
    private String accessToken;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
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

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The access token is left out of this text, which goes to the log.
     */
    @Override
    public String toString() {
        return "{\"SkuDatas\":{" +
                "\"skuId\":" + "\"" + skuId + "\"" +
                ", \"orderId\":" + "\"" + orderId + "\"" +
                ", \"extraData\":" + "\"" + extraData + "\"" +
                "}}";
    }
}
