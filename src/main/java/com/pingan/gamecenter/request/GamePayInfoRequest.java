/*
 * Signed request that asks the game center for payment information. It sends a token, an app key
 * and an amount, and its result is parsed as GamePayInfoResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.ApiField;
import com.pingan.jkframe.request.Response;

public class GamePayInfoRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @ApiField
    private String token;
    @ApiField
    private String appkey;
    @ApiField
    private long amount;

    /**
     * The amount is a long here, unlike the double amount in GamePayRequest.
     */
    public GamePayInfoRequest(String token, String appkey, long amount) {
        this.token = token;
        this.appkey = appkey;
        this.amount = amount;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
        return GamePayInfoResponse.class;
    }

}
