/*
 * Adds only a launcher on top of NativeLoginActivity; the screens, fragments and login flow are
 * inherited unchanged.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;

import com.pingan.gamecenter.NativeLoginActivity;

/**
 * The passport flow opened on its registration screen, for request 1001.
 */
public class RegistrationActivity extends NativeLoginActivity {

    public static void start(Activity activity) {
        // The caller's onActivityResult sees 1001 with RESULT_OK only after loginWithSsoKey
        // succeeds.
        activity.startActivityForResult(new Intent(activity, RegistrationActivity.class), 1001);
    }
}
