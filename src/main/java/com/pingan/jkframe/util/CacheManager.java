/*
 * Keeps cache paths and a free-space figure in static fields shared by every caller.
 * initExternalCache sets cacheDir to the external storage root plus cacheFolderName; initCacheDir
 * uses the root folder plus the package name, falls back to the app's internal cache, and also
 * sets rootDir. checkExternalStorage and updateAvailableSize refresh availableSize in kilobytes
 * and, while cacheDir is null, run initExternalCache or initCacheDir respectively, so whichever
 * initialiser runs first decides the path.
 */
package com.pingan.jkframe.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 缓存管理类
 * <p>
 */
public class CacheManager {

    // 缓存根目录
    private static String rootDir;

    // 缓存目录
    private static String cacheDir;

    // 缓存子文件夹名称
    private static String cacheFolderName = ".jkframe_cache/";
    // 缓存根文件夹名称
    private static String rootFolderName = ".1768";

    // 可用存储大小，单位：kb
    private static long availableSize;

    // sd卡根目录
    private static String storageRoot;

    /**
     * 初始化缓存,使用外部缓存
     * <p>
     */
    public final static void initExternalCache() {

        // 判断可用
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }

        // 获取sd卡根目录
        File f = android.os.Environment.getExternalStorageDirectory();

        // Rebuilds the external storage path with a trailing separator, e.g. /sdcard becomes
        // /sdcard/.
        storageRoot = f.getParent() + File.separator + f.getName()
                + File.separator;

        // cacheFolderName is read here, so setCacheFolderName must run before this to have an
        // effect; rootDir is not set by this path.
        cacheDir = storageRoot + cacheFolderName;

        f = new File(cacheDir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * 初始化缓存路径
     * <p>
     */
    public final static void initCacheDir(Context context) {
        // This local shadows the field, which is assigned once both branches have run.
        String rootDir = null;
        // 判断可用
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File f = android.os.Environment.getExternalStorageDirectory();

            // Example: external root /sdcard and package com.example.app give
            // /sdcard/.1768/com.example.app, with rootDir /sdcard/.1768.
            cacheDir = f.getParent() + File.separator + f.getName()
                    + File.separator + rootFolderName + File.separator
                    + context.getPackageName();

            rootDir = f.getParent() + File.separator + f.getName()
                    + File.separator + rootFolderName;
        } else {
            // Without mounted external storage both paths point to the app's internal cache
            // directory.
            cacheDir = context.getCacheDir().getAbsolutePath();
            rootDir = cacheDir;
        }

        CacheManager.rootDir = rootDir;

        File f = new File(cacheDir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * 删除指定目录下所有文件和文件夹
     * <p>
     */
    public static void deleteRecursively(File dir) {
        // Files are deleted directly; directories are emptied depth-first, then removed. A null
        // from listFiles skips the children and leaves only the final delete attempt.
        if (!dir.exists()) {
            return;
        }

        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            File[] files = dir.listFiles();

            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
        }

        dir.delete();
    }

    /**
     * 设置缓存子文件夹名
     * <p>
     * 
     * @param name
     */
    public final static void setCacheFolderName(final String name) {
        CacheManager.cacheFolderName = name;
    }

    /**
     * 获取缓存目录路径
     * <p>
     */
    public final static String getCacheDir() {
        return CacheManager.cacheDir;
    }

    /**
     * 更新可用缓存容量大小
     * <p>
     * 
     * @return 若SD卡不可用，则返回false
     */
    public final static boolean updateAvailableSize(Context context) {

        // 判断可用
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Unmounted storage reports zero free space, so later size checks fail rather than
            // reading a stale figure.
            CacheManager.availableSize = 0;
            return false;
        }

        if (null == CacheManager.cacheDir) {
            initCacheDir(context);
        }

        File f = android.os.Environment.getExternalStorageDirectory();

        StatFs fs = new StatFs(f.getPath());

        long res = fs.getBlockSize();

        // res is a long, so the product is computed in 64 bits before conversion to kilobytes;
        // 4096-byte blocks times 1000 free blocks gives 4000 KB.
        CacheManager.availableSize = (res * fs.getAvailableBlocks()) / 1024;

        return true;
    }

    /**
     * 获取缓存根目录路径
     * <p>
     */
    public final static String getRootDir() {
        return CacheManager.rootDir;
    }

    /**
     * 获取可用缓存容量大小
     * <p>
     * 
     * @return 容量大小 单位：kb
     */
    public final static long getAvailableSize() {
        return CacheManager.availableSize;
    }

    /**
     * 检查SD卡是否可用并更新可用容量，缓存目录未初始化时初始化外部缓存
     * <p>
     */
    public final static boolean checkExternalStorage() {

        // 判断可用
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            CacheManager.availableSize = 0;
            return false;
        }

        // Unlike updateAvailableSize, a missing cacheDir is filled by initExternalCache, not
        // initCacheDir.
        if (null == CacheManager.cacheDir) {
            initExternalCache();
        }

        File f = android.os.Environment.getExternalStorageDirectory();

        StatFs fs = new StatFs(f.getPath());

        long res = fs.getBlockSize();

        CacheManager.availableSize = (res * fs.getAvailableBlocks()) / 1024;

        return true;
    }
}
