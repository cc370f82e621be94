/*
 * Immutable pair of the shared info object and one progress value. The constructor does no range
 * check, so the stated bounds hold only if the poster keeps them.
 */
package com.pingan.gamecenter.event;

import com.pingan.gamecenter.manager.GamePackageManager;

/**
 * Posted by the download task while the APK arrives (0..99).
 */
public class DownloadGameProgress {
    private final GamePackageManager.DownLoadGameInfo downloadInfo;
    private final int progress;

    public DownloadGameProgress(GamePackageManager.DownLoadGameInfo downloadInfo, int progress) {
        this.downloadInfo = downloadInfo;
        this.progress = progress;
    }

    public GamePackageManager.DownLoadGameInfo getDownloadInfo() {
        return downloadInfo;
    }

    public int getProgress() {
        return progress;
    }
}
