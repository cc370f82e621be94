package com.pingan.gamecenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pingan.jkframe.api.Environment2;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/** The bounded wait and the settings override the request tests share. */
public final class TestSupport {

    /** A URL on a port where nothing listens. */
    public static final String CLOSED_URL = "http://127.0.0.1:1/closed";

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, for up to 10 s, then asserts it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Sets one of Environment2's settings and returns its previous value. */
    public static String setSetting(String key, String value) throws ReflectiveOperationException {
        Field field = Environment2.class.getDeclaredField("settings");
        field.setAccessible(true);
        return (String) ((Properties) field.get(null)).setProperty(key, value);
    }
}
