/*
 * The body is empty, so calling it has no effect and the context is ignored.
 */
package com.pingan.gamecenter.util;

import android.content.Context;

/**
 * Start-up hook of the game center's utilities. They take their context from GameCenterContext,
 * which is set before this runs, so there is nothing to prepare.
 */
public class GameUtilInitializer {

    public static void init(Context context) {
    }
}
