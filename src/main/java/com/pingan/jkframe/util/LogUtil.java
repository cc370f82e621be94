/*
 * Writes debug and error lines to the Android log under one tag, and deletes a file by path.
 */
package com.pingan.jkframe.util;

import android.util.Log;

import java.io.File;

public class LogUtil {
    private static final String TAG = "jkframe";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
