/*
 * ApiError subclass that adds the server's error code next to the message passed to the
 * superclass.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.ApiError;

public class GameCenterApiError extends ApiError {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public GameCenterApiError(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
