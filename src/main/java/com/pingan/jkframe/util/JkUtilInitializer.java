/*
 * Holds one application-wide Context that the utilities in this package read; it stays null until
 * init runs.
 */
package com.pingan.jkframe.util;

import android.content.Context;

/**
 * Keeps the application context for the framework utilities.
 */
public class JkUtilInitializer {
    private static Context appContext;

    public static void init(Context context) {
        // Keeping the application context rather than the argument avoids holding on to an
        // Activity.
        appContext = context.getApplicationContext();
    }

    static Context getContext() {
        return appContext;
    }
}
