package com.pingan.gamecenter.ysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.pingan.plugin.activity.ActivityCreateEvent;
import com.pingan.plugin.activity.ActivityDestroyEvent;
import com.pingan.plugin.activity.ActivityNewIntentEvent;
import com.pingan.plugin.activity.ActivityPauseEvent;
import com.pingan.plugin.activity.ActivityRestartEvent;
import com.pingan.plugin.activity.ActivityResultEvent;
import com.pingan.plugin.activity.ActivityResumeEvent;
import com.pingan.plugin.activity.ActivityStartEvent;
import com.pingan.plugin.activity.MainActivityNameEvent;
import com.pingan.plugin.bus.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * Plays a one-shot frame animation, then starts the activity named by MainActivityNameEvent and
 * closes itself. Every lifecycle callback is re-posted on the event bus.
 */
public class SplashActivity extends Activity{
    private SurfaceView animSurface;	// 启动画面动画View
    private FrameAnimator splashAnimator;
    private String targetActivityName;

    private void launchTargetActivity() {
        // If no name arrived by the time the animation ends, the splash just closes.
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
            // Always runs, even when the class name cannot be resolved, so the splash never stays
            // open.
            finish();
        }
    }

    /**
     * Sticky, so an event posted before register() in onCreate is still delivered on registration.
     */
    @Subscribe(sticky = true)
    public void mainActivityName(MainActivityNameEvent event) {
        targetActivityName = event.getActivityName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBusUtil.post(new ActivityResultEvent(this, requestCode,  resultCode,  data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Registration happens before the animation is set up, so the sticky name is normally set
        // before the animation can end.
        EventBusUtil.register(this);
        EventBusUtil.post(new ActivityCreateEvent(this, savedInstanceState));

        animSurface=(SurfaceView) findViewById(R.id.anim_bg);
        splashAnimator = new FrameAnimator.Builder(animSurface)
                .setPreloadCount(5).setFrameDuration(36).setSampleSize(1).build();
        splashAnimator.setLooping(false);
        splashAnimator.setScaleMode(1);
        splashAnimator.setAnimationListener(new FrameAnimator.AnimationListener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // Launching is driven only by the animation ending; nothing else calls
                // launchTargetActivity.
                launchTargetActivity();
            }

        });

        // The Handler uses the main looper, so the animation starts 100 ms later on the UI thread.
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
        EventBusUtil.post(new ActivityDestroyEvent(this));
        // Posts the destroy event before unregistering, matching the register-then-post order used
        // in onCreate.
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        EventBusUtil.post(new ActivityNewIntentEvent(this, intent));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusUtil.post(new ActivityPauseEvent(this));
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        EventBusUtil.post(new ActivityRestartEvent(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusUtil.post(new ActivityResumeEvent(this));
    }


    @Override
    protected void onStart() {
        super.onStart();
        EventBusUtil.post(new ActivityStartEvent(this));
    }
}
