/*
 * A single callback that receives the request code, the result code and the returned intent.
 */
package com.pingan.gamecenter.activity;

import android.content.Intent;

/**
 * Told the result of an activity started for it, besides the caller's onActivityResult.
 */
public interface ResultCallback {

    void onResult(int requestCode, int resultCode, Intent data);
}
