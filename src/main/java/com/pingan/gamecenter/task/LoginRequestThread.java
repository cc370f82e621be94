/*
 * Copies a GameLoginRequest's fields into a private LoginParams request and sends it through the
 * game-center envelope handling under the original request's class name. The returned GameUser is
 * wrapped in a GameLoginResponse.
 */
package com.pingan.gamecenter.task;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.request.BaseGameCenterRequest;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.api.ApiField;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;

import java.io.IOException;

/**
 * Sends a {@link GameLoginRequest} as a signed game-center request and builds its response from
 * the user that comes back.
 */
public class LoginRequestThread extends BaseGameCenterRequestThread {

    private static class LoginParams extends BaseGameCenterRequest {
        private static final long serialVersionUID = 1L;

        @ApiField
        private final String type;
        @ApiField
        private final String userName;
        @ApiField
        private final String password;
        @ApiField
        private final String validateCode;
        @ApiField
        private final String cookies;
        @ApiField
        private final String imageId;

        LoginParams(GameLoginRequest request) {
            // The type is sent as its enum constant name. Null values, such as an absent validate
            // code, are left out of the request.
            type = request.getType().name();
            userName = request.getUserName();
            password = request.getPassword();
            validateCode = request.getValidateCode();
            cookies = request.getCookies();
            imageId = request.getImageId();
        }

        @Override
        public Class<? extends Response> getResponseClass() {
            // Not consulted: execute passes GameUser.class to call directly.
            return null;
        }
    }

    @Override
    protected Response execute(Request request) throws ApiException, IOException {
        // The API name comes from the GameLoginRequest class, not LoginParams, so the login
        // endpoint is used.
        GameUser user = call(new LoginParams((GameLoginRequest) request), request.getClass().getSimpleName(),
                GameUser.class);
        return new GameLoginResponse(user);
    }
}
