/*
 * Request with a single @ApiField, the SSO key, which the request threads send as a parameter. The
 * answer is parsed as a GameLoginResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.ApiField;
import com.pingan.jkframe.request.Response;

/**
 * Logs into the game center with the SSO key the passport issued.
 */
public class GameSsoLoginRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @ApiField
    private String ssoKey;

    /**
     * The key is stored as given. A null key is left out of the sent parameters, because collect
     * skips null values.
     */
    public GameSsoLoginRequest(String ssoKey) {
        this.ssoKey = ssoKey;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
        return GameLoginResponse.class;
    }
}
