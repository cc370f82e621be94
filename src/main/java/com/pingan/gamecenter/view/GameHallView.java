/*
 * Shows the game hall page: it builds the URL from the configured "GameHallUrl" API address plus
 * an optional appName query, and registers the game center JS interface on itself. loadGameHall
 * goes through loadUrl, so the hall's origin becomes the home origin that the base view checks
 * links against.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.jkframe.api.Environment2;
import com.pingan.jkframe.util.StringUtil;

/**
 * 游戏大厅的webview
 */
public class GameHallView extends GameWebView {
    private String appName;

    public GameHallView(Context context) {
        super(context);
    }
    public GameHallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public GameHallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void loadGameHall() {
    	loadUrl(getGameHallUrl());
    }

    @Override
    protected void addJsInterfaces(Activity activity) {
        // Runs inside the superclass constructor, so it always runs before appName can be set.
        addJsInterface(new GameCenterJavaScriptInterface(activity, this));
    }

    public String getAppName() {
        return appName != null ? appName : null;
    }

    public String getGameHallUrl() {
        String appNamePart = "";
        // A null or empty appName gives the bare address; "foo" gives the address followed by
        // "?appName=foo".
        if (StringUtil.isEmpty(appName)) {
            appNamePart = "";
        } else {
            appNamePart = "?appName=" + appName;
        }

        return Environment2.getApi("GameHallUrl").getUrl() + appNamePart;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
