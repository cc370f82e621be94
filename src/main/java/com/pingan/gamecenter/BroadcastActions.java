/*
 * Action strings for the broadcasts the app sends to itself: start, download progress and package
 * installed. Receivers must match these exact values.
 */
package com.pingan.gamecenter;

/**
 * Actions of the broadcasts the game center sends to itself.
 */
public final class BroadcastActions {
    public static final String ACTION_START = "com.pingan.gamecenter.action.START";
    /** Extras: "OBJ_GAME_DOWNLOAD_INFO", "INT_GAME_DOWNLOAD_PROGRESS" (-1 waiting, -2 failed, -3 cancelled, else percent), "STRING_APKFILE_PATH". */
    public static final String ACTION_DOWNLOAD_PROGRESS = "com.pingan.gamecenter.action.DOWNLOAD_PROGRESS";
    /** Extra: "STRING_PACKAGE_NAME". */
    public static final String ACTION_PACKAGE_INSTALLED = "com.pingan.gamecenter.action.PACKAGE_INSTALLED";
}
