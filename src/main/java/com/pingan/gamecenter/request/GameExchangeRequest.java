/*
 * Exchange request whose token, app id, channel and amount are fixed at construction. gameOrderId
 * stays null unless setGameOrderId is called before the request is sent. getResponseClass ties it
 * to GameExchangeResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.ApiField;
import com.pingan.jkframe.request.Response;

public class GameExchangeRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @ApiField
    private String token;
    @ApiField
    private String appId;
    @ApiField
    private String channel;
    @ApiField
    private long amount;
    @ApiField
    private String gameOrderId;

    public GameExchangeRequest(String token, String appId, String channelCode, long amount) {
        this.token = token;
        this.appId = appId;
        this.channel = channelCode;
        this.amount = amount;
    }

    /**
     * This is the only mutable field; calling the setter again replaces the earlier id.
     */
    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public long getAmount() {
        return amount;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
        return GameExchangeResponse.class;
    }
}
