// Stand-in for Tencent YSDK's Logger: writes to the Android log.
package com.tencent.ysdk.libware.file;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
