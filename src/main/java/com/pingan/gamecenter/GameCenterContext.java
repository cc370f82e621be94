package com.pingan.gamecenter;

import android.content.Context;
import android.content.Intent;

import com.pingan.gamecenter.manager.GameManager;
import com.pingan.gamecenter.util.GameUtilInitializer;
import com.pingan.jkframe.api.Environment2;
import com.pingan.jkframe.util.CacheManager;
import com.pingan.jkframe.util.JkUtilInitializer;
import com.pingan.jkframe.util.StringUtil;

public class GameCenterContext {

    private static Context appContext;
    private static String appId;
    private static String channelCode;
    private static String token;
    private static boolean debugEnabled;

    /**
     * 发送广播
     */
    public static void sendBroadcastAction() {
        Intent intent = new Intent(BroadcastActions.ACTION_START);
        appContext.sendBroadcast(intent);
    }

    public static void init(Context context) {
        initWithAppId(context, null);
    }

    /**
     * 初始化
     * 
     * @param context
     * @param appId
     */
    public static void initWithAppId(Context context, String appId) {
        GameCenterContext.appId = appId;
        appContext = context;
        GameCenterConfig.loadConfig(context);
        JkUtilInitializer.init(context);
        GameUtilInitializer.init(context);
        Environment2.init(context);
        CacheManager.setCacheFolderName(".jkg_cache/");
        com.alipay.android.app.a.a_2.a(context);
        GameManager.setHasAppId(!StringUtil.isEmpty(appId));
    }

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
