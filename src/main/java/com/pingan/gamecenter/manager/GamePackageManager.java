/*
 * Enum singleton that links the download service, the APK folder and the system package manager.
 * downloadGame only hands a serializable info object to GameDownLoadService. isDownloaded and
 * installGame then look for the file at the path getApkPath builds. Installing goes through the
 * system installer via an ACTION_VIEW intent, and starting a game uses the package's launch
 * intent, optionally carrying the user.
 */
package com.pingan.gamecenter.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.service.GameDownLoadService;
import com.pingan.jkframe.util.CacheManager;

import java.io.File;
import java.io.Serializable;

/**
 * Downloads, installs and starts games; an APK is kept as &lt;package&gt;_&lt;version&gt;.apk in the
 * download folder.
 */
public enum GamePackageManager {
    INSTANCE;

    /**
     * Serializable so it can travel as an intent extra. Its fields are public and mutable, and the
     * constructor does not set cancel, so it starts false.
     */
    public static class DownLoadGameInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String packageName;
        public int versionCode;
        public String gameId;
        public String downloadUrl;
        public boolean cancel;

        public DownLoadGameInfo(String packageName, int versionCode, String gameId, String downloadUrl) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.gameId = gameId;
            this.downloadUrl = downloadUrl;
        }
    }

    /**
     * Returns as soon as the service has been asked to start; the download itself runs in that
     * service.
     */
    public void downloadGame(Activity activity, DownLoadGameInfo info) {
        Intent intent = new Intent(activity, GameDownLoadService.class);
        intent.putExtra("OBJ_GAME_DOWNLOAD_INFO", info);
        activity.startService(intent);
    }

    /**
     * The APK path of that version, or null without a download folder.
     */
    public String getApkPath(String packageName, int versionCode) {
        CacheManager.checkExternalStorage();
        String dir = GameDownLoadService.getDownloadDir();
        // The directory is joined with no separator, so it has to end with one: "/d/" with com.a
        // and 3 gives "/d/com.a_3.apk".
        return dir == null ? null : dir + packageName + "_" + versionCode + ".apk";
    }

    public boolean isDownloaded(String packageName, int versionCode) {
        String path = getApkPath(packageName, versionCode);
        // Checks only that a file exists at that path, not its size or content.
        return path != null && new File(path).isFile();
    }

    public boolean installGame(Activity activity, String packageName, int versionCode) {
        return installGame(activity, getApkPath(packageName, versionCode));
    }

    public boolean installGame(Context context, String apkPath) {
        // Returns false without starting anything when there is no folder (null path) or no file
        // at the path.
        if (apkPath == null || !new File(apkPath).isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity Context start the installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
        return true;
    }

    /**
     * The installed versionCode, or -1 when the package is not installed.
     */
    public int getGameVersion(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details, since only versionCode is read.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public void startGame(Activity activity, String packageName) {
        startGame(activity, packageName, null);
    }

    public void startGame(Activity activity, String packageName, GameUser user) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the package is absent or has no launcher entry, and the call
        // then does nothing.
        if (intent == null) {
            return;
        }
        if (user != null) {
            intent.putExtra("OBJ_GAME_USER", user);
        }
        activity.startActivity(intent);
    }
}
