/*
 * Immutable pair set once in the constructor. The info object is stored by reference and its
 * fields are public, so later changes to it show through getDownloadInfo.
 */
package com.pingan.gamecenter.event;

import com.pingan.gamecenter.manager.GamePackageManager;

/**
 * Posted by the download task when it ends; autoStart is true when the APK is complete and may be
 * installed.
 */
public class DownloadGameEntry {
    private final GamePackageManager.DownLoadGameInfo downloadInfo;
    private final boolean autoStart;

    public DownloadGameEntry(GamePackageManager.DownLoadGameInfo downloadInfo, boolean autoStart) {
        this.downloadInfo = downloadInfo;
        this.autoStart = autoStart;
    }

    public GamePackageManager.DownLoadGameInfo getDownloadInfo() {
        return downloadInfo;
    }

    public boolean isAutoStart() {
        return autoStart;
    }
}
