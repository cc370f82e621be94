/*
 * Answer of a password-reset step: error code and message plus a uid and a sign. The fields have
 * getters only, so they are filled by deserializing JSON keys of the same names.
 */
package com.pingan.gamecenter.entry;

public class ForgetPwdEntry2 {
    private String errorCode;
    private String errorMsg;
    private String uid;
    private String sign;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getUid() {
        return uid;
    }

    public String getSign() {
        return sign;
    }
}
