/*
 * init loads assets/gamecenter.properties into one static Properties and throws
 * IllegalStateException when the file cannot be read; the getters read from those settings
 * afterwards.
 */
package com.pingan.jkframe.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The environment settings from assets/gamecenter.properties: the environment name, the debug flag
 * and the named API URLs (keys "api.&lt;Name&gt;").
 */
public class Environment2 {
    private static final Properties settings = new Properties();

    public static class Api {
        private final String url;

        Api(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static void init(Context context) {
        try (InputStream in = context.getAssets().open("gamecenter.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read assets/gamecenter.properties", e);
        }
    }

    public static String getEnvironment() {
        return settings.getProperty("environment");
    }

    /**
     * A missing key parses as false; only "true", in any case, gives true.
     */
    public static boolean isDebugMode() {
        return Boolean.parseBoolean(settings.getProperty("debugMode"));
    }

    public static Api getApi(String name) {
        // A missing key gives an Api whose URL is null; every call builds a new Api.
        return new Api(settings.getProperty("api." + name));
    }
}
