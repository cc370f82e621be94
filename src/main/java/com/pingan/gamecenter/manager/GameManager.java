/*
 * Keeps one static flag recording whether the host passed its own app id; setHasAppId overwrites
 * it.
 */
package com.pingan.gamecenter.manager;

/**
 * Whether the host started the game center with its own app id.
 */
public class GameManager {
    private static boolean hasAppId;

    public static void setHasAppId(boolean hasAppId) {
        GameManager.hasAppId = hasAppId;
    }
}
