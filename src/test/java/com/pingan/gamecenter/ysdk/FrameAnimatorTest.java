package com.pingan.gamecenter.ysdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameAnimatorTest {
    private final List<String> calls = new ArrayList<String>();
    private final SurfaceView surface = new SurfaceView(RuntimeEnvironment.getApplication());

    @Test
    public void playsTheFramesOnceTheSurfaceExistsThenEndsOnce() throws Exception {
        start("splashanim");
        waitOnMain(300);
        assertEquals("no end before the surface exists", Arrays.asList("start on main"), calls);

        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        waitOnMain(1000);
        assertEquals(Arrays.asList("start on main", "end on main"), calls);
    }

    @Test
    public void endsWithoutSurfaceWhenTheFolderHasNoFrames() throws Exception {
        start("no_such_folder");
        waitOnMain(500);
        assertEquals(Arrays.asList("start on main", "end on main"), calls);
    }

    private void start(String folder) {
        FrameAnimator animator = new FrameAnimator.Builder(surface)
                .setPreloadCount(5).setFrameDuration(36).setSampleSize(1).build();
        animator.setLooping(false);
        animator.setAnimationListener(new FrameAnimator.AnimationListener() {
            @Override
            public void onAnimationStart() {
                calls.add("start" + where());
            }

            @Override
            public void onAnimationEnd() {
                calls.add("end" + where());
            }
        });
        animator.start(folder, 0);
    }

    private static String where() {
        return Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main";
    }

    private static void waitOnMain(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
