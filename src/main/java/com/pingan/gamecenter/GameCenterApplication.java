/*
 * Startup wiring: attachBaseContext posts an attach event. onCreate initialises the shared
 * context, registers the YSDK bridge once, posts the create event and finally posts a sticky event
 * with the hall's class name.
 */
package com.pingan.gamecenter;

import android.app.Application;
import android.content.Context;

import com.pingan.event.lifecycle.ApplicationAttachEvent;
import com.pingan.event.lifecycle.ApplicationCreateEvent;
import com.pingan.event.util.EventBusHelper;
import com.pingan.gamecenter.activity.GameHallActivity;
import com.pingan.plugin.activity.MainActivityNameEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets up the game center, connects the YSDK bridge to the event bus and names the hall as the
 * activity the splash opens.
 */
public class GameCenterApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        EventBusHelper.post(new ApplicationAttachEvent(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameCenterContext.init(this);
        // A test host creates the application again in the same process, where the bus is kept.
        if (!EventBus.getDefault().isRegistered(YsdkEventBridge.getInstance())) {
            // EventBus throws if the same subscriber is registered twice, hence the isRegistered
            // check above.
            EventBusHelper.register(YsdkEventBridge.getInstance());
        }
        EventBusHelper.post(new ApplicationCreateEvent(this));
        // Sticky, so a subscriber that registers after this post still receives the hall's class
        // name.
        EventBusHelper.postSticky(new MainActivityNameEvent(GameHallActivity.class.getName()));
    }
}
