/*
 * Process-wide tables shared by download code and status queries. They are a concurrent map from
 * package to progress, a concurrent set of packages that reached 100, one cancel flag and a
 * per-thread APK path. addDownloading marks a package as waiting and updateProgress moves it
 * forward. removeDownloading drops the package from the map but leaves it in the downloaded set.
 */
package com.pingan.gamecenter.manager;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Download state per package: -1 while waiting, then the progress the service reports.
 */
public class DownloadStateManager {
    private static final DownloadStateManager INSTANCE = new DownloadStateManager();

    private final Map<String, Integer> progress = new ConcurrentHashMap<String, Integer>();
    private final Set<String> downloaded = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private volatile boolean cancelled;
    /** Each download thread keeps the APK it wrote, read back on that thread when it finishes. */
    private final ThreadLocal<String> apkFilePath = new ThreadLocal<String>();

    public static DownloadStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * The progress of a running download, or a negative value (waiting, failed, none).
     */
    public int getProgress(String packageName) {
        // A missing package and a waiting package both read as -1; use isWaiting to tell them
        // apart.
        Integer value = progress.get(packageName);
        return value == null ? -1 : value;
    }

    public boolean isWaiting(String packageName) {
        Integer value = progress.get(packageName);
        return value != null && value == -1;
    }

    /**
     * Also true for waiting entries, because they sit in the map with -1.
     */
    public boolean isDownloading(String packageName) {
        return progress.containsKey(packageName);
    }

    public boolean isDownloaded(String packageName) {
        return downloaded.contains(packageName);
    }

    public void addDownloading(String packageName) {
        progress.put(packageName, -1);
    }

    /**
     * Any value of 100 or more records the package as downloaded. For example, updateProgress(p,
     * 100) followed by removeDownloading(p) still leaves isDownloaded(p) true.
     */
    public void updateProgress(String packageName, int value) {
        progress.put(packageName, value);
        if (value >= 100) {
            downloaded.add(packageName);
        }
    }

    public void removeDownloading(String packageName) {
        progress.remove(packageName);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * One volatile flag for all downloads, not one per package.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Null on any thread that has not called setApkFilePath, because each thread sees only its own
     * value.
     */
    public String getApkFilePath() {
        return apkFilePath.get();
    }

    public void setApkFilePath(String apkFilePath) {
        this.apkFilePath.set(apkFilePath);
    }
}
