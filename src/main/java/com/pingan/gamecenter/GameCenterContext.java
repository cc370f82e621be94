/*
 * Holds process-wide static state for the game center: the application context, the app id, a
 * token and a list of live activities. initWithAppId must run before any other call, because
 * sendBroadcastAction and getContext rely on the context it stores. It loads the config,
 * initializes the utility layers and registers ActivityTracker, which keeps the activity list
 * current through lifecycle callbacks. exitApp later reads that list on the main thread and
 * finishes every tracked activity. The remaining static getters expose the stored values to the
 * rest of the program.
 */
package com.pingan.gamecenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pingan.gamecenter.bean.GameCenterConfig;
import com.pingan.gamecenter.manager.GameManager;
import com.pingan.gamecenter.util.GameUtilInitializer;
import com.pingan.jkframe.api.Environment2;
import com.pingan.jkframe.util.CacheManager;
import com.pingan.jkframe.util.JkUtilInitializer;
import com.pingan.jkframe.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GameCenterContext {

    private static Context appContext;
    private static String appId;
    private static String channelCode;
    private static String token;
    private static boolean debugEnabled;
    // the app's live activities, in creation order; guarded by itself
    private static final List<Activity> activities = new ArrayList<Activity>();

    /**
     * 发送广播
     */
    public static void sendBroadcastAction() {
        // Broadcasts ACTION_START through the stored context, so init must have run first or
        // appContext is still null.
        Intent intent = new Intent(BroadcastActions.ACTION_START);
        appContext.sendBroadcast(intent);
    }

    public static void init(Context context) {
        // A null app id is stored as is and makes GameManager record that no app id is present.
        initWithAppId(context, null);
    }

    /**
     * 初始化
     * 
     * @param context
     * @param appId
     */
    public static void initWithAppId(Context context, String appId) {
        // Assigned before the initializers below run, so getAppId and getContext already return
        // the new values while they run.
        GameCenterContext.appId = appId;
        appContext = context;
        GameCenterConfig.loadConfig(context);
        JkUtilInitializer.init(context);
        GameUtilInitializer.init(context);
        Environment2.init(context);
        CacheManager.setCacheFolderName(".jkg_cache/");
        com.alipay.android.app.a.a_2.a(context);
        // A null or empty app id counts as absent; for example, init(context) leads to
        // setHasAppId(false).
        GameManager.setHasAppId(!StringUtil.isEmpty(appId));
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /**
     * Finishes every activity of the app; callable from any thread.
     */
    public static void exitApp() {
        // Posting to the main looper makes finish() run on the UI thread, whatever thread calls
        // exitApp.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Activity> open;
                synchronized (activities) {
                    // The copy is taken under the lock, so the loop neither holds the lock while
                    // finishing activities nor iterates a list that the tracker callbacks may
                    // change in the meantime.
                    open = new ArrayList<Activity>(activities);
                }
                for (Activity activity : open) {
                    activity.finish();
                }
            }
        });
    }

    public static boolean isShareEnabled() {
        return GameCenterConfig.getInstance().isShareEnabled();
    }

    /**
     * Keeps the activities list in step with the app: an activity is added when it is created and
     * removed when it is destroyed, and the other callbacks do nothing.
     */
    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    /**
     * This is the only place the token is assigned; getToken returns null until it is called.
     */
    public static void setToken(String token) {
        GameCenterContext.token = token;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getToken() {
        return token;
    }

    public static String getChannelCode() {
        return channelCode;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

}
