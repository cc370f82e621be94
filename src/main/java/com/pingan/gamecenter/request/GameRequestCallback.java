/*
 * Shared error handling for game requests that are tied to a BaseGameActivity. Network failures
 * show a generic toast. Game-center errors with codes 100–102 log the user out and restart login,
 * unless the activity has skipped login. Every other API error is shown as a toast. Subclasses
 * still implement the success callbacks.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.jkframe.api.ApiError;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestCallback;
import com.pingan.jkframe.util.ToastUtil;

import java.io.IOException;

public abstract class GameRequestCallback implements RequestCallback {

    protected BaseGameActivity activity;

    public GameRequestCallback(BaseGameActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only for the exact strings "100", "101" and "102".
     */
    private boolean isRetryableErrorCode(String errorCode) {
        return "101".equals(errorCode) || "100".equals(errorCode) || "102".equals(errorCode);
    }

    @Override
    public void onApiError(Request request, ApiException apiException) {
        ApiError apiError = apiException.getApiError();
        if (apiError instanceof GameCenterApiError) {
        	GameCenterApiError gameCenterError = (GameCenterApiError) apiError;
            // On these codes the method logs out and returns early, so no toast is shown. When
            // login is skipped, the same codes fall through to the toast instead.
            if (!activity.isLoginSkipped() && isRetryableErrorCode(gameCenterError.getErrorCode())) {
                GameUserManager.INSTANCE.logout();
                activity.startLogin();
                return;
            }
            // Toast text is the code, then a space, then the message, for example "205 message".
            ToastUtil.show(activity,gameCenterError.getErrorCode() + " " + gameCenterError.getErrorMessage());
        } else{
        	 // Errors that are not GameCenterApiError show only their message, with no code.
        	 ToastUtil.show(activity,apiError.getErrorMessage());
        }
    }

    @Override
    public void onNetworkError(Request request, IOException e) {
        ToastUtil.show(activity, ResourceStrings.getString(StringId.error_net_error));
    }
}
