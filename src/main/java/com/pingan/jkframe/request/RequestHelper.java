/*
 * onStart is called before the request runs and deliver after it ends; both go through
 * runOnUiThread, so the dialog shown by onStart always exists before deliver dismisses it.
 */
package com.pingan.jkframe.request;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Binds a request to its activity: a progress dialog while it runs (unless turned off) and the
 * result delivered on the UI thread, dropped once the activity is finishing.
 */
public class RequestHelper {

    private final Activity activity;
    private final boolean showProgress;
    /**
     * Set and read only on the UI thread. It stays null when progress is off or when the activity
     * was already finishing at start.
     */
    private ProgressDialog progress;

    private RequestHelper(Activity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    public static RequestHelper create(Activity activity) {
        return create(activity, true);
    }

    public static RequestHelper create(Activity activity, boolean showProgress) {
        return new RequestHelper(activity, showProgress);
    }

    void onStart() {
        if (showProgress) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        // Indeterminate, with no title or message, and not cancelable by the user.
                        progress = ProgressDialog.show(activity, null, null, true, false);
                    }
                }
            });
        }
    }

    void deliver(final Runnable result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed even when the result itself is dropped.
                if (progress != null) {
                    progress.dismiss();
                }
                if (!activity.isFinishing()) {
                    result.run();
                }
            }
        });
    }
}
