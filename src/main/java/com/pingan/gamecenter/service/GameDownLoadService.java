/*
 * Runs game APK downloads for activities on a pool of three threads. Each start intent carries a
 * DownLoadGameInfo. The package is checked against the DownloadStateManager singleton and, if
 * accepted, a GameDownloadTask is queued. Progress and finish arrive as EventBus events, which the
 * service turns into ACTION_DOWNLOAD_PROGRESS broadcasts whose progress extra is either a
 * percentage or a code: -1 started, 100 done, -2 failed, -3 cancelled. A successful download then
 * starts installation, and the package is removed from the downloading set so it can be requested
 * again.
 */
package com.pingan.gamecenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pingan.event.util.EventBusHelper;
import com.pingan.gamecenter.BroadcastActions;
import com.pingan.gamecenter.event.DownloadGameEntry;
import com.pingan.gamecenter.event.DownloadGameProgress;
import com.pingan.gamecenter.manager.DownloadStateManager;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.task.GameDownloadTask;
import com.pingan.jkframe.util.CacheManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

/**
 * 游戏下载Service 供Activity启动下载
 */
public class GameDownLoadService extends Service {

    //最大3任务下载
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Builds the download directory path from the cache directory.
     */
    public static String getDownloadDir() {
        String dir = CacheManager.getCacheDir();

        // Returns null when there is no cache directory; otherwise the path ends in
        // "downloadAPK/".
        return (dir != null) ? dir + File.separator + "downloadAPK/" : null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // shutdown stops new tasks from being accepted but does not interrupt downloads that are
        // already running.
        executor.shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without extras, and redelivered null intents, are ignored.
        if (intent != null && intent.getExtras() != null) {
            //获取下载信息
            GamePackageManager.DownLoadGameInfo downLoadGameInfo = (GamePackageManager.DownLoadGameInfo) intent.getExtras().getSerializable("OBJ_GAME_DOWNLOAD_INFO");
            if (downLoadGameInfo == null) {
                return super.onStartCommand(intent, flags, startId);
            }
            String gamePackageName = downLoadGameInfo.packageName;
            // The cancel flag is global, not per package. Every start intent overwrites it before
            // any checks, so a cancel intent also affects downloads that are running.
            DownloadStateManager.getInstance().setCancelled(downLoadGameInfo.cancel);

            // A package that is already downloading or already downloaded is not queued again.
            if (DownloadStateManager.getInstance().isDownloading(gamePackageName)
                    || DownloadStateManager.getInstance().isDownloaded(gamePackageName)) {
                return super.onStartCommand(intent, flags, startId);
            } else {
                // When the intent itself set cancel, this stops here, so nothing is marked or
                // broadcast.
                if (DownloadStateManager.getInstance().isCancelled()) {
                    return super.onStartCommand(intent, flags, startId);
                }
                //将其加入缓存
                DownloadStateManager.getInstance().addDownloading(gamePackageName);

                notifyDownloadStart(downLoadGameInfo);

                // With three threads, a fourth accepted download waits in the executor queue.
                executor.execute(new GameDownloadTask(downLoadGameInfo));
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    //通知下载开始(-1)
    private void notifyDownloadStart(GamePackageManager.DownLoadGameInfo downLoadGameInfo) {
        Intent intent = new Intent(BroadcastActions.ACTION_DOWNLOAD_PROGRESS);
        intent.putExtra("OBJ_GAME_DOWNLOAD_INFO", downLoadGameInfo);
        intent.putExtra("INT_GAME_DOWNLOAD_PROGRESS", -1);
        sendBroadcast(intent);
    }

    //通知下载进度
    private void notifyDownloadProgress(GamePackageManager.DownLoadGameInfo gameInfo, int progress) {
        //更新下载列表状态
        DownloadStateManager.getInstance().updateProgress(gameInfo.packageName, progress);
        Intent intent = new Intent(BroadcastActions.ACTION_DOWNLOAD_PROGRESS);
        intent.putExtra("OBJ_GAME_DOWNLOAD_INFO", gameInfo);
        intent.putExtra("INT_GAME_DOWNLOAD_PROGRESS", progress);
        // Only the 100 broadcast carries the APK path. That path comes from the manager's single
        // current value, not from gameInfo.
        if (progress == 100)
            intent.putExtra("STRING_APKFILE_PATH", DownloadStateManager.getInstance().getApkFilePath());
        sendBroadcast(intent);
    }

    //下载完成回调
    private void onDownloadFinished(GamePackageManager.DownLoadGameInfo downLoadGameInfo, boolean success) {
        int progress;
        if (success) {
            progress = 100;

            notifyDownloadProgress(downLoadGameInfo, progress);

            // Installation uses the same shared APK path that was put in the 100 broadcast.
            GamePackageManager.INSTANCE.installGame(this, DownloadStateManager.getInstance().getApkFilePath());
        } else {
            if (!DownloadStateManager.getInstance().isCancelled()) {
                progress = -2;
            } else {
                progress = -3;
            }

            notifyDownloadProgress(downLoadGameInfo, progress);
        }
        //删除Cache中包名
        DownloadStateManager.getInstance().removeDownloading(downLoadGameInfo.packageName);

    }

    /**
     * These events are received only between register in onCreate and unregister in onDestroy. The
     * entry's isAutoStart value is passed on as the success flag.
     */
    @Subscribe
    public void downloadFinishEvent(DownloadGameEntry gameEntry) {
        //下载完成
        onDownloadFinished(gameEntry.getDownloadInfo(), gameEntry.isAutoStart());
    }

    /**
     * Forwards the task's progress as-is, so values from 0 to 99 are broadcast unchanged.
     */
    @Subscribe
    public void downloadProgressEvent(DownloadGameProgress gameProgress) {
        //下载进度
        notifyDownloadProgress(gameProgress.getDownloadInfo(), gameProgress.getProgress());
    }
}
