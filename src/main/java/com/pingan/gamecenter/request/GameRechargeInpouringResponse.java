/*
 * Recharge answer exposing a single order id string through its getter.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

public class GameRechargeInpouringResponse extends Response {

    private static final long serialVersionUID = 1L;

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
