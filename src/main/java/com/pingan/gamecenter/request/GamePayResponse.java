/*
 * Pay answer with an order id, a double amount and a long payAmount. All three are exposed only
 * through getters, with no setters or derived values.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

/**
 * An empty order id means the order is paid; otherwise payAmount (fen) is left for Alipay.
 */
public class GamePayResponse extends Response {

    private static final long serialVersionUID = 1L;

    private String orderId;
    private double amount;
    private long payAmount;

    public String getOrderId() {
        return orderId;
    }

    public double getAmount() {
        return amount;
    }

    public long getPayAmount() {
        return payAmount;
    }
}
