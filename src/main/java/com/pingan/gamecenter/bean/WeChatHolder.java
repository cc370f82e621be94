/*
 * Builds one IWXAPI from the app-wide context the first time getInstance is called. The
 * synchronized method keeps two threads from creating two handles.
 */
package com.pingan.gamecenter.bean;

import com.pingan.gamecenter.GameCenterContext;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's one WeChat API handle.
 */
public class WeChatHolder {
    private static WeChatHolder instance;

    private final IWXAPI wxApi;

    private WeChatHolder() {
        // Uses GameCenterContext, which the application initialises in onCreate, so this should
        // not be created before that point.
        wxApi = WXAPIFactory.createWXAPI(GameCenterContext.getContext(), null);
    }

    public static synchronized WeChatHolder getInstance() {
        if (instance == null) {
            instance = new WeChatHolder();
        }
        return instance;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }
}
