/*
 * The two-argument constructor fixes the name and imgResId. The no-argument one leaves imgResId at
 * 0, so such items get their icon through setImgUrl and their other values through setName and
 * setUrl.
 */
package com.pingan.gamecenter.entry;

/**
 * One entry of the login footer row: a local icon (imgResId) or a remote one (imgUrl).
 */
public class FooterItem {
    public enum LoginType {
        MAIN, OTHER
    }

    private String name;
    /**
     * Stays 0 when it is not set; no setter changes it after construction.
     */
    private int imgResId;
    private String imgUrl;
    private String url;
    /**
     * Written through setLoginType and read by nothing in this class.
     */
    private LoginType loginType;

    public FooterItem() {
    }

    public FooterItem(String name, int imgResId) {
        this.name = name;
        this.imgResId = imgResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }
}
