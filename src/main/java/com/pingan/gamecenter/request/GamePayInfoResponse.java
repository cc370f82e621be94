/*
 * Pay-info answer: a double tdAmount and a long couponId, both exposed only through getters.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

public class GamePayInfoResponse extends Response {

    private static final long serialVersionUID = 1L;

    private double tdAmount;
    private long couponId;

    public double getTdAmount() {
        return tdAmount;
    }

    public long getCouponId() {
        return couponId;
    }
}
