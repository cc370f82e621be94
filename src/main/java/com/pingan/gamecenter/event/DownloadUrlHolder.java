/*
 * Immutable holder of one URL string, fixed at construction and passed on unchanged.
 */
package com.pingan.gamecenter.event;

/**
 * The page asks the host to open a download URL.
 */
public class DownloadUrlHolder {
    private final String downloadUrl;

    public DownloadUrlHolder(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
