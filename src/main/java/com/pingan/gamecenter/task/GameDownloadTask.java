/*
 * Runnable that fetches an APK over HTTP into a ".part" file beside its final path. When the whole
 * body arrived, it renames the file into place and records the path in DownloadStateManager.
 * Progress events go out whenever the whole percentage rises below 100. A DownloadGameEntry with
 * the outcome is always posted last, even when no path is known. The shared cancel flag is checked
 * between reads.
 */
package com.pingan.gamecenter.task;

import com.pingan.event.util.EventBusHelper;
import com.pingan.gamecenter.event.DownloadGameEntry;
import com.pingan.gamecenter.event.DownloadGameProgress;
import com.pingan.gamecenter.manager.DownloadStateManager;
import com.pingan.gamecenter.manager.GamePackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one game's APK into the download folder, posting its progress and then its end
 * (success or not) on the event bus.
 */
public class GameDownloadTask implements Runnable {
    private final GamePackageManager.DownLoadGameInfo info;

    public GameDownloadTask(GamePackageManager.DownLoadGameInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        boolean success = false;
        // A null path skips the download and reports failure.
        String path = GamePackageManager.INSTANCE.getApkPath(info.packageName, info.versionCode);
        if (path != null) {
            File part = new File(path + ".part");
            try {
                // The rename runs only after a complete download; a failed rename counts as
                // failure.
                success = download(part) && part.renameTo(new File(path));
            } catch (IOException e) {
                success = false;
            }
            // Runs in every case. After a successful rename the .part file is already gone;
            // otherwise this removes partial data.
            part.delete();
            if (success) {
                DownloadStateManager.getInstance().setApkFilePath(path);
            }
        }
        EventBusHelper.post(new DownloadGameEntry(info, success));
    }

    private boolean download(File part) throws IOException {
        // The result is not checked, so a folder that cannot be made surfaces as an IOException
        // from FileOutputStream.
        part.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(info.downloadUrl).openConnection();
        try {
            // Any status other than 200 fails before the part file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // -1 when the server sends no length. Progress then stays 0 and the size check at the
            // end is skipped.
            long total = connection.getContentLength();
            long done = 0;
            int lastProgress = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked before writing each chunk. The finally block closes both streams,
                    // and run deletes the part file.
                    if (DownloadStateManager.getInstance().isCancelled()) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Computed in long before the cast: 3,000,000 of 4,000,000 bytes gives
                    // 300,000,000 / 4,000,000 = 75.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Each percentage is posted at most once and 100 never is; completion is
                    // reported by the DownloadGameEntry instead.
                    if (progress > lastProgress && progress < 100) {
                        lastProgress = progress;
                        EventBusHelper.post(new DownloadGameProgress(info, progress));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // With an unknown length, any clean end of stream counts as success. Otherwise the
            // byte count must match exactly, so a truncated body fails.
            return total < 0 || done == total;
        } finally {
            connection.disconnect();
        }
    }
}
