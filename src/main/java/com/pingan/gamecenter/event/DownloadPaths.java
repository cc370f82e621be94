/*
 * Mutable holder of two strings. Each is set separately through its own setter and stays null
 * until set.
 */
package com.pingan.gamecenter.event;

/**
 * WeChat login result for the host: the name is the auth code, the save path the error code.
 */
public class DownloadPaths {
    private String name;
    private String savePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
