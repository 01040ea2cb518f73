package com.norravia.sdkcall.tools.entity;

/**
 * The server's answer to /pay/createOrder: the order id it issued and the extra data it keeps
 * with the order.
 */
public class PayCreateOrderParams {

    private String orderId;
    private String extraData;

    public String getOrderId() {
        return orderId;
    }

    public String getExtraData() {
        return extraData;
    }
}
