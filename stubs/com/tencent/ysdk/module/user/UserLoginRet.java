// Stand-in for Tencent YSDK's UserLoginRet: one login record as the YSDKApi stand-in fills it.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret;
    public int flag;
    public String msg;
    public int platform;
    public String open_id;
    public String nick_name;
    public String pf;
    public String pf_key;

    private String accessToken;
    private String payToken;
    private String refreshToken;

    public void setTokens(String accessToken, String payToken, String refreshToken) {
        this.accessToken = accessToken;
        this.payToken = payToken;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    // The local sign-in records no user type, registration channel or login type.
    public String getUserType() {
        return null;
    }

    public String getRegChannel() {
        return null;
    }

    public String getLoginType() {
        return null;
    }
}
