/*
 * Signed payment request. The constructor takes the required token, app key, server, amount and
 * money. The payment-method flags, coupon, question/answer pair and game order id are optional and
 * set through setters before the request is sent. The reply is parsed as GamePayResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.ApiField;
import com.pingan.jkframe.request.Response;

public class GamePayRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    /**
     * The three flags, like couponId, stay 0 and are still sent unless their setters are called.
     */
    @ApiField(name = "point_flag")
    private int pointFlag;
    @ApiField(name = "balance_flag")
    private int balanceFlag;
    @ApiField(name = "alipay_flag")
    private int alipayFlag;
    @ApiField
    private long money;
    @ApiField
    private String appkey;

    /**
     * 优惠券，对应券id
     */
    @ApiField(name = "coupon_id")
    private long couponId;

    @ApiField
    private String questionId;
    @ApiField
    private String answerId;
    @ApiField
    private double amount;
    @ApiField
    private String serverId;
    @ApiField
    private String gameOrderId;
    @ApiField
    private String token;

    /**
     * Both amount (a double) and money (a long) are sent as separate fields.
     */
    public GamePayRequest(String token, String appkey, String serverId, double amount, long money) {
        this.token = token;
        this.appkey = appkey;
        this.serverId = serverId;
        this.amount = amount;
        this.money = money;
    }

    public void setPointFlag(int pointFlag) {
        this.pointFlag = pointFlag;
    }

    public void setBalanceFlag(int balanceFlag) {
        this.balanceFlag = balanceFlag;
    }

    public void setAlipayFlag(int alipayFlag) {
        this.alipayFlag = alipayFlag;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    /**
     * Sets questionId and answerId together, so the two fields are never sent half-filled through
     * this method.
     */
    public void setGuestiongInfo(String questionId, String answerId) {
        this.questionId = questionId;
        this.answerId = answerId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
        return GamePayResponse.class;
    }
}
