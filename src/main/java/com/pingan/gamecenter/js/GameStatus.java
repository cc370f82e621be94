/*
 * Immutable snapshot that can be built only through the static factories, because the constructor
 * is private. Each factory fixes the status string and either fixes or passes through progress and
 * versionCode. The class has no getters, so its four fields are exactly what a serializer writes
 * out for the page.
 */
package com.pingan.gamecenter.js;

/**
 * A game's download/install state as the page receives it (PAG_CALLBACK_gameStatus,
 * PAG_JS.getGameStatus).
 */
public class GameStatus {
    private final String packageName;
    private final String status;
    private final int progress;
    private final int versionCode;

    private GameStatus(String packageName, String status, int progress, int versionCode) {
        this.packageName = packageName;
        this.status = status;
        this.progress = progress;
        this.versionCode = versionCode;
    }

    public static GameStatus non(String packageName) {
        return new GameStatus(packageName, "non", 0, 0);
    }

    public static GameStatus waiting(String packageName) {
        return new GameStatus(packageName, "waiting", 0, 0);
    }

    /**
     * Progress passes through unchecked. For example, downloading("com.a", 42) gives status
     * "downloading", progress 42 and versionCode 0.
     */
    public static GameStatus downloading(String packageName, int progress) {
        return new GameStatus(packageName, "downloading", progress, 0);
    }

    public static GameStatus failed(String packageName) {
        return new GameStatus(packageName, "failed", 0, 0);
    }

    public static GameStatus downloaded(String packageName) {
        return new GameStatus(packageName, "downloaded", 100, 0);
    }

    /**
     * This is the only factory that carries a version; all the others leave versionCode at 0. Only
     * downloaded and installed fix progress at 100, while the others use 0.
     */
    public static GameStatus installed(String packageName, int versionCode) {
        return new GameStatus(packageName, "installed", 100, versionCode);
    }
}
