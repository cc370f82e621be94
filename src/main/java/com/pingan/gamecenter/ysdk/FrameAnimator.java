/*
 * Lists the asset folder, sorts it and skips to the first frame, then runs everything else on a
 * worker thread created by start. The worker waits on surfaceLock until the surface callback
 * reports the surface created or destroyed. It then keeps up to preloadCount decoded bitmaps
 * queued and draws one every frameDuration milliseconds, measured from the start of the pass. draw
 * and surfaceDestroyed hold the same lock, so once surfaceGone is set the next draw reports
 * failure and the pass ends. Start and end events are posted to the main looper; looping,
 * scaleMode and listener are volatile so other threads may change them mid-play.
 */
package com.pingan.gamecenter.ysdk;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Plays the images of an assets folder, in name order, on a SurfaceView: a worker thread decodes a
 * few frames ahead and draws one every frame duration. The listener hears start and end once
 * each, on the main thread; the animation stops by itself when the surface is destroyed.
 */
public class FrameAnimator {

    /**
     * Both callbacks are posted even when nothing is drawn: start before the folder is checked,
     * end after the last pass or as soon as there is nothing to play.
     */
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    /**
     * The setters store their values unchecked; a preloadCount of 0 or less decodes nothing, so
     * every pass ends at once and no frame is shown.
     */
    public static class Builder {
        private final SurfaceView surfaceView;
        private int preloadCount = 1;
        /**
         * 40 ms per frame gives 25 frames per second.
         */
        private int frameDuration = 40;
        /**
         * 1 decodes at full size; 2 would halve width and height, a quarter of the pixels.
         */
        private int sampleSize = 1;

        public Builder(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
        }

        /** Frames decoded ahead of the one on screen. */
        public Builder setPreloadCount(int preloadCount) {
            this.preloadCount = preloadCount;
            return this;
        }

        /** Milliseconds each frame stays on screen. */
        public Builder setFrameDuration(int frameDuration) {
            this.frameDuration = frameDuration;
            return this;
        }

        /** BitmapFactory inSampleSize for decoding the frames. */
        public Builder setSampleSize(int sampleSize) {
            this.sampleSize = sampleSize;
            return this;
        }

        public FrameAnimator build() {
            return new FrameAnimator(this);
        }
    }

    private final SurfaceView surfaceView;
    private final int preloadCount;
    private final int frameDuration;
    private final int sampleSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Guards both surface flags and keeps a draw and surfaceDestroyed from overlapping.
     */
    private final Object surfaceLock = new Object();
    private boolean surfaceReady; // guarded by surfaceLock
    /**
     * Never cleared, so once the surface is destroyed this animator stops drawing for good, even
     * if a new surface is created later.
     */
    private boolean surfaceGone; // guarded by surfaceLock

    /**
     * Read only after a whole pass, so switching it off lets the current pass finish.
     */
    private volatile boolean looping;
    /**
     * Read at every draw, so a change applies from the next frame.
     */
    private volatile int scaleMode;
    /**
     * Read on the main thread when each posted event runs, not when it is posted.
     */
    private volatile AnimationListener listener;

