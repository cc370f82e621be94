/*
 * Shows short toasts from any thread by posting the work to the main looper, and falls back to the
 * application context.
 */
package com.pingan.jkframe.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows a short toast from any thread; a null context (a detached fragment) falls back to the
     * application context.
     */
    public static void show(Context context, final CharSequence text) {
        // The fallback comes from JkUtilInitializer, so with a null argument init must have run
        // first.
        final Context ctx = context != null ? context : JkUtilInitializer.getContext();
        // Because the work is posted, the toast appears only after this method returns, even when
        // it is called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
