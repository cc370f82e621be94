/*
 * BaseGameCenterRequest whose @ApiField fields carry a token, an app id and a channel.
 * getResponseClass names GameExchangeInfoResponse as the type the answer is read into.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.ApiField;
import com.pingan.jkframe.request.Response;

public class GameExchangeInfoRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @ApiField
    private String token;
    @ApiField
    private String appId;
    @ApiField
    private String channel;

    /**
     * channelCode is stored in the field named channel.
     */
    public GameExchangeInfoRequest(String token, String appId, String channelCode) {
        this.token = token;
        this.appId = appId;
        this.channel = channelCode;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
        return GameExchangeInfoResponse.class;
    }
}
