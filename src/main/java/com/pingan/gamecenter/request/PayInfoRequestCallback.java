/*
 * Changes the network-error handling for payment-info requests: instead of a toast, the user gets
 * a confirm dialog. Confirm calls the subclass's onRetry, and cancel finishes the activity. API
 * errors still follow GameRequestCallback.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.util.DialogUtils;

import java.io.IOException;

/**
 * 网络错误时弹出重试对话框，取消则关闭页面
 *
 */
public abstract class PayInfoRequestCallback extends GameRequestCallback {

    /**
     * These strings are resolved once, when the class is first initialised, so ResourceStrings
     * must be usable by then.
     */
    private static final String NET_ERROR = ResourceStrings.getString(StringId.error_net_error);
    private static final String RETRY = ResourceStrings.getString(StringId.retry);
    private static final String CANCEL = ResourceStrings.getString(StringId.cancel);

    public PayInfoRequestCallback(BaseGameActivity activity) {
        super(activity);
    }

    protected abstract void onRetry();

    @Override
    public void onNetworkError(Request request, IOException e) {
        // Replaces the parent's toast, so network failures never reach
        // GameRequestCallback.onNetworkError here.
        DialogUtils.showConfirm(activity, NET_ERROR, RETRY, CANCEL, new DialogUtils.ConfirmDialogListener() {

            @Override
            public void onCancel() {
                // Cancelling closes the whole activity, not just the dialog.
                activity.finish();
            }

            @Override
            public void onConfirm() {
                // The subclass decides how to resend; this class only forwards the choice.
                PayInfoRequestCallback.this.onRetry();
            }
        });
    }
}
