/*
 * loadConfig reads the properties asset and keeps the result in a static instance. Building that
 * instance also fills LoginApi's static channel lists as a side effect. getInstance returns null
 * until loadConfig has run, and every later call replaces both the instance and the channel lists.
 */
package com.pingan.gamecenter.bean;

import android.content.Context;

import com.pingan.gamecenter.login.LoginApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game center's settings from assets/gamecenter.properties: start page, share switch and the
 * passport channels that the login footers offer.
 */
public class GameCenterConfig {
    private static GameCenterConfig instance;

    private final String startPageUrl;
    private final boolean shareEnabled;

    private GameCenterConfig(Properties settings) {
        startPageUrl = settings.getProperty("startPageUrl");
        // parseBoolean is true only for "true", in any letter case. A missing or different value
        // gives false.
        shareEnabled = Boolean.parseBoolean(settings.getProperty("shareEnabled"));
        LoginApi.mainChannels = channels(settings.getProperty("mainChannels"));
        LoginApi.otherChannels = channels(settings.getProperty("otherChannels"));
    }

    /** A comma-separated list of passport channels, or null when the setting is absent. */
    private static String[] channels(String setting) {
        // A plain split on commas: "a, b" keeps the space in " b", and "a,,b" keeps an empty
        // entry, while trailing empty entries are dropped.
        return setting == null ? null : setting.split(",");
    }

    public static void loadConfig(Context context) {
        Properties settings = new Properties();
        // try-with-resources closes the asset stream even when load fails.
        try (InputStream in = context.getAssets().open("gamecenter.properties")) {
            settings.load(in);
        } catch (IOException e) {
            // A missing or unreadable file stops startup instead of falling back to default
            // settings.
            throw new IllegalStateException("cannot read assets/gamecenter.properties", e);
        }
        instance = new GameCenterConfig(settings);
    }

    public static GameCenterConfig getInstance() {
        return instance;
    }

    public String getStartPageUrl() {
        return startPageUrl;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }
}
