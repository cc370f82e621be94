/*
 * Launches SplashActivity under Robolectric, drives its animation to the end, and follows its
 * start intent into GameHallActivity, printing each screen's view tree to stdout. The test checks
 * that the hall loads the URL from assets/gamecenter.properties with the app name appended, and
 * that it attaches the PAG_JS interface. StubServer runs once for the class so the hall's requests
 * have a server to reach.
 */
package com.pingan.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pingan.gamecenter.activity.GameHallActivity;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.ysdk.R;
import com.pingan.gamecenter.ysdk.SplashActivity;
import com.pingan.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Starts the app from its launcher, as a user would, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StubServer.start();
    }

    @Test
    public void splashOpensTheGameHall() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("== screen: " + splash.getClass().getName(), splash);

        // The animation starts 100 ms after onCreate; then the window gives the SurfaceView its surface.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The fake holder does not invoke its callbacks by itself, so the test calls
        // surfaceCreated on each one to let the splash draw.
        SurfaceView surface = (SurfaceView) splash.findViewById(R.id.anim_bg);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Looping over a copy keeps the iteration valid if a callback adds or removes callbacks
        // while it runs.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The frame count is only printed; nothing asserts on it.
        String[] frames = splash.getAssets().list("splashanim");
        // waitFor keeps running the main looper, which plays the frames until the splash finishes
        // and starts the next screen.
        TestSupport.waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("== splash played " + frames.length + " frames of assets/splashanim, then started "
                + next.getComponent().getClassName());
        assertEquals(GameHallActivity.class.getName(), next.getComponent().getClassName());

        // Building the hall from the splash's intent keeps any extras the splash put on it.
        GameHallActivity hall = Robolectric.buildActivity(GameHallActivity.class, next).setup().get();
        WebView webView = TestSupport.page(hall);
        ShadowWebView page = shadowOf(webView);
        String loaded = page.getLastLoadedUrl();
        Object pagJs = page.getJavascriptInterface("PAG_JS");
        print("== screen: " + hall.getClass().getName(), hall);
        System.out.println("loaded URL: " + loaded);
        System.out.println("JS interfaces: PAG_JS -> " + (pagJs == null ? "none" : pagJs.getClass().getName()));

        // Reads gamecenter.properties from the assets, so the expected URL follows the configured
        // api.GameHallUrl instead of a literal.
        Properties settings = new Properties();
        try (InputStream in = hall.getAssets().open("gamecenter.properties")) {
            settings.load(in);
        }
        // For example, a configured base X and app name Y must give exactly X?appName=Y, with the
        // name appended as is.
        assertEquals(settings.getProperty("api.GameHallUrl") + "?appName=" + hall.getString(R.string.app_name), loaded);
        assertTrue(pagJs instanceof GameCenterJavaScriptInterface);
    }

    private static void print(String title, Activity activity) {
        System.out.println(title);
        printTree(activity.findViewById(android.R.id.content), "  ");
    }

    private static void printTree(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Ids of zero or below, such as View.NO_ID, have no resource name and are skipped.
        if (view.getId() > 0) {
            try {
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id=").append(view.getId());
            }
        }
        // Visible views get no suffix, and other views are marked gone or invisible.
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        if (view instanceof WebView) {
            line.append(" showing ").append(shadowOf((WebView) view).getLastLoadedUrl());
        }
        System.out.println(line);
        // A WebView's children are not printed; its line shows the loaded URL instead.
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