    private FrameAnimator(Builder builder) {
        surfaceView = builder.surfaceView;
        preloadCount = builder.preloadCount;
        frameDuration = builder.frameDuration;
        sampleSize = builder.sampleSize;
        // The worker learns of the surface only through these callbacks, so playback begins once
        // surfaceCreated or surfaceDestroyed arrives after this registration.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                synchronized (surfaceLock) {
                    // Wakes a worker blocked in waitForSurface.
                    surfaceReady = true;
                    surfaceLock.notifyAll();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Waits for a frame being drawn, so the surface is not touched after this returns.
                synchronized (surfaceLock) {
                    // Also wakes a worker still waiting for the surface, which then gives up.
                    surfaceGone = true;
                    surfaceLock.notifyAll();
                }
            }
        });
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** 1 fills the surface (cropping the frame), any other value fits the whole frame in. */
    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the frames of the assets folder, from the given frame index on.
     */
    public void start(final String assetFolder, final int firstFrame) {
        // Each call starts its own thread, so two calls play two independent passes on the same
        // surface.
        final AssetManager assets = surfaceView.getContext().getAssets();
        new Thread(new Runnable() {
            @Override
            public void run() {
                play(assets, assetFolder, firstFrame);
            }
        }, "FrameAnimator").start();
    }

    /**
     * Names sort as plain strings, so "f10" comes before "f2". Frames f0 to f9 with firstFrame 3
     * play f3 to f9; a firstFrame of 20 is clamped to the length and gives an empty array, not an
     * exception.
     */
    private void play(AssetManager assets, String folder, int firstFrame) {
        String[] names;
        try {
            names = assets.list(folder);
        } catch (IOException e) {
            // A folder that cannot be listed is treated as empty: only the start and end events
            // fire.
            names = null;
        }
        if (names == null) {
            names = new String[0];
        }
        Arrays.sort(names);
        String[] frames = Arrays.copyOfRange(names, Math.min(firstFrame, names.length), names.length);

        notifyListener(true);
        // With no frames, or when the wait fails, playback is skipped but the end event still
        // follows.
        if (frames.length > 0 && waitForSurface()) {
            // The empty body is intended: each pass restarts from the first frame, and looping
            // stops when a pass reports the surface gone or looping is false when a pass ends.
            while (playOnce(assets, folder, frames) && looping) {
            }
        }
        notifyListener(false);
    }

    /**
     * Returns true only when the surface was created and has not been destroyed; an interrupt
     * counts as failure. surfaceReady stays set, so later passes do not block here.
     */
    private boolean waitForSurface() {
        synchronized (surfaceLock) {
            while (!surfaceReady && !surfaceGone) {
                try {
                    surfaceLock.wait();
                } catch (InterruptedException e) {
                    return false;
                }
            }
            return !surfaceGone;
        }
    }

    /** Returns false when the surface went away. */
    private boolean playOnce(AssetManager assets, String folder, String[] frames) {
        // Refilled before every frame, so at most preloadCount bitmaps are held at once.
        Deque<Bitmap> decoded = new ArrayDeque<Bitmap>();
        int next = 0;
        // Deadlines come from the pass's start, not from the last draw: with 40 ms the third frame
        // is due 80 ms after the first however long decoding took, and a late frame makes wait
        // negative so the next one draws at once.
        long due = SystemClock.uptimeMillis();
        while (true) {
            while (decoded.size() < preloadCount && next < frames.length) {
                // A frame that fails to decode is skipped without using up a time slot, because
                // due advances only after a frame is drawn.
                Bitmap bitmap = decode(assets, folder + "/" + frames[next++]);
                if (bitmap != null) {
                    decoded.add(bitmap);
                }
            }
            Bitmap frame = decoded.poll();
            // With preloadCount at least 1, the queue is empty only once every name has been used,
            // so null marks the end of the pass.
            if (frame == null) {
                return true;
            }
            long wait = due - SystemClock.uptimeMillis();
            if (wait > 0) {
                SystemClock.sleep(wait);
            }
            boolean drawn = draw(frame);
            // Each bitmap is drawn once and then recycled; the next pass decodes it again.
            frame.recycle();
            if (!drawn) {
                // Queued frames that will never be shown are recycled before giving up.
                for (Bitmap rest : decoded) {
                    rest.recycle();
                }
                return false;
            }
            due += frameDuration;
        }
    }

    /**
     * Returns null when the asset cannot be opened or BitmapFactory cannot decode it; the caller
     * skips such frames.
     */
    private Bitmap decode(AssetManager assets, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = assets.open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns false only when the surface is gone. A null canvas counts as drawn, so that frame's
     * time slot simply passes.
     */
    private boolean draw(Bitmap frame) {
        synchronized (surfaceLock) {
            if (surfaceGone) {
                return false;
            }
            SurfaceHolder holder = surfaceView.getHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return true;
            }
            try {
                float scaleX = (float) canvas.getWidth() / frame.getWidth();
                float scaleY = (float) canvas.getHeight() / frame.getHeight();
                // Example: a 1000x500 canvas and a 500x500 frame give scaleX 2 and scaleY 1. Mode
                // 1 uses 2, so the frame is 1000x1000 and is shifted up by 250, cropping top and
                // bottom. Otherwise it uses 1, so the frame is 500x500 and shifted right by 250,
                // leaving bars at the sides.
                float scale = scaleMode == 1 ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate((canvas.getWidth() - frame.getWidth() * scale) / 2,
                        (canvas.getHeight() - frame.getHeight() * scale) / 2);
                // The canvas from lockCanvas may still hold old pixels, so the background is
                // cleared to black before the frame is drawn.
                canvas.drawColor(Color.BLACK);
                canvas.drawBitmap(frame, matrix, null);
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
            return true;
        }
    }

    /**
     * Events go through the main looper in the order posted, so start always runs before end.
     */
    private void notifyListener(final boolean started) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    listener.onAnimationStart();
                } else {
                    listener.onAnimationEnd();
                }
            }
        });
    }
}
