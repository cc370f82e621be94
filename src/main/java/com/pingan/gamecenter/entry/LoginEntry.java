/*
 * Answer of the Passport login call: an error code and message, a sid, a url, a code and two
 * counters, all kept as strings exactly as received.
 */
package com.pingan.gamecenter.entry;

public class LoginEntry {
    private String errorCode;
    private String errorMsg;
    private String sid;
    private String url;
    private String code;
    /**
     * Both counters are strings, so a caller has to parse them before doing any arithmetic.
     */
    private String loginErrorCount;
    private String pwdErrorValidCount;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getSid() {
        return sid;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }

    public String getLoginErrorCount() {
        return loginErrorCount;
    }

    public String getPwdErrorValidCount() {
        return pwdErrorValidCount;
    }
}
