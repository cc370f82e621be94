/*
 * Base for game screens that need a logged-in user. onInit runs the subclass's initPage first, so
 * a skipLoginCheck call made there takes effect. Unless it was skipped, it either calls onLoggedIn
 * at once or starts the login screen, then calls onLoggedIn when a request code 1000 result comes
 * back OK. Results can also go to one optional static callback shared by every instance.
 */
package com.pingan.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.jkframe.activity.BaseActivity;

/**
 *         游戏基础Activity，封装了部分登录、回调操作等
 */
public abstract class BaseGameActivity extends BaseActivity {
    private boolean loginSkipped;

    /**
     * Static, so a single pending callback is shared across all game screens; deliverResult fires
     * it once and then clears it.
     */
    private static int resultRequestCode;
    private static ResultCallback resultCallback;

    /**
     * A null callback is ignored and leaves any earlier one in place.
     */
    protected static void setResultCallback(int resultRequestCode, ResultCallback resultCallback) {
        if (resultCallback != null) {
            BaseGameActivity.resultRequestCode = resultRequestCode;
            BaseGameActivity.resultCallback = resultCallback;
        }
    }

    protected void skipLoginCheck() {
        this.loginSkipped = true;
    }

    /**
     * Only sets the result and fires the callback; the caller still has to call finish itself.
     */
    protected void finishWithCode(int resultCode) {
        deliverResult(resultCode, null);
    }

    /**
     * Receives every result except a failed or cancelled login.
     */
    protected void onResult(int requestCode, int resultCode, Intent data) {
    }

    protected void deliverResult(int resultCode, Intent resultData) {
        setResult(resultCode, resultData);
        if (resultCallback != null) {
            resultCallback.onResult(resultRequestCode, resultCode, resultData);
            resultCallback = null;
        }
    }

    protected abstract void initPage(Bundle savedInstanceState);

    @Override
    protected final void onInit(Bundle savedInstanceState) {
        initPage(savedInstanceState);
        if (!loginSkipped) {
            if (GameUserManager.INSTANCE.isLogin()) {
                onLoggedIn();
            } else {
                startLogin();
            }
        }
    }

    public boolean isLoginSkipped() {
        return loginSkipped;
    }

    /**
     * 已经登录成功回调
     */
    protected void onLoggedIn() {
    }

    /**
     * 开始登录
     */
    public void startLogin() {
        LoginActivity.start(this);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A failed or cancelled login closes the screen and skips onResult. A successful one calls
        // onLoggedIn and still passes the result on.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                onLoggedIn();
            } else {
                finish();
                return;
            }
        }
        onResult(requestCode, resultCode, data);
    }

}
