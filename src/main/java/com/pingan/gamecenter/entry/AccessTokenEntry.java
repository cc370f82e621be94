/*
 * Read-only holder for an error code, an error message and an access token. Nothing in this class
 * assigns the fields.
 */
package com.pingan.gamecenter.entry;

public class AccessTokenEntry {
    private String errorCode;
    private String errorMsg;
    private String access_token;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getAccess_token() {
        return access_token;
    }
}
