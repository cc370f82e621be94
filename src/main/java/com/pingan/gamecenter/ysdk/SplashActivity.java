/*
 * Plays a one-shot frame animation on a surface at startup, then opens the activity whose class
 * name arrived through a sticky event, and closes itself. Each lifecycle callback is reposted to
 * the event bus as a matching event, so other subscribers can follow this activity's lifecycle.
 * Registration happens in onCreate before the animation is scheduled. Unregistering happens in
 * onDestroy after the destroy event is posted.
 */
package com.pingan.gamecenter.ysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.pingan.event.lifecycle.ActivityCreateEvent;
import com.pingan.event.lifecycle.ActivityResultEvent;
import com.pingan.event.lifecycle.DestroyEvent;
import com.pingan.event.lifecycle.NewIntentEvent;
import com.pingan.event.lifecycle.PauseEvent;
import com.pingan.event.lifecycle.RestartEvent;
import com.pingan.event.lifecycle.ResumeEvent;
import com.pingan.event.lifecycle.StartEvent;
import com.pingan.event.util.EventBusHelper;
import com.pingan.plugin.activity.MainActivityNameEvent;

import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends Activity{
    private SurfaceView animSurface;	// 启动画面动画View
    private FrameAnimator splashAnimator;
    private String targetActivityName;

    /**
     * Resolves the stored class name by reflection and starts that activity. An empty or null name
     * means no target was received, so the splash just closes. A name that does not resolve prints
     * the error, and the finally block still finishes the activity.
     */
    private void launchTargetActivity() {
        if (TextUtils.isEmpty(targetActivityName)) {
            finish();
            return;
        }

        try {
            Class targetActivityClass=Class.forName(targetActivityName);
            Intent intent = new Intent(this,targetActivityClass);
            startActivity(intent);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    /**
     * Because this subscription is sticky, a name posted before registration is delivered as soon
     * as onCreate registers. A later post replaces the stored name.
     */
    @Subscribe(sticky = true)
    public void mainActivityName(MainActivityNameEvent event) {
        targetActivityName = event.getActivityName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBusHelper.post(new ActivityResultEvent(this, requestCode,  resultCode,  data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // This call must come before the animation, so that the sticky name is already stored when
        // onAnimationEnd reads it.
        EventBusHelper.register(this);
        EventBusHelper.post(new ActivityCreateEvent(this, savedInstanceState));

        animSurface=(SurfaceView) findViewById(R.id.anim_bg);
        splashAnimator = new FrameAnimator.Builder(animSurface)
                .setPreloadCount(5).setFrameDuration(36).setSampleSize(1).build();
        // Looping is off, and the end listener below is what moves on to the target activity.
        splashAnimator.setLooping(false);
        splashAnimator.setScaleMode(1);
        splashAnimator.setAnimationListener(new FrameAnimator.AnimationListener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                launchTargetActivity();
            }

        });

        // The animation starts 100 ms after onCreate rather than immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                splashAnimator.start("splashanim", 0);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.post(new DestroyEvent(this));
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest one.
        setIntent(intent);
        EventBusHelper.post(new NewIntentEvent(this, intent));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusHelper.post(new PauseEvent(this));
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        EventBusHelper.post(new RestartEvent(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusHelper.post(new ResumeEvent(this));
    }


    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.post(new StartEvent(this));
    }
}
