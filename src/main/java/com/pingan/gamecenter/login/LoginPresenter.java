/*
 * Drives a LoginView's send-code button from a Handler on the main looper. startCountdown resets
 * the count and runs tick, and tick reposts itself every second until the count reaches zero.
 */
package com.pingan.gamecenter.login;

import android.os.Handler;
import android.os.Looper;

import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.GameCenterContext;

/**
 * Counts the send-code button down once a code has been sent, then enables it again.
 */
public class LoginPresenter {
    private static final int COUNTDOWN_SECONDS = 60;

    private final LoginView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;

    /**
     * Shows secondsLeft and then decrements it. Starting from 60, the button reads 60, 59, … 1
     * over 59 seconds, and at 60 seconds it is enabled again with the send text.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                view.updateVerificationButton(false, GameCenterContext.getContext()
                        .getString(AppResources.StringResources.login_resend_verification, secondsLeft));
                secondsLeft--;
                handler.postDelayed(this, 1000);
            } else {
                view.updateVerificationButton(true, GameCenterContext.getContext()
                        .getString(AppResources.StringResources.login_send_verification));
            }
        }
    };

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    public void startCountdown() {
        // Removing any pending tick first means a restart never runs two chains at once. The first
        // tick runs on the calling thread and later ticks on the main thread.
        handler.removeCallbacks(tick);
        secondsLeft = COUNTDOWN_SECONDS;
        tick.run();
    }
}
